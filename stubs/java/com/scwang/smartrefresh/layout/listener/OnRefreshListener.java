// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the pull-down listener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    /** Called once the content is pulled down far enough; end it with finishRefresh. */
    void onRefresh(RefreshLayout refreshLayout);
}
