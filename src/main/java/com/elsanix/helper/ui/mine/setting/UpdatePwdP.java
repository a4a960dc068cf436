/*
 * Checks an old and a new password and submits the change together with the stored token. Each
 * check shows its message and returns before any network call. On success a message is shown and
 * the current screen is finished.
 */
package com.elsanix.helper.ui.mine.setting;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.utils.NetworkUtils;

public class UpdatePwdP extends PresenterBase {

    public UpdatePwdP(FragmentActivity activity) {
        setActivity(activity);
    }

    /**
     * 修改密码
     */
    public void getUserModifyPwd(String etOldPwd, String etNewPwd) {
        // Checks run in a fixed order: empty old password, then empty new password, then length.
        // The first check that fails shows its message and stops.
        if (TextUtils.isEmpty(etOldPwd)) {
            makeText("请输入旧密码");
            return;
        }

        if (TextUtils.isEmpty(etNewPwd)) {
            makeText("请输入新密码");
            return;
        }
        // Only the new password's length is checked, and both ends are inclusive: 6 and 12
        // characters pass, while 5 or 13 go to the else branch message.
        if (etNewPwd.length() >= 6 && etNewPwd.length() <= 12) {

            showProgressDialog();
            // The token comes from the application object inherited from PresenterBase. The old
            // and new values are passed exactly as given.
            NetworkUtils.getNetworkUtils().userModifyPwd(application.getToken(), etOldPwd, etNewPwd,new HttpBack<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    makeText("修改成功");
                    // The screen closes right after the success message. The dialog is dismissed
                    // after that call.
                    getActivity().finish();
                    dismissProgressDialog();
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

        } else {
            makeText("密码必须为6-12位字符或数字");
            return;
        }

    }
}
