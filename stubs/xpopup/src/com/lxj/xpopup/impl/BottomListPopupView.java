/* Stand-in for the XPopup library (com.lxj.xpopup): only the members this app calls. */
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * The list popup of XPopup.Builder.asBottomList, shown as an Android AlertDialog list at the
 * bottom of the screen: picking an item calls the listener with its position and text.
 */
public class BottomListPopupView extends BasePopupView {
    private final CharSequence title;
    private final String[] data;
    private final OnSelectListener selectListener;
    private AlertDialog alertDialog;

    public BottomListPopupView(Context context, CharSequence title, String[] data, OnSelectListener selectListener) {
        super(context);
        this.title = title;
        this.data = data;
        this.selectListener = selectListener;
    }

    @Override
    public BasePopupView show() {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(getContext())
                    .setTitle(title)
                    .setItems(data, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The AlertDialog closes itself after a pick.
                            if (selectListener != null) {
                                selectListener.onSelect(which, data[which]);
                            }
                        }
                    })
                    .create();
            alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        alertDialog.show();
        return this;
    }

    @Override
    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }
}
