/*
 * Submits a new password together with the phone number and reset token through NetworkUtils; on
 * success it shows a toast and finishes the activity. The progress dialog is dismissed in
 * onSuccess, in onFailure and again in onHttpOver, so every path closes it.
 */
package com.elsanix.helper.ui.login;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.utils.NetworkUtils;

public class SettingPasswordP extends PresenterBase{
	
	public SettingPasswordP(FragmentActivity activity) {
		setActivity(activity);
	}
	/*修改密码
	 *  mobile    手机号
	    token  	找回密码时返回的令牌
	    password	新密码*/
	public void setNewPassword(String mobile,String token,String password){
		showProgressDialog();
		// The response body is ignored: success alone finishes the screen, and failure leaves it
		// open for a retry.
		NetworkUtils.getNetworkUtils().setNewPassword(mobile, token, password, new HttpBack<String>() {

			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				makeText("修改成功");
				getActivity().finish();
				dismissProgressDialog();
			}

			@Override
			public void onFailure(HttpEnum httpEnum, String code, String msg) {
				super.onFailure(httpEnum, code, msg);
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
