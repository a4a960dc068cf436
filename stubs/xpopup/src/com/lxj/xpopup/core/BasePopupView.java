/* Stand-in for the XPopup library (com.lxj.xpopup): only the members this app calls. */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.animator.PopupAnimator;

/**
 * A popup: this view fills a full-screen translucent {@link Dialog} (so Robolectric's
 * ShadowDialog.getLatestDialog() finds it), dims what lies beneath, and holds one content
 * container with the layout of {@link #getImplLayoutId()}. Tapping outside the content or
 * pressing back dismisses it. {@link #onCreate()} runs once, on the first show; {@link #onDestroy()}
 * runs when the hosting activity is destroyed.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();

    private final FrameLayout contentContainer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private boolean isCreated;
    private Activity hostActivity;
    private Application.ActivityLifecycleCallbacks hostCallbacks;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
        contentContainer = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(limit(widthMeasureSpec, getPopupWidth(), getMaxWidth()),
                        limit(heightMeasureSpec, getPopupHeight(), getMaxHeight()));
            }
        };
        // Taps on the content stay there; taps beside it reach this view and close the popup.
        contentContainer.setClickable(true);
        addView(contentContainer, createContainerLayoutParams());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Where the content sits: centred by default; subclasses place it elsewhere. */
    LayoutParams createContainerLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER);
    }

    /** A size of 0 means "not set": popupSize fixes the size, maxSize caps it. */
    private static int limit(int spec, int popupSize, int maxSize) {
        int size = MeasureSpec.getSize(spec);
        int mode = MeasureSpec.getMode(spec);
        if (popupSize > 0) {
            return MeasureSpec.makeMeasureSpec(maxSize > 0 ? Math.min(popupSize, maxSize) : popupSize,
                    MeasureSpec.EXACTLY);
        }
        if (maxSize > 0 && (mode == MeasureSpec.UNSPECIFIED || size > maxSize)) {
            return MeasureSpec.makeMeasureSpec(maxSize,
                    mode == MeasureSpec.UNSPECIFIED ? MeasureSpec.AT_MOST : mode);
        }
        return spec;
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        // A popup destroyed on dismiss (its options dropped) is not shown again.
        if (activity == null || activity.isFinishing() || popupInfo == null) {
            return this;
        }
        if (dialog != null && dialog.isShowing()) {
            return this;
        }
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        watchHost(activity);
        dialog.show();
        if (!isCreated) {
            isCreated = true;
            View implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentContainer, false);
            contentContainer.addView(implView);
            onCreate();
        }
        PopupAnimator animator = getPopupAnimator();
        if (animator != null) {
            animator.animateShow();
        }
        return this;
    }

    public void dismiss() {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        dialog.dismiss();
        if (popupInfo != null && popupInfo.isDestroyOnDismiss) {
            popupInfo = null;
            dialog = null;
            unwatchHost();
        }
    }

    /** Closes the popup once the current event has been handled. */
    public void smartDismiss() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    /** The layout shown in the popup. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, after the layout of {@link #getImplLayoutId()} has been added. */
    protected void onCreate() {
    }

    /** Runs when the hosting activity is destroyed. */
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        unwatchHost();
    }

    /** Fixed width in pixels; 0 leaves the layout's own width. */
    protected int getPopupWidth() {
        return 0;
    }

    /** Fixed height in pixels; 0 leaves the layout's own height. */
    protected int getPopupHeight() {
        return 0;
    }

    /** Largest width in pixels; 0 means no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Largest height in pixels; 0 means no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /** The show animation; null shows the popup without one. */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    /** The container that holds the popup's layout; the animators move it. */
    public View getPopupContentView() {
        return contentContainer;
    }

    private void watchHost(final Activity activity) {
        if (hostCallbacks != null) {
            return;
        }
        hostActivity = activity;
        hostCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity a) {
                onDestroy();
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        };
        activity.registerActivityLifecycleCallbacks(hostCallbacks);
    }

    private void unwatchHost() {
        if (hostCallbacks != null) {
            hostActivity.unregisterActivityLifecycleCallbacks(hostCallbacks);
            hostCallbacks = null;
            hostActivity = null;
        }
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
