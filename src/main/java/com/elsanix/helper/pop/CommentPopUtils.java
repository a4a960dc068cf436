package com.elsanix.helper.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-screen PopupWindow over the anchor's window, showing the given layout. The constructor
 * inflates the layout and hands it to {@link #initLayout}; subclasses pass taps on to
 * {@link #onClickListener}.
 */
public abstract class CommentPopUtils {
    private final View anchor;
    private final PopupWindow popupWindow;
    protected OnClickListener onClickListener;

    public interface OnClickListener {
        void onClick(View v);
    }

    public CommentPopUtils(View anchor, Context context, int layoutRes) {
        this.anchor = anchor;
        View view = LayoutInflater.from(context).inflate(layoutRes, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initLayout(view, context);
    }

    protected abstract void initLayout(View view, Context context);

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void showAtLocation() {
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
