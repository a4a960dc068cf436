/* Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout): only the members this app calls. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/** The layout the refresh and load-more listeners receive. */
public interface RefreshLayout {
    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** Shows the refresh spinner and calls the refresh listener, as a pull-down does. */
    boolean autoRefresh();

    /** Calls the load-more listener, as reaching the end of the list does. */
    boolean autoLoadMore();
}
