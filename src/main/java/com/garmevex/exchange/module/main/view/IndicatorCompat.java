package com.garmevex.exchange.module.main.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Turns the children of a layout into a row of tabs: tapping one of the given type selects it,
 * clears the others of that type and reports its child position to the listener.
 */
public class IndicatorCompat {

    public interface OnSelectedChangeListener {
        /**
         * @param viewGroup the tab layout
         * @param position  the tapped tab's child index in viewGroup
         */
        void onSelectedChange(ViewGroup viewGroup, int position);
    }

    /**
     * Binds every child of group that is a tabType (e.g. TextView.class) as a tab. The current
     * selected states are kept until a tab is tapped.
     */
    public static void bindView(final ViewGroup group, final Class<? extends View> tabType,
                                final OnSelectedChangeListener listener) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (!tabType.isInstance(child)) {
                continue;
            }
            final int position = i;
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < group.getChildCount(); j++) {
                        View tab = group.getChildAt(j);
                        if (tabType.isInstance(tab)) {
                            tab.setSelected(tab == v);
                        }
                    }
                    if (listener != null) {
                        listener.onSelectedChange(group, position);
                    }
                }
            });
        }
    }

    /**
     * Unselects every child of group.
     */
    public static void clearSelectedState(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setSelected(false);
        }
    }
}
