// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh): the pull-up listener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    /** Called once the content is pulled up at its end far enough; end it with finishLoadMore. */
    void onLoadMore(RefreshLayout refreshLayout);
}
