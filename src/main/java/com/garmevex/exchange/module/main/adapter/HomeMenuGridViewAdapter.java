/*
 * Shows one page of a menu spread over several GridViews. The adapter gets the full item list plus
 * its page index curIndex and pageSize, and maps grid positions to list indexes as position +
 * curIndex * pageSize. getCount returns a full page, or the remainder on the last page. getView
 * fills each cell with the item's name, a network icon through Glide or a resource icon, and a hot
 * badge. Cells whose item has an empty name, or whose index lies past the list, are blanked rather
 * than removed.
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

import java.util.List;

/**
 * GridView页签的适配器
 */
public class HomeMenuGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<AssetSettingItem> mData;
    private int curIndex;//页标
    private int pageSize;//每页显示的个数
    /**
     * Shared by all network icon loads: no animation, and the default logo when a load fails.
     */
    private RequestOptions options = null;


    public HomeMenuGridViewAdapter(Context context, List<AssetSettingItem> list,
                                   int curIndex, int pageSize) {
        inflater = LayoutInflater.from(context);
        mData = list;
        mContext = context;
        this.curIndex = curIndex;
        this.pageSize = pageSize;

        // 网络加载图片配置
        options = new RequestOptions()
                .dontAnimate()
                .error(R.mipmap.default_logo);

    }

    @Override
    public int getCount() {
        //如果页最后一页，图标没有满页的情况
        if (mData.size() <= ((curIndex + 1) * pageSize)) {
            return mData.size() - curIndex * pageSize;
            // 如果还有下一页，直接显示pageSize
        } else {
            return pageSize;
        }
    }

    /**
     * Replaces the whole list but keeps curIndex and pageSize, so the page slice is worked out
     * again on the refresh that notifyDataSetChanged triggers.
     */
    public void setDataList(List<AssetSettingItem> dataList) {
        mData = dataList;
        notifyDataSetChanged();
    }

    @Override
    public AssetSettingItem getItem(int position) {
        return mData.get(position + curIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled cells reuse the holder stored in their tag, so every branch below must reset
        // the picture, text and badge or old values stay visible.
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

        int index = position + curIndex * pageSize;
        //正常添加图标
        if (index < mData.size()) {
            AssetSettingItem assetItem = mData.get(index);
            String text = assetItem.getName();
            if (TextUtils.isEmpty(text)) {
                // setWillNotDraw(true) hides the picture without clearing its drawable, and the
                // text and badge are cleared, so a recycled cell shows nothing from its last item.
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
                    // Clearing any Glide request on this recycled view first stops an earlier
                    // network load from finishing later and overwriting the resource icon.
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

        //条目不足pageSize,用空iamgeView替换
        else {
            holder.ivPicture.setWillNotDraw(true);
            holder.tvName.setText("");
            holder.ivHotIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView ivPicture;
        TextView tvName;
        ImageView ivHotIcon;
    }
}
