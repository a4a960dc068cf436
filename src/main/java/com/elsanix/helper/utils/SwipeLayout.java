package com.elsanix.helper.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row that swipes open: the first child fills the row, the second (the delete button) waits to its
 * right. Dragging the row left reveals the second child; on release the row opens fully when more than
 * half of it shows, and closes otherwise.
 */
public class SwipeLayout extends FrameLayout {
    private final int touchSlop;
    private OnSwipeStateChangeListener listener;
    private boolean open;
    private boolean dragging;
    private float downX, downY;
    private int downScroll;

    public interface OnSwipeStateChangeListener {
        void onOpen(SwipeLayout swipeLayout);

        void onClose(SwipeLayout swipeLayout);

        void onStartOpen(SwipeLayout swipeLayout);

        void onStartClose(SwipeLayout swipeLayout);
    }

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeStateChangeListener(OnSwipeStateChangeListener listener) {
        this.listener = listener;
    }

    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            int width = right - left;
            menu.layout(width, menu.getTop(), width + menu.getMeasuredWidth(), menu.getBottom());
            scrollTo(open ? menu.getMeasuredWidth() : 0, 0);
        }
    }

    /** Shows the second child; onOpen follows once the current event is done. */
    public void open() {
        setOpen(true);
    }

    /** Hides the second child; onClose follows once the current event is done. */
    public void close() {
        setOpen(false);
    }

    private void setOpen(final boolean open) {
        scrollTo(open ? menuWidth() : 0, 0);
        if (this.open != open) {
            this.open = open;
            // Posted: callers close rows while walking the list that onClose edits.
            post(() -> {
                if (listener != null) {
                    if (open) {
                        listener.onOpen(this);
                    } else {
                        listener.onClose(this);
                    }
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    private void track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScroll = getScrollX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (listener != null) {
                        if (open) {
                            listener.onStartClose(this);
                        } else {
                            listener.onStartOpen(this);
                        }
                    }
                }
                if (dragging) {
                    scrollTo(Math.max(0, Math.min(menuWidth(), (int) (downScroll - dx))), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    setOpen(getScrollX() > menuWidth() / 2);
                    dragging = false;
                }
                break;
        }
    }
}
