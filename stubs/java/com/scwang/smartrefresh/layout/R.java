// Stand-in for the R class of SmartRefreshLayout 1.x (com.scwang.smartrefresh): its attributes
// are declared among the app's own resources, so its styleable is the app's.
package com.scwang.smartrefresh.layout;

public final class R {

    public static final class styleable {
        public static final int[] SmartRefreshLayout = com.garmevex.exchange.R.styleable.SmartRefreshLayout;
    }
}
