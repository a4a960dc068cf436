/* Stand-in for the XPopup library (com.lxj.xpopup): only the members this app calls. */
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * The confirm popup of XPopup.Builder.asConfirm, shown as an Android AlertDialog: an empty title
 * is left out, the cancel button is left out when isHideCancel is set, and the confirm and cancel
 * buttons call their listeners.
 */
public class ConfirmPopupView extends BasePopupView {
    private final CharSequence title;
    private final CharSequence content;
    private final CharSequence cancelText;
    private final CharSequence confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean isHideCancel;
    private AlertDialog alertDialog;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    @Override
    public BasePopupView show() {
        if (popupInfo == null) {
            return this;
        }
        if (alertDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                    .setTitle(title)
                    .setMessage(content)
                    .setPositiveButton(confirmText, null);
            if (!isHideCancel) {
                builder.setNegativeButton(cancelText, null);
            }
            alertDialog = builder.create();
            if (popupInfo.isTouchThrough) {
                // Touches beside the dialog reach the screen beneath and also close the dialog.
                alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
            }
        }
        alertDialog.show();
        // Set after show(), when the buttons exist, so that autoDismiss decides whether a button closes the dialog.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                if (popupInfo == null || popupInfo.autoDismiss) {
                    dismiss();
                }
            }
        });
        if (!isHideCancel) {
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                    dismiss();
                }
            });
        }
        return this;
    }

    @Override
    public void dismiss() {
        if (alertDialog == null || !alertDialog.isShowing()) {
            return;
        }
        alertDialog.dismiss();
        if (popupInfo != null && popupInfo.isDestroyOnDismiss) {
            popupInfo = null;
            alertDialog = null;
        }
    }
}
