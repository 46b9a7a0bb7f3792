/*
 * Binds the header and pager views of GuidanceActivity to fields by id, and nulls them on unbind.
 * mGuidanceIndicator is not bound here because the activity creates it in code. The one-argument
 * constructor searches the window's decor view.
 */
package com.garmevex.exchange.module.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;

public class GuidanceActivity_ViewBinding  implements Unbinder {
    private GuidanceActivity target;

    public GuidanceActivity_ViewBinding(GuidanceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GuidanceActivity_ViewBinding(GuidanceActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, and names the
        // field in the message.
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.img_header_right, "field 'mTvRight'", ImageView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivLeft'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);

        target.mGuidanceViewPager = Utils.findRequiredViewAsType(source, R.id.guidance_view_pager, "field 'mGuidanceViewPager'", ViewPager.class);
        target.llGuidanceIndicator = Utils.findRequiredViewAsType(source, R.id.ll_guidance_indicator, "field 'llGuidanceIndicator'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GuidanceActivity target = this.target;
        // A binding can be unbound only once; a repeat call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // The views are nulled so the activity no longer holds them after unbind.
        target.mTvRight = null;
        target.ivLeft = null;
        target.mTvTitle = null;

        target.mGuidanceViewPager = null;
        target.llGuidanceIndicator = null;
    }
}
