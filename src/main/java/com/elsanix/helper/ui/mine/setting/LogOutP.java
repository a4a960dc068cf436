/*
 * Sends a log-off request. On success it shows a confirmation, opens LoginUI and finishes the
 * current activity. The progress dialog is shown before the request and dismissed in each
 * callback.
 */
package com.elsanix.helper.ui.mine.setting;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.ui.login.LoginUI;
import com.elsanix.helper.utils.NetworkUtils;

public class LogOutP extends PresenterBase {
    public LogOutP( FragmentActivity activity) {
        setActivity(activity);

    }


    /**
     * On failure only the dialog is dismissed, so the user stays on the current screen.
     */
    public void getLogOff() {
        showProgressDialog();
        NetworkUtils.getNetworkUtils().getLogOff(new HttpBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                dismissProgressDialog();
                makeText("注销成功");
                // Both the intent and the finish call use getActivity, so the constructor must
                // have been given a non-null activity.
                Intent loginUI = new Intent(getActivity(), LoginUI.class);
                getActivity().startActivity(loginUI);
                getActivity().finish();
            }

            @Override
            public void onFailure(HttpEnum he, String code, String msg) {
                super.onFailure(he, code, msg);
                dismissProgressDialog();
            }

            @Override
            public void onHttpOver() {
                super.onHttpOver();
                dismissProgressDialog();
            }
        });
    }
}
