package com.garmevex.exchange.module.main.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Pull-to-refresh layout of the asset and entrust lists.
 */
public class ZBGRefreshLayout extends SmartRefreshLayout {

    public ZBGRefreshLayout(Context context) {
        super(context);
    }

    public ZBGRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
