package com.elsanix.helper.ui.mine;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.lidroid.mutils.utils.Log;
import com.lidroid.mutils.utils.UIManager;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.bean.Helper;
import com.elsanix.helper.bean.UserBean;
import com.elsanix.helper.ui.login.LoginUI;
import com.elsanix.helper.utils.NetworkUtils;

/**
 * 我的
 */

public class UserMineInfoP extends PresenterBase {
    private UserMineInfoFace face;

    public UserMineInfoP(UserMineInfoFace face, FragmentActivity activity) {
        this.face = face;
        setActivity(activity);
    }

    /**
     * Loads the helper profile for the value from getToken and passes it to the view through
     * getUserDetails.
     */
    public void getUserDetails() {
        showProgressDialog();
        NetworkUtils.getNetworkUtils().userDetails(application.getToken(), new HttpBack<Helper>() {
            @Override
            public void onSuccess(Helper helper) {
                super.onSuccess(helper);
                face.getUserDetails(helper);
                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpEnum he, String code, String errorMsg) {
                super.onFailure(he, code, errorMsg);
                dismissProgressDialog();
                Log.e("lym","+=============="+errorMsg);
                // A failure containing this text clears the value set through setToken and the user
                // data, closes this screen, then opens login. Other failures only close the dialog.
                if (errorMsg.contains("用户信息错误")){
                    application.setToken("");
                    application.setUserBean(new UserBean());
                    UIManager.getInstance().popActivity(getActivity().getClass());
                    Intent intent = new Intent(getActivity(), LoginUI.class);
                    getActivity().startActivity(intent);
                }
            }
        });

    }

    /**
     * Saves the image URL from getImageUrl for the value from getToken. On success the screen closes,
     * and it finishes before the dialog is dismissed.
     */
    public void getUserUpdateInfo() {
        showProgressDialog();
        NetworkUtils.getNetworkUtils().userUpdateInfo(application.getToken(), face.getImageUrl(), new HttpBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                makeText("修改成功");
                activity.finish();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpEnum he, String code, String errorMsg) {
                super.onFailure(he, code, errorMsg);
                dismissProgressDialog();
                // This is the same handling as in getUserDetails: only this error text clears
                // local user data and returns to login.
                if (errorMsg.contains("用户信息错误")){
                    application.setToken("");
                    application.setUserBean(new UserBean());
                    UIManager.getInstance().popActivity(getActivity().getClass());
                    Intent intent = new Intent(getActivity(), LoginUI.class);
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    public interface UserMineInfoFace {
        void getUserDetails(Helper helper);
        String getImageUrl();
    }

}
