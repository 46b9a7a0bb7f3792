/*
 * Serves square image tiles from a list of uris, reusing recycled ImageViews; null entries show
 * the upload placeholder. setList only swaps the list, so the grid redraws only after the caller
 * calls notifyDataSetChanged.
 */
package com.garmevex.exchange.module.main.otc.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.DisplayUtil;

import java.util.List;

/**
 * Tiles of the asset proof images on the VIP merchant form: one per entry of the list, a picked
 * image where the entry holds its uri, the upload placeholder where it is null.
 */
public class MerchantAssetProofAdapter extends BaseAdapter {

    private final Context mContext;
    private List<Uri> mList;

    public MerchantAssetProofAdapter(Context context, List<Uri> list) {
        mContext = context;
        mList = list;
    }

    public void setList(List<Uri> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows no tiles instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are the ImageViews created below, so the cast holds while this adapter
        // alone feeds the view.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // 80dp tiles, e.g. 240px at density 3.0.
            int size = DisplayUtil.dip2px(mContext, 80f);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Uri uri = mList.get(position);
        if (uri == null) {
            // Clearing first cancels a load still pending on a recycled view, so a late image
            // cannot replace the placeholder.
            Glide.with(mContext).clear(imageView);
            imageView.setImageResource(R.mipmap.otc_upload_avatar);
        } else {
            // A recycled view that showed another image is simply given the new load.
            Glide.with(mContext).load(uri).into(imageView);
        }
        return imageView;
    }
}
