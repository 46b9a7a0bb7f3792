/*
 * Fills a grid of asset shortcut cells from AssetSettingItem entries. The cell count is rounded up
 * to a whole number of rows of four, and the extra cells are drawn blank. Each item with a name
 * shows its local drawable or a Glide-loaded URL icon; an item with an empty name becomes a blank
 * cell as well.
 */
package com.garmevex.exchange.module.main.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class AssetItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<AssetSettingItem> settingItemList;

    /**
     * Built once in the constructor and shared by every network icon load; failed loads show the
     * default asset head image.
     */
    private RequestOptions options = null;

    public AssetItemAdapter(Context context,
                            List<AssetSettingItem> itemList) {
        this.mContext = context;
        this.settingItemList = itemList;

        options = new RequestOptions()
                .dontAnimate()
                .error(R.mipmap.asset_default_head);
    }

    /**
     * Does not notify the adapter; callers must call notifyDataSetChanged themselves for the grid
     * to redraw.
     */
    public void setSettingItemList(List<AssetSettingItem> items) {
        settingItemList = items;
    }

    @Override
    public int getCount() {
        int count = settingItemList != null ? settingItemList.size() : 0;
        // Pads the count up to the next multiple of four: 6 items give 8 cells, 8 items give 8,
        // and an empty or null list gives 0.
        return count % 4 != 0 ? (count / 4 + 1) * 4 : count;
    }

    @Override
    public Object getItem(int position) {
        return settingItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses the holder stored in the view's tag, so findViewById runs only when a cell is
        // first inflated.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_grid_asset, null);
            holder = new ViewHolder();
            holder.itemIcon = convertView
                    .findViewById(R.id.iv_asset_setting_item);
            holder.itemName = convertView
                    .findViewById(R.id.tv_asset_setting_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Cancels any Glide load still pending for a recycled cell, so an earlier item's icon
        // cannot arrive after this cell shows a different item.
        Glide.with(mContext).clear(holder.itemIcon);
        if (position < settingItemList.size()) {
            if (TextUtils.isEmpty(settingItemList.get(position).getName())) {
                // setWillNotDraw(true) stops the icon from drawing while the cell keeps its size,
                // so blank cells still line up in the grid.
                holder.itemIcon.setWillNotDraw(true);
                holder.itemName.setText("");
            } else {
                holder.itemName.setText(settingItemList.get(position).getName());
                holder.itemIcon.setWillNotDraw(false);
                // Uses the local resource when the icon type is LOCAL or when the URL is empty,
                // even if the type says remote.
                if (settingItemList.get(position).getIconType() == AssetSettingItem.IconType.LOCAL ||
                        TextUtils.isEmpty(settingItemList.get(position).getIconUrl())) {// 本地
                    holder.itemIcon.setImageResource(settingItemList.get(position)
                            .getIconRes());
                } else { // 网络加载
                    Glide.with(mContext)
                            .load(settingItemList.get(position).getIconUrl())
                            .transition(new DrawableTransitionOptions().crossFade(100))
                            .apply(options)
                            .into(holder.itemIcon);
                }
            }
        } else {
            holder.itemIcon.setWillNotDraw(true);
            holder.itemName.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        ImageView itemIcon;
        TextView itemName;
    }
}
