/*
 * Copies the fragment's views out of a root view into its fields, matching each by resource id and
 * expected type, and unbinds by setting every field back to null. The constructor must run before
 * the fragment touches any of these fields, and unbind may run only once per instance.
 */
package com.garmevex.exchange.module.main.hq;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.garmevex.exchange.R;

public class HqTypeFragment_ViewBinding implements Unbinder {
    private HqTypeFragment target;

    /**
     * Each lookup uses Utils.findRequiredViewAsType, which throws if the id is missing under
     * source or the view has another type; the quoted field name is only used in that error
     * message.
     */
    public HqTypeFragment_ViewBinding(HqTypeFragment target, View source) {
        this.target = target;

        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivName = Utils.findRequiredViewAsType(source, R.id.iv_name, "field 'ivName'", ImageView.class);
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.ivPrice = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'ivPrice'", ImageView.class);
        target.llRate = Utils.findRequiredViewAsType(source, R.id.ll_rate, "field 'llRate'", LinearLayout.class);
        target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
        target.ivRate = Utils.findRequiredViewAsType(source, R.id.iv_rate, "field 'ivRate'", ImageView.class);
        target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort_parent, "field 'llSort'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        // Looked up with findRequiredView instead, so this field gets a plain View with no type
        // cast.
        target.ll_loading_hq_type = Utils.findRequiredView(source, R.id.ll_loading_hq_type, "field 'll_loading_hq_type'");
    }

    @Override
    public void unbind() {
        HqTypeFragment target = this.target;
        // Clearing target before the fields means a second unbind call fails here rather than
        // nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled in the order they were bound; after this the fragment must not use
        // them until a new binding is made.
        target.smartRefresh = null;
        target.llName = null;
        target.tvName = null;
        target.ivName = null;
        target.llPrice = null;
        target.tvPrice = null;
        target.ivPrice = null;
        target.llRate = null;
        target.tvRate = null;
        target.ivRate = null;
        target.llSort = null;
        target.recyclerView = null;
        target.tvNoData = null;
        target.ll_loading_hq_type = null;
    }
}
