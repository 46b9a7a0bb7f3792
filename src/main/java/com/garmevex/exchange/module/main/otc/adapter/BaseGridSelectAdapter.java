/*
 * Shows a list of string options, each in a text cell that is highlighted when the same string is
 * in the selection list. Both lists are kept by reference, so a caller that changes the selection
 * list or calls setList and then refreshes sees the new highlighting. The adapter itself never
 * changes the selection.
 */
package com.garmevex.exchange.module.main.otc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garmevex.exchange.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选 选择器
 */

public class BaseGridSelectAdapter extends BaseAdapter {

    protected Context mContext;
    protected LayoutInflater layoutInflater;
    protected List<String> mList;//全数据
    protected List<String> mSelectList;

    /**
     * Null lists become empty ones, so getCount and contains never meet null.
     */
    public BaseGridSelectAdapter(Context context, List<String> list, List<String> selectList) {
        this.mContext = context;
        this.mList = list == null ? new ArrayList<>() : list;
        this.mSelectList = selectList == null ? new ArrayList<>() : selectList;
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
        // The position doubles as the id.
        return position;
    }

    public void setList(List<String> list) {
        this.mList = list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A cell is inflated only when no recycled view is offered; its TextView is cached in the
        // view's tag so later calls skip findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_advertising_select_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_option = convertView.findViewById(R.id.tv_option);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position < mList.size()) {
            String str = mList.get(position);

            TextView v = viewHolder.tv_option;
            v.setText(str);

            // Matching uses String equality, so duplicate options in the list are highlighted
            // together.
            if (mSelectList.contains(str)) {//包含,点击，选中
                v.setBackground(mContext.getResources().getDrawable(R.drawable.btn_apply_otc_merchant));
                v.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {//不包含，未选中
                v.setBackground(mContext.getResources().getDrawable(R.drawable.shape_otc_payment_stroke));
                v.setTextColor(mContext.getResources().getColor(R.color.otc_pay_text_color));
            }
        }
        return convertView;
    }

    class ViewHolder {//View 优化
        TextView tv_option;
    }

}
