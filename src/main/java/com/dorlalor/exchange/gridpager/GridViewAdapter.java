/*
 * Binds one page of a shared market list into a grid, where each page shows at most pageSize items
 * starting at curIndex times pageSize. getCount, getItem, getItemId and getView all turn a
 * page-local position into a list index with that same offset. Each cell shows the item's name and
 * prices, plus a 24-hour rate coloured red or green by its sign.
 */
package com.dorlalor.exchange.gridpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlalor.exchange.gridpager.bean.ItemModel;
import com.dorlalor.exchange.mzbanner.R;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private List<ItemModel> mData;
    private Context mContext;
    private LayoutInflater inflater;
    private int curIndex; // 页面所在索引
    private int pageSize; // 每页显示的最大数量

    public GridViewAdapter(Context mContext, List<ItemModel> data, int curIndex, int pageSize) {
        this.inflater = LayoutInflater.from(mContext);
        this.mData = data;
        this.mContext = mContext;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // A full page reports pageSize and the last page reports the remainder; for example, with
        // pageSize 8 and curIndex 1, a list of 10 gives 10 - 8 = 2, and a list of 20 gives 8.
        return mData.size() <= (curIndex + 1) * pageSize ? mData.size() - curIndex * pageSize : pageSize;
    }

    /**
     * Replaces the whole list rather than copying it, so this page's slice is read again from the
     * new list on the next bind.
     */
    public void setDataList(List<ItemModel> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    @Override
    public ItemModel getItem(int position) {
        // Position is page-local, so position 0 on page 2 with pageSize 8 reads list index 16.
        return mData.get(position + curIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {

        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates only when no recycled view is offered and caches the four TextViews in the tag,
        // so recycled cells skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gridview, parent, false);

            holder = new ViewHolder();

            holder.tvMarketName = (TextView) convertView.findViewById(R.id.tvMarketName);
            holder.tvCurrPrice = (TextView) convertView.findViewById(R.id.tvCurrPrice);
            holder.tvTwentyFourRate = (TextView) convertView.findViewById(R.id.tvTwentyFourRate);
            holder.tvAssistPrice = (TextView) convertView.findViewById(R.id.tvAssistPrice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }


        // Binds only when the global index falls inside the list; otherwise the recycled view is
        // returned with its old text.
        if (position + curIndex * pageSize < mData.size()) {

            ItemModel itemModel = mData.get(position + curIndex * pageSize);
            holder.tvMarketName.setText(itemModel.getName());
            holder.tvCurrPrice.setText(itemModel.getCurrPrice());
            holder.tvAssistPrice.setText(itemModel.getAssistPrice());
            String rate = itemModel.getTwentyFourRate();
            // A rate containing "-" already carries its sign and gets red styling; any other rate
            // gets a "+" prefix and green styling, and both branches set the price colour too.
            if (rate.contains("-")) {
                holder.tvTwentyFourRate.setText(rate + "%");
                holder.tvCurrPrice.setTextColor(mContext.getResources().getColor(R.color.rate_red_text_color));
                holder.tvTwentyFourRate.setTextColor(mContext.getResources().getColor(R.color.rate_red_text_color));
                holder.tvTwentyFourRate.setBackground(mContext.getResources().getDrawable(R.drawable.shape_red_rate));

            } else {
                holder.tvTwentyFourRate.setText("+" + rate + "%");
                holder.tvCurrPrice.setTextColor(mContext.getResources().getColor(R.color.rate_green_text_color));
                holder.tvTwentyFourRate.setTextColor(mContext.getResources().getColor(R.color.rate_green_text_color));
                holder.tvTwentyFourRate.setBackground(mContext.getResources().getDrawable(R.drawable.shape_green_rate));

            }
        }


        return convertView;
    }


    private class ViewHolder {
        TextView tvMarketName;

        TextView tvCurrPrice;
        TextView tvTwentyFourRate;
        TextView tvAssistPrice;
    }
}
