/*
 * Feeds the home-menu GridView from two lists. mAllMenuItems holds every item, and
 * mFilterMenuItems holds what is shown: either all items or, when collapsed, the first two rows,
 * that is the first mGridViewNumColumns * 2 items. setExpandAllMenus rebuilds the shown list
 * without a refresh, while expandAllMenus does the same and then calls notifyDataSetChanged.
 * setDataList replaces the items and keeps the current expand state. getCount, getItem and getView
 * read only the shown list.
 */
package com.garmevex.exchange.module.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.garmevex.exchange.R;
import com.garmevex.exchange.module.bean.AssetSettingItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页功能菜单GridView的适配器，未展开时最多显示两行
 */
public class HomeMenuGridViewAdapter2 extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private int mGridViewNumColumns;
    /**
     * Holds a copy, since the constructor and setDataList copy items in with addAll, so later
     * changes to the caller's list do not reach the grid. Passing null to either method throws
     * NullPointerException from addAll.
     */
    private List<AssetSettingItem> mAllMenuItems = new ArrayList<>();
    private List<AssetSettingItem> mFilterMenuItems = new ArrayList<>();
    private RequestOptions options = null;
    private boolean mExpandAllMenus = false;


    public HomeMenuGridViewAdapter2(Context context, List<AssetSettingItem> list, int gridViewNumColumns) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mAllMenuItems.addAll(list);
        mGridViewNumColumns = gridViewNumColumns;
        // Builds the collapsed list at the start because mExpandAllMenus begins false. options is
        // read only in getView, so setting it after this call is fine.
        setExpandAllMenus(mExpandAllMenus);

        // 网络加载图片配置
        options = new RequestOptions()
                .dontAnimate()
                .error(R.mipmap.default_logo);

    }

    @Override
    public int getCount() {

        return mFilterMenuItems == null ? 0 : mFilterMenuItems.size();
    }

    public void setDataList(List<AssetSettingItem> dataList) {
        mAllMenuItems.clear();
        mFilterMenuItems.clear();
        mAllMenuItems.addAll(dataList);
        // Goes through expandAllMenus so the rebuilt list is also pushed to the grid.
        expandAllMenus(mExpandAllMenus);
    }

    @Override
    public AssetSettingItem getItem(int position) {
        return mFilterMenuItems.get(position);
    }

    public int getGridViewNumColumns() {
        return mGridViewNumColumns;
    }

    /**
     * Changing the column count does not rebuild the shown list; call setExpandAllMenus or
     * expandAllMenus afterwards to apply the new two-row cut.
     */
    public void setGridViewNumColumns(int gridViewNumColumns) {
        this.mGridViewNumColumns = gridViewNumColumns;
    }

    public boolean isExpandAllMenus() {
        return mExpandAllMenus;
    }

    public void setExpandAllMenus(boolean expandAllMenus) {
        this.mExpandAllMenus = expandAllMenus;
        mFilterMenuItems.clear();
        if (mExpandAllMenus) {
            mFilterMenuItems.addAll(mAllMenuItems);
        } else {
            // Example with 4 columns: 11 items exceed 8, so only the first 8 (two full rows) are
            // shown; 6 items do not exceed 8, so all 6 are shown.
            if (mAllMenuItems.size() > mGridViewNumColumns * 2) {
                mFilterMenuItems.addAll(mAllMenuItems.subList(0, mGridViewNumColumns * 2));
            } else {
                mFilterMenuItems.addAll(mAllMenuItems);
            }
        }
    }

    public void expandAllMenus(boolean expandAllMenus) {
        setExpandAllMenus(expandAllMenus);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled cells reuse the holder stored in their tag, so each branch below must reset the
        // picture, text and badge.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_grid_home_menu, parent, false);
            holder = new ViewHolder();

            holder.ivPicture = (ImageView) convertView
                    .findViewById(R.id.iv_menu_setting_item);
            holder.tvName = (TextView) convertView
                    .findViewById(R.id.tv_menu_setting_item);
            holder.ivHotIcon = (ImageView) convertView
                    .findViewById(R.id.iv_hot_icon);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //正常添加图标
        if (position < mFilterMenuItems.size()) {
            AssetSettingItem assetItem = mFilterMenuItems.get(position);
            String text = assetItem.getName();
            // An item with an empty name keeps its grid cell but is drawn blank, with no picture,
            // no text and no badge.
            if (TextUtils.isEmpty(text)) {
                holder.ivPicture.setWillNotDraw(true);
                holder.tvName.setText("");
                holder.ivHotIcon.setVisibility(View.GONE);
            } else {

                holder.tvName.setText(assetItem.getName());
                if (assetItem.getIconType() == AssetSettingItem.IconType.NETWORK) {
                    holder.ivPicture.setWillNotDraw(false);
                    Glide.with(mContext)
                            .load(assetItem.getIconUrl())
                            .transition(new DrawableTransitionOptions().crossFade(100))
                            .apply(options)
                            .into(holder.ivPicture);
                } else {
                    // Clearing the Glide request first stops an earlier network load on this
                    // recycled view from landing later and replacing the resource icon.
                    Glide.with(mContext).clear(holder.ivPicture);
                    holder.ivPicture.setWillNotDraw(false);
                    holder.ivPicture.setImageResource(assetItem.getIconRes());
                }
                // The hot badge shows only when the description is exactly "1".
                if (assetItem.getDescription() != null && "1".equals(assetItem.getDescription())) {
                    holder.ivHotIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.ivHotIcon.setVisibility(View.GONE);
                }

            }
        }

        //条目不足，用空iamgeView替换
        else {
            holder.ivPicture.setWillNotDraw(true);
            holder.tvName.setText("");
            holder.ivHotIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        ImageView ivPicture;
        TextView tvName;
        ImageView ivHotIcon;
    }
}
