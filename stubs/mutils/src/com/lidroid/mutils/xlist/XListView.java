/* Stand-in for the MUtils library (com.lidroid.mutils): only the members this app calls. */
package com.lidroid.mutils.xlist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that loads its data page by page through {@link IXListViewListener#onLoad(int)}:
 * page 1 when the listener is set and when the list is pulled down from its top, the next page
 * when the last row comes into view. A load ends when the adapter reports a change; a page that
 * adds no rows ends the paging until the next page-1 load.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onLoad(int page);
    }

    private IXListViewListener listener;
    private int page = 1;
    private boolean loading;
    private boolean nextPending;
    private boolean noMore;
    private int countAtLoad;

    private ListAdapter observedAdapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            loadEnded();
        }

        @Override
        public void onInvalidated() {
            loadEnded();
        }
    };

    private float downY = -1;

    public XListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollListener(this);
    }

    /**
     * Sets the listener and loads page 1 through it.
     */
    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
        refresh();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(observer);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        super.setAdapter(adapter);
    }

    private void refresh() {
        page = 1;
        noMore = false;
        load();
    }

    private void load() {
        if (listener == null) {
            return;
        }
        loading = true;
        countAtLoad = observedAdapter == null ? 0 : observedAdapter.getCount();
        listener.onLoad(page);
    }

    private void loadEnded() {
        if (!loading) {
            return;
        }
        loading = false;
        if (page > 1 && observedAdapter.getCount() <= countAtLoad) {
            noMore = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (listener != null && !loading && !noMore && !nextPending && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            nextPending = true;
            // onScroll also runs during layout; the next page is asked for after it.
            post(new Runnable() {
                @Override
                public void run() {
                    nextPending = false;
                    if (!loading && !noMore) {
                        page++;
                        load();
                    }
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float pulled = downY < 0 ? 0 : ev.getY() - downY;
                downY = -1;
                if (isAtTop() && pulled > 60 * getResources().getDisplayMetrics().density && !loading) {
                    refresh();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
    }
}
