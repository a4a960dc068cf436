package com.elsanix.helper.ui.mine;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.lidroid.mutils.utils.UIManager;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.TabUI;
import com.elsanix.helper.bean.UserBean;
import com.elsanix.helper.ui.login.LoginUI;
import com.elsanix.helper.utils.NetworkUtils;

public class LoginOutP extends PresenterBase {

    public LoginOutP(FragmentActivity activity) {
        setActivity(activity);
    }

    /**
     * Logs out on the server for clientId, then resets local state and goes to login.
     */
    public void userLogOut(String clientId){
        showProgressDialog();
        NetworkUtils.getNetworkUtils().getLogOut(clientId, new HttpBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                makeText("退出成功");
                // TabUI is popped first. The user becomes an empty UserBean and the value set
                // through setToken is cleared. Then login opens and this screen finishes.
                UIManager.getInstance().popActivity(TabUI.class);
                application.setUserBean(new UserBean());
                application.setToken("");
                Intent intent = new Intent(activity, LoginUI.class);
                activity.startActivity(intent);
                getActivity().finish();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(HttpEnum he, String code, String errorMsg) {
                super.onFailure(he, code, errorMsg);
                dismissProgressDialog();
                // A failure whose message contains this text is handled like a logout: local user
                // data is cleared, TabUI is popped, login is opened and this screen finishes.
                if (errorMsg.contains("用户信息错误")){
                    application.setToken("");
                    application.setUserBean(new UserBean());
                    UIManager.getInstance().popActivity(TabUI.class);
                    Intent intent = new Intent(getActivity(), LoginUI.class);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }
            }

            @Override
            public void onHttpOver() {
                super.onHttpOver();
                dismissProgressDialog();
            }
        });
    }
}
