/* Stand-in for the XPopup library (com.lxj.xpopup): only the members this app calls. */
package com.lxj.xpopup.core;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;

/** A popup centred on the screen, at most 80% of the window wide; it grows in when shown. */
public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    protected int getMaxWidth() {
        return (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return new PopupAnimator(getPopupContentView()) {
            @Override
            public void animateShow() {
                // Only the scale changes, so the popup stays readable even where animations are not run.
                targetView.setScaleX(0.85f);
                targetView.setScaleY(0.85f);
                targetView.animate().scaleX(1f).scaleY(1f).setDuration(XPopup.getAnimationDuration()).start();
            }
        };
    }
}
