/*
 * Binds the three view fields of ContractTransferRecordActivity to views found by id, and clears
 * them again on unbind. The one-argument constructor searches the activity's whole window decor
 * view; the two-argument constructor searches a given root.
 */
package com.garmevex.exchange.module.main.contract;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class ContractTransferRecordActivity_ViewBinding implements Unbinder {
    private ContractTransferRecordActivity target;

    public ContractTransferRecordActivity_ViewBinding(ContractTransferRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ContractTransferRecordActivity_ViewBinding(ContractTransferRecordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up the id and casts the view to the class; the quoted field
        // name appears in the error raised when the view is missing or has the wrong type.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'",SmartRefreshLayout.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_record_list, "field 'mTvEmpty'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EmptyRecyclerView.class);
    }

    @Override
    public void unbind() {
        ContractTransferRecordActivity target = this.target;
        if (target == null) {
            // unbind can run only once per binding; a second call throws here.
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first marks this binding as used before the fields are nulled.
        this.target = null;

        target.smartRefreshLayout = null;
        target.mTvEmpty = null;
        target.recyclerView = null;
    }
}
