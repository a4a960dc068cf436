/*
 * Shows a centered popup offering two paths for a doctor: link an existing one, which opens
 * RelevanceDoctorUI, or go to certification, which opens CertifiedDoctorUI. Each choice starts its
 * activity from the popup's context and then dismisses, and the close icon only dismisses. The
 * views are looked up in onCreate, after super.onCreate() has inflated add_doctor_pop, so the
 * listeners cannot be bound any earlier.
 */
package com.elsanix.helper.pop;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.CenterPopupView;
import com.elsanix.helper.ui.mail.CertifiedDoctorUI;
import com.elsanix.helper.ui.mail.RelevanceDoctorUI;
import com.elsanix.nk.helper.R;

public class CustomPopup extends CenterPopupView {

    public CustomPopup(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        // The layout and the two option ids come from com.elsanix.helper.R, so those ids must
        // exist in this layout.
        return com.elsanix.helper.R.layout.add_doctor_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // This id comes from com.elsanix.nk.helper.R while the layout comes from
        // com.elsanix.helper.R. The id must still match a view in add_doctor_pop, or findViewById
        // returns null.
        findViewById(R.id.image_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(com.elsanix.helper.R.id.tv_certified).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //关联已有的

                Intent intent = new Intent(getContext(), RelevanceDoctorUI.class);
                // The activity is started before dismiss(), so the popup closes only after the
                // navigation has been requested.
                getContext().startActivity(intent);

                dismiss();
            }
        });

        findViewById(com.elsanix.helper.R.id.tv_no_certified).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //去往认证页面
                Intent intent = new Intent(getContext(), CertifiedDoctorUI.class);
                // The extra is put as the String "2", so the receiver must read it with
                // getStringExtra; getIntExtra would return its default.
                intent.putExtra("type", "2");
                getContext().startActivity(intent);
                dismiss();
            }
        });
    }

    @Override
    protected int getPopupHeight() {
        return 0;
    }

    @Override
    protected int getPopupWidth() {
        return 0;
    }

    /**
     * These overrides only call super, so the maximum size and the animator stay the library's
     * defaults.
     */
    @Override
    protected int getMaxWidth() {
        return super.getMaxWidth();
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }
}
