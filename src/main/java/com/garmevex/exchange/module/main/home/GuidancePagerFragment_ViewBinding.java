/*
 * Binds the fragment's list view and empty-text view from the given root view, and nulls both on
 * unbind. Unlike the activity bindings, it has only the constructor that takes an explicit root.
 */
package com.garmevex.exchange.module.main.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevex.exchange.R;
import com.garmevex.exchange.module.main.view.EmptyRecyclerView;

public class GuidancePagerFragment_ViewBinding  implements Unbinder {
    private GuidancePagerFragment target;

    public GuidancePagerFragment_ViewBinding(GuidancePagerFragment target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is absent or the view is not an EmptyRecyclerView.
        target.mGuidanceRecycler = Utils.findRequiredViewAsType(source, R.id.guidance_recycler, "field 'mGuidanceRecycler'",EmptyRecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_guidance_list, "field 'mEmptyView'", TextView.class);
    }

    @Override
    public void unbind() {
        GuidancePagerFragment target = this.target;
        if (target == null) {
            // Guards against unbinding twice.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.mGuidanceRecycler = null;
        target.mEmptyView = null;
    }
}
