/*
 * Binds CountryBean items into a ListView of country rows. Each row shows the short name, the full
 * name in parentheses, the code, an alphabetic group header and a flag image.
 * getBitmapFlagFromBigPhoto cuts the flag out of one wide sprite in R.raw.flags, using the bean's
 * photo position as a horizontal offset. A header appears wherever the index character of the
 * short name changes from the previous row. A tap returns the names, code, id and a newly cut flag
 * bitmap to the hosting ChooseCountryActivity and finishes it, so the Context must be that
 * activity.
 */
package com.garmevex.exchange.module.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmevex.exchange.R;
import com.garmevex.exchange.common.LogUtils;
import com.garmevex.exchange.http.bean.country.CountryBean;
import com.garmevex.exchange.module.custom.ChooseCountryActivity;
import com.garmevex.exchange.module.main.view.indexview.IndexUtil;
import com.garmevex.exchange.util.UIHelper;

import java.util.List;

public class CountryAdapter extends BaseAdapter {
    private List<CountryBean> list;
    private Context context;

    public CountryAdapter(Context context, List<CountryBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setCountryList(List<CountryBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        final CountryBean country = list.get(i);
        final int position = i;

        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.listview_item_country, null);
            viewHolder.llCountryIndex = (LinearLayout) view.findViewById(R.id.ll_country_index);
            viewHolder.imageFlag = (ImageView) view.findViewById(R.id.iv_flag);
            viewHolder.indexTextView = (TextView) view.findViewById(R.id.tv_index);
            viewHolder.shortNameTextView = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.nameTextView = (TextView) view.findViewById(R.id.tv_name2);
            viewHolder.countryCodeView = (TextView) view.findViewById(R.id.tv_code);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.shortNameTextView.setText(country.getShortName());
        viewHolder.nameTextView.setText("(" + country.getName() + ")");
        viewHolder.countryCodeView.setText(country.getCode());

        //设置索引
        char index = IndexUtil.getIndex(country.getShortName());
        // Logs each bind with its short name and index letter, so scrolling emits one line per row
        // bound.
        LogUtils.e("44992", "国家：" + country.getShortName() + "=>" + String.valueOf(index));
        // The header shows on the first row or where the index letter differs from the previous
        // country's. It groups correctly only when the list is ordered by that letter.
        if (position == 0) {    //设置索引栏可见
            viewHolder.llCountryIndex.setVisibility(View.VISIBLE);
            viewHolder.indexTextView.setText(String.valueOf(index));
        } else {
            char preIndex = IndexUtil.getIndex(list.get(position - 1).getShortName());
            if (preIndex != index) {    //前一个元素与当前元素不同，即切换了索引栏
                viewHolder.llCountryIndex.setVisibility(View.VISIBLE);
                viewHolder.indexTextView.setText(String.valueOf(index));
            } else {    //索引栏相同，即相同索引内省还是前一个元素，此处索引栏不显示
                // Hidden explicitly because a recycled row may carry a visible header from an
                // earlier bind.
                viewHolder.llCountryIndex.setVisibility(View.GONE);
            }
        }

        // Decodes and crops the sprite on every bind. A row without a photo position gets a null
        // bitmap, which clears the image.
        viewHolder.imageFlag.setImageBitmap(getBitmapFlagFromBigPhoto(country.getPhotoPosition()));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("originalName", country.getName());
                bundle.putString("shortName", country.getShortName());
                bundle.putString("countryCode", country.getCode());
                bundle.putString("countryId", country.getCountryId());
                // The flag is cut again here rather than read from the ImageView, and it travels
                // in the result as a Parcelable Bitmap.
                bundle.putParcelable("countryFlag", getBitmapFlagFromBigPhoto(country.getPhotoPosition()));
                data.putExtras(bundle);
                ((ChooseCountryActivity) context).setResult(UIHelper.RESULT_CODE_GET_COUNTRY, data);
                ((ChooseCountryActivity) context).finish();
            }
        });

        return view;
    }

    //到大图上图片
    public Bitmap getBitmapFlagFromBigPhoto(String photoPosition) {
        // Stays null for a null or empty position string, which the caller receives as no flag.
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(photoPosition)) {
            // Removes every "-" and "px" and doubles the number, so "-12px" becomes 12 and then an
            // x offset of 24 in the sprite. Text that is not an integer after stripping throws
            // NumberFormatException.
            int position = Integer.parseInt(photoPosition.replace("-", "").replace("px", "")) * 2;
            BitmapFactory.Options options = new BitmapFactory.Options();
            TypedValue value = new TypedValue();
            // Copies the raw resource's density into inTargetDensity and disables scaling. The
            // decoded sprite therefore keeps its stored pixel size, and the offsets match it.
            context.getResources().getValue(R.raw.flags, value, true);
            options.inTargetDensity = value.density;
            options.inScaled = false;
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.raw.flags, options);
            // Each flag is a strip 40 pixels wide and as tall as the sprite. An offset greater
            // than the sprite width minus 40 makes createBitmap throw IllegalArgumentException.
            bitmap = Bitmap.createBitmap(bm, position, 0, 40, bm.getHeight());
        }

        return bitmap;
    }

    class ViewHolder {
        LinearLayout llCountryIndex;
        TextView indexTextView;
        TextView shortNameTextView;
        TextView nameTextView;
        TextView countryCodeView;
        ImageView imageFlag;
    }
}
