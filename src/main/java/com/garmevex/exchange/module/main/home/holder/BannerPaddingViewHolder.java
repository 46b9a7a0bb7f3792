/*
 * Builds each page of an image-only banner carousel for NewPopupImageBean entries. createView
 * inflates the page and caches its single ImageView, and onBind later loads a picture into it with
 * Glide. onBind uses the context saved in createView, so the two calls must run in that order.
 */
package com.garmevex.exchange.module.main.home.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dorlalor.exchange.mzbanner.holder.MZViewHolder;
import com.garmevex.exchange.R;
import com.garmevex.exchange.common.LanguageUtil;
import com.garmevex.exchange.http.bean.notice.NewPopupImageBean;

public  class BannerPaddingViewHolder  implements MZViewHolder<NewPopupImageBean> {
    private Context mContext;
    private ImageView mImageView;

    @Override
    public View createView(Context context){
        mContext=context;
        View view= LayoutInflater.from(context).inflate(R.layout.layout_head_banner_item,null);
        mImageView =view.findViewById(R.id.banner_image);
        return view;
    }

    @Override
    public void onBind(Context context, int i, NewPopupImageBean urlEntity) {
        // A Chinese UI language picks getPictureUrl(), and any other language picks
        // getPictureUrlEn().
        String  res= LanguageUtil.isChineseLanguage()?urlEntity.getPictureUrl():urlEntity.getPictureUrlEn();
        //轮播图图片加圆角
        RequestOptions  requestOptions =new RequestOptions();
        // PREFER_RGB_565 lets Glide decode with two bytes per pixel instead of four where the
        // image allows, and the corners are rounded with a 15-pixel radius.
        RequestOptions transforms = requestOptions.transform(new RoundedCorners(15))
                .dontAnimate().format(DecodeFormat.PREFER_RGB_565);
        Glide.with(mContext).load(res)
                .transition(new DrawableTransitionOptions().crossFade(100))
                .apply(transforms).into(mImageView);
    }
}
