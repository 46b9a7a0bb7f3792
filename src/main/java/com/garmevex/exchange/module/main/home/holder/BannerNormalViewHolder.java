/*
 * Builds each page of a banner carousel for AssetSettingItem entries: createView inflates the page
 * layout and caches its image view and two text views, and onBind fills them with one item's name,
 * description and icon. onBind uses those cached views and the context saved in createView, so
 * createView must run before it. The icon comes either from a local drawable resource or from a
 * URL that Glide loads with rounded corners and a short cross-fade.
 */
package com.garmevex.exchange.module.main.home.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.dorlalor.exchange.mzbanner.holder.MZViewHolder;
import com.garmevex.exchange.R;
import com.garmevex.exchange.module.bean.AssetSettingItem;

public class BannerNormalViewHolder implements MZViewHolder<AssetSettingItem> {
    private Context mContext;
    private ImageView mImageView;
    private TextView mTvMenuDesc;
    private TextView mTvMenuTitle;

    @Override
    public View createView(Context context){
        mContext=context;
        View view= LayoutInflater.from(context).inflate(R.layout.layout_guidance_banner_item,null);
        mImageView=view.findViewById(R.id.im_banner_image);
        mTvMenuTitle=view.findViewById(R.id.tv_home_menu_title);
        mTvMenuDesc=view.findViewById(R.id.tv_home_menu_desc);
        return view;
    }

    @Override
    public void onBind(Context context, int i, AssetSettingItem urlEntity) {
        mTvMenuTitle.setText(urlEntity.getName());
        mTvMenuDesc.setText(urlEntity.getDescription());
        //轮播图图片加圆角
        mImageView.setWillNotDraw(false);
        // Only LOCAL icons take the resource id directly; every other icon type falls through to
        // loading getIconUrl() with Glide.
        if(urlEntity.getIconType()==AssetSettingItem.IconType.LOCAL)
        {
            mImageView.setImageResource(urlEntity.getIconRes());
        }else{
            String  res=urlEntity.getIconUrl();
            RequestOptions  requestOptions =new RequestOptions();
            // The radius of 15 is in pixels and is applied to the decoded bitmap as a Glide
            // transformation.
            RequestOptions transforms = requestOptions.transform(new RoundedCorners(15))
                    .dontAnimate();
            Glide.with(mContext).load(res)
                    .transition(new DrawableTransitionOptions().crossFade(100))
                    .apply(transforms)
                    .into(mImageView);
        }
    }
}
