/* Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout): only the members this app calls. */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
