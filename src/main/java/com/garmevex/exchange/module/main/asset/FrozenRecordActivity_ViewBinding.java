/*
 * Binds FrozenRecordActivity's four @BindView fields by looking each id up under a root view and
 * casting the result to the field's type. The one-argument constructor uses the activity window's
 * decor view as that root. A missing or mismatched view fails with the field name in the message.
 * unbind nulls those fields and the target reference, so a second call throws
 * IllegalStateException.
 */
package com.garmevex.exchange.module.main.asset;

import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class FrozenRecordActivity_ViewBinding implements Unbinder {
    private FrozenRecordActivity target;

    public FrozenRecordActivity_ViewBinding(FrozenRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FrozenRecordActivity_ViewBinding(FrozenRecordActivity target, View source) {
        this.target = target;

        // This must be the platform android.widget.SearchView, because FrozenRecordActivity reads
        // its private mSearchPlate field through reflection.
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.empty_record_list, "field 'mTvEmpty'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EmptyRecyclerView.class);
    }

    @Override
    public void unbind() {
        FrozenRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchView = null;
        target.smartRefreshLayout = null;
        target.mTvEmpty = null;
        target.recyclerView = null;
    }
}
