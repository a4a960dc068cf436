/* Stand-in for the XPopup library (com.lxj.xpopup): only the members this app calls. */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;

/** A popup across the bottom of the screen, the full window wide; it slides up when shown. */
public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    LayoutParams createContainerLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
    }

    @Override
    protected int getMaxWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return new PopupAnimator(getPopupContentView()) {
            @Override
            public void animateShow() {
                targetView.setTranslationY(targetView.getResources().getDisplayMetrics().heightPixels / 4f);
                targetView.animate().translationY(0f).setDuration(XPopup.getAnimationDuration()).start();
            }
        };
    }
}
