/*
 * Presenter for phone login, by password when the view's login type is "1" and by verification
 * code otherwise. login validates the input for the chosen type and sends phone, type, code and
 * password together. On success it stores the returned UserBean in the application, opens TabUI
 * and then registers the device token. sendValidCode requests the code and stores the reply in
 * result, which code login requires to be non-null.
 */
package com.elsanix.helper.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.MUtils;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.TabUI;
import com.elsanix.helper.bean.UserBean;
import com.elsanix.helper.bean.ValidBean;
import com.elsanix.helper.utils.CheckMobile;
import com.elsanix.helper.utils.NetworkUtils;

/**
 * 账号密码登录
 */
public class PasswordLoginP extends PresenterBase {

	private PasswordLoginFace face;
	/**
	 * Kept across calls, so one successful send allows any number of later code logins.
	 */
	private ValidBean result;

	public PasswordLoginP(PasswordLoginFace face, FragmentActivity activity) {
		this.face = face;
		this.setActivity(activity);
	}

	public void login() {
		if (TextUtils.isEmpty(face.getPhone())) {
			makeText("请输入手机号码");
			return;
		}
		// Password login skips the verification-code checks and code login skips the password
		// check, yet both the code and the password are sent in the request.
		if ("1".equals(face.getLoginType())) {
			if (TextUtils.isEmpty(face.getPWD())) {
				makeText("请输入密码");
				return;
			}
		} else {
			if (result == null) {
				makeText("请先发送验证码");
				return;
			}
			if(TextUtils.isEmpty(face.getCode())){
				makeText("请输入验证码");
				return;
			}

		}

		NetworkUtils.getNetworkUtils().getLogin(face.getPhone(), face.getLoginType(),
				face.getCode(), face.getPWD(),
				new HttpBack<UserBean>() {
					@Override
					public void onSuccess(UserBean t) {
						super.onSuccess(t);
						// 保存Bean到Application中
						application.setUserBean(t);
						makeText("登录成功");
						// 进入首页
						getActivity().finish();
						Intent intent = new Intent(getActivity(),TabUI.class);
						getActivity().startActivity(intent);
						// The device token is read from shared storage under the key "deviceToken"
						// and sent with the helper id from the login reply. This runs after finish
						// and startActivity have already been called.
						sendDeviceToken(t.getHelper().getHelperId(), MUtils.getMUtils().getShared("deviceToken"));
					}
					@Override
					public void onFailure(HttpEnum errorEnum, String errorCode, String errorMsg,String detail) {
						super.onFailure(errorEnum, errorCode, errorMsg ,detail);
						Log.e("lym","请求接口失败"+errorCode+"============"+detail);
					}
					@Override
					public void onHttpOver() {
						super.onHttpOver();
						dismissProgressDialog();
					}

				});
	}

	/**
	 * Success, failure and request end all dismiss the dialog, and the reply string is not used.
	 */
	public void sendDeviceToken(String helperId,String token){
		showProgressDialog();
		NetworkUtils.getNetworkUtils().getDeviceToken(helperId,token,new HttpBack<String>(){

			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				dismissProgressDialog();

			}

			@Override
			public void onFailure(HttpEnum error, String errorCode,
								  String errorMsg) {
				super.onFailure(error, errorCode, errorMsg);
				dismissProgressDialog();
			}

			@Override
			public void onHttpOver() {
				super.onHttpOver();
				dismissProgressDialog();
			}

		});


	}


	public void sendValidCode() {
		if (TextUtils.isEmpty(face.getPhone())) {
			makeText("请输入手机号码");
			return;
		}
		if (!CheckMobile.isMobileNO(face.getPhone())) {
			makeText("请输入正确的手机号码");
			return;
		}
		face.lockSendButton();
		showProgressDialog();
		// Sends the literal "10" as the first argument. The view is told sendSuccess or
		// sendFailure, and result is set only on success.
		NetworkUtils.getNetworkUtils().sendValidCode("10", face.getPhone(),
				new HttpBack<ValidBean>() {
					@Override
					public void onSuccess(ValidBean t) {
						super.onSuccess(t);
						face.sendSuccess(t);
						result = t;
					}

					@Override
					public void onFailure(HttpEnum error, String errorCode,
										  String errorMsg) {
						super.onFailure(error, errorCode, errorMsg);
						face.sendFailure();
					}

					@Override
					public void onHttpOver() {
						super.onHttpOver();
						dismissProgressDialog();
					}
				});
	}

	public interface PasswordLoginFace {

		String getPhone();

		String getCode();

		String getPWD();

		String getLoginType();

		void sendSuccess(ValidBean result);

		void sendFailure();

		void lockSendButton();
	}


}
