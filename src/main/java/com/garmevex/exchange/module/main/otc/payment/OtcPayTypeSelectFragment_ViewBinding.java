/*
 * Binds and releases the five view fields of OtcPayTypeSelectFragment. The constructor looks up
 * each field by id in the given root view, and unbind sets all of them back to null.
 */
package com.garmevex.exchange.module.main.otc.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class OtcPayTypeSelectFragment_ViewBinding implements Unbinder {
    private OtcPayTypeSelectFragment target;

    public OtcPayTypeSelectFragment_ViewBinding(OtcPayTypeSelectFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has a different
        // type, so the layout must contain all five views.
        target.tvPayOrCollection = Utils.findRequiredViewAsType(source, R.id.tv_pay_or_collection, "field 'tvPayOrCollection'", TextView.class);
        target.tvEmptyList = Utils.findRequiredViewAsType(source, R.id.empty_limit_list, "field 'tvEmptyList'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EmptyRecyclerView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.rlAdd = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        OtcPayTypeSelectFragment target = this.target;
        // A second unbind on the same binding throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPayOrCollection = null;
        target.tvEmptyList = null;
        target.recyclerView = null;
        target.ivLeft = null;
        target.rlAdd = null;
    }
}
