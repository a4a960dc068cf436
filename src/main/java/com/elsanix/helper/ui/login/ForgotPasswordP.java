/*
 * Presenter for the forgot-password flow: it sends a verification code to the phone, then checks
 * the phone and code to get a token and opens SettingPasswordUI. The ValidBean from a successful
 * send is kept in result, and findPassword refuses to run until it is set, so sendValidCode must
 * succeed first. Both methods check the phone from the view before any network call, and when a
 * check fails they show a message and return.
 */
package com.elsanix.helper.ui.login;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.bean.TokenBean;
import com.elsanix.helper.bean.ValidBean;
import com.elsanix.helper.utils.CheckMobile;
import com.elsanix.helper.utils.NetworkUtils;

/**
 * 忘记密码
 */
public class ForgotPasswordP extends PresenterBase {

	private ForgotPasswordFace face;
	/**
	 * Null until a code send succeeds and never cleared afterwards, so one earlier send is enough
	 * for later attempts.
	 */
	private ValidBean result;

	public ForgotPasswordP(ForgotPasswordFace face, FragmentActivity activity) {
		this.face = face;
		this.setActivity(activity);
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
		// The send button is locked before the request, and sendSuccess or sendFailure then tells
		// the view how it ended.
		face.lockSendButton();
		showProgressDialog();
		NetworkUtils.getNetworkUtils().sendValidCode("11", face.getPhone(),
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

	public void findPassword() {
		if (TextUtils.isEmpty(face.getPhone())) {
			makeText("请输入手机号码");
			return;
		}
		if (!CheckMobile.isMobileNO(face.getPhone())) {
			makeText("请输入正确的手机号码");
			return;
		}
		if(result==null){
			makeText("请先发送验证码");
			return;
		}
		if(TextUtils.isEmpty(face.getValidCode())){
			makeText("验证码不能为空");
			return;
		}
		showProgressDialog();
		NetworkUtils.getNetworkUtils().findPassword(face.getPhone(), face.getValidCode(),
				new HttpBack<TokenBean>() {
					@Override
					public void onSuccess(TokenBean t) {
						super.onSuccess(t);
						//重置密码页
						Intent intent = new Intent(getActivity(), SettingPasswordUI.class);
						intent.putExtra("mobile", face.getPhone());
						// The token from the reply goes to the reset screen together with the
						// phone. This activity then finishes, so going back does not return to it.
						intent.putExtra("token", t.getToken());
						getActivity().startActivity(intent);
						getActivity().finish();
					}

					@Override
					public void onFailure(HttpEnum error, String errorCode,
										  String errorMsg) {
						super.onFailure(error, errorCode, errorMsg);
					}

					@Override
					public void onHttpOver() {
						super.onHttpOver();
						dismissProgressDialog();
					}
				});
	}

	public interface ForgotPasswordFace {

		String getPhone();

		String getValidCode();

		void sendSuccess(ValidBean result);

		void sendFailure();

		void lockSendButton();
	}

}
