/* Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh.layout): only the members this app calls. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Pull-down refresh is androidx SwipeRefreshLayout's. Load-more is called when the inner list
 * (the one child) scrolls to its end, or when the user keeps dragging upwards once it is at its
 * end; {@link #autoLoadMore()} does the same from code. As in SmartRefreshLayout, load-more is on
 * once a load-more listener is set, unless setEnableLoadMore decided otherwise, and it never starts
 * while a refresh or another load-more is running.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private final int touchSlop;
    /** Children added by SwipeRefreshLayout itself (its spinner); the list comes after them. */
    private final int ownChildCount;
    /** False while SwipeRefreshLayout's constructor adds its spinner. */
    private boolean constructed;
    // Spelled out: inside this class the bare name is SwipeRefreshLayout's own OnRefreshListener.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean loadingMore;
    private boolean targetAtEnd = true;
    private float lastTouchY;
    private float pulledUp;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ownChildCount = getChildCount();
        constructed = true;
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                } else {
                    setRefreshing(false);
                }
            }
        });
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        loadingMore = false;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (isRefreshing() || loadingMore) {
            return false;
        }
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            setRefreshing(false);
        }
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!enableLoadMore || loadMoreListener == null || loadingMore || isRefreshing()) {
            return false;
        }
        loadingMore = true;
        loadMoreListener.onLoadMore(this);
        return true;
    }

    /** The list inside the layout, or null before it is added. */
    private View getTarget() {
        return getChildCount() > ownChildCount ? getChildAt(ownChildCount) : null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (constructed && child == getTarget()) {
            // Lists report their scrolling (and their layouts) here; only the step from "more
            // below" to "at the end" loads more, so a page that adds nothing does not loop.
            child.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    boolean atEnd = !v.canScrollVertically(1);
                    if (atEnd && !targetAtEnd) {
                        autoLoadMore();
                    }
                    targetAtEnd = atEnd;
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                pulledUp = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastTouchY - ev.getY();
                lastTouchY = ev.getY();
                View target = getTarget();
                if (dy > 0 && target != null && !target.canScrollVertically(1)) {
                    pulledUp += dy;
                    if (pulledUp > touchSlop) {
                        pulledUp = 0;
                        autoLoadMore();
                    }
                } else {
                    pulledUp = 0;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
