/*
 * Inflates a banner item layout into itself and fills its title, description and icon from an
 * AssetSettingItem. A local icon is set directly from its resource id. Otherwise the icon URL is
 * loaded with Glide, using corners rounded by 15 px and a 100 ms cross-fade.
 */
package com.garmevex.exchange.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.garmevex.exchange.R;
import com.garmevex.exchange.module.bean.AssetSettingItem;

public class GuideMenuView extends LinearLayout {

    private static final String TAG = "GuideMenuView";
    private Context mContext;
    private TextView mTvMenuTitle, mTvMenuDesc;
    private ImageView mImageView;


    public GuideMenuView(Context context) {
        this(context, null);
    }

    public GuideMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        mContext = context;
        this.mContext = context;
        // Inflating with this view as root attaches the children, so the findViewById calls below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.layout_guidance_banner_item, this);
        mImageView = findViewById(R.id.im_banner_image);
        mTvMenuTitle = findViewById(R.id.tv_home_menu_title);
        mTvMenuDesc = findViewById(R.id.tv_home_menu_desc);

    }

    /**
     * The entity is dereferenced immediately, so it must not be null.
     */
    public void bindData(AssetSettingItem entity) {
        mTvMenuTitle.setText(entity.getName());
        mTvMenuDesc.setText(entity.getDescription());
        mImageView.setWillNotDraw(false);
        if (entity.getIconType() == AssetSettingItem.IconType.LOCAL) {
            mImageView.setImageResource(entity.getIconRes());
        } else {
            String iconUrl = entity.getIconUrl();
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(15))
                    .dontAnimate();
            // Glide.with ties the request to the lifecycle of the given context.
            Glide.with(mContext).load(iconUrl)
                    .transition(new DrawableTransitionOptions().crossFade(100))
                    .apply(requestOptions)
                    .into(mImageView);
        }

    }
}
