/*
 * Shows a list of strings in layout_sale_zone_item rows and gives the row whose position equals
 * mCheckIndex its own text size, colour, background and check image. The setters only store values
 * and refresh nothing, so a change shows only on the next getView calls. getView sets padding,
 * text and all four style properties on every call, so a reused row carries no style from the row
 * it showed before.
 */
package com.garmevex.exchange.module.main.otc.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmevex.exchange.R;

import java.util.ArrayList;
import java.util.List;

public class SaleZoneSelectAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<String> mList;
    /**
     * -1 matches no position, so no row is checked until setCheck is called.
     */
    int mCheckIndex = -1;

    private float density;
    /**
     * These defaults are raw pixels and are not scaled by density, unlike values passed to
     * setPadding.
     */
    private int itemPaddingLeft = 8;
    private int itemPaddingTop = 5;
    private int itemPaddingRight = 8;
    private int itemPaddingBottom = 5;
    /**
     * Text sizes are in sp, because getView applies them with COMPLEX_UNIT_SP.
     */
    private float itemTextSize = 12;
    private int itemTextColorResid = R.color.otc_pay_text_color;
    private int itemBackResid = R.color.transparent_color;
    private int itemImageResid = R.color.transparent_color;

    private float selectItemTextSize = 12;
    private int selectItemTextColorResid = R.color.otc_pay_text_color;
    private int selectItemBackResid = R.color.transparent_color;
    private int selectItemImageResid = R.mipmap.otc_pay_sale_zone_select;

    public SaleZoneSelectAdapter(Context context, List<String> list) {
        mContext = context;
        density = context.getResources().getDisplayMetrics().density;
        // A null list becomes an empty one, so getCount returns 0. setList stores its argument
        // without this check.
        mList = list == null ? new ArrayList<String>() : list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setList(List<String> list) {
        mList = list;
    }

    public void setCheck(int index) {
        mCheckIndex = index;
    }

    public void setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // Values are in dp and the cast truncates. At density 1.5, 5 gives 7.5, which becomes 7
        // pixels.
        itemPaddingLeft = (int) (paddingLeft * density);
        itemPaddingTop = (int) (paddingTop * density);
        itemPaddingRight = (int) (paddingRight * density);
        itemPaddingBottom = (int) (paddingBottom * density);
    }

    /**
     * Both colour arguments are resource ids that getView resolves through
     * getResources().getColor. The background and image arguments are drawable or colour resource
     * ids.
     */
    public void setItem(float textSize, int textColorResid, int backResid, int imageResid) {
        itemTextSize = textSize;
        itemTextColorResid = textColorResid;
        itemBackResid = backResid;
        itemImageResid = imageResid;
    }

    public void setSelectItem(float textSize, int textColorResid, int backResid, int imageResid) {
        selectItemTextSize = textSize;
        selectItemTextColorResid = textColorResid;
        selectItemBackResid = backResid;
        selectItemImageResid = imageResid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_sale_zone_item, null);
            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
            holder.rlBg = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
            // Keeping the holder in the tag lets a reused view skip the findViewById lookups.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TextView tvName = holder.tvName;
        ImageView ivCheck = holder.ivCheck;
        RelativeLayout rlBg = holder.rlBg;

        rlBg.setPadding(itemPaddingLeft, itemPaddingTop, itemPaddingRight, itemPaddingBottom);

        tvName.setText(mList.get(position));

        // Both branches set every style property, so a view reused from the checked row loses its
        // checked look.
        if (mCheckIndex == position) {
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, selectItemTextSize);
            tvName.setTextColor(mContext.getResources().getColor(selectItemTextColorResid));
            rlBg.setBackgroundResource(selectItemBackResid);
            ivCheck.setImageResource(selectItemImageResid);

        } else {
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize);
            tvName.setTextColor(mContext.getResources().getColor(itemTextColorResid));
            rlBg.setBackgroundResource(itemBackResid);
            ivCheck.setImageResource(itemImageResid);
        }

        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        ImageView ivCheck;
        RelativeLayout rlBg;
    }
}
