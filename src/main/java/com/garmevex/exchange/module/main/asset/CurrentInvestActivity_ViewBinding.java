/*
 * Copies the four views that CurrentInvestActivity marks with @BindView into its fields: each one
 * is looked up by id under a root view and cast to the field's type. The one-argument constructor
 * uses the activity window's decor view as that root. A missing or wrongly typed view makes the
 * lookup fail, with the field name in the message. unbind clears the fields again.
 */
package com.garmevex.exchange.module.main.asset;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.ViewpagerIndicator;
import com.garmevex.exchange.ui.view.SkinRefreshLayout;
import com.garmevex.exchange.ui.view.ZBGViewPager;

public class CurrentInvestActivity_ViewBinding implements Unbinder {
    private CurrentInvestActivity target;

    public CurrentInvestActivity_ViewBinding(CurrentInvestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CurrentInvestActivity_ViewBinding(CurrentInvestActivity target, View source) {
        this.target = target;

        target.ivCoinIcon = Utils.findRequiredViewAsType(source, R.id.iv_coin_icon, "field 'ivCoinIcon'", ImageView.class);
        target.smartRefreshView = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshView'", SkinRefreshLayout.class);
        target.mInvestIndicator = Utils.findRequiredViewAsType(source, R.id.merchant_order_indicator, "field 'mInvestIndicator'", ViewpagerIndicator.class);
        target.mInvestViewpager = Utils.findRequiredViewAsType(source, R.id.merchant_order_viewpager, "field 'mInvestViewpager'", ZBGViewPager.class);
    }

    @Override
    public void unbind() {
        CurrentInvestActivity target = this.target;
        // The target reference is dropped first, so unbind works once and a second call throws
        // instead of touching the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCoinIcon = null;
        target.smartRefreshView = null;
        target.mInvestIndicator = null;
        target.mInvestViewpager = null;
    }
}
