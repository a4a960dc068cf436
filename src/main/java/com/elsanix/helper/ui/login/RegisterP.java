/*
 * Drives sign-up: it validates the phone number, code and password read from a RegisterFace view,
 * then calls NetworkUtils first to send a verification code and then to register. A successful
 * send stores its ValidBean in result, and getRegister refuses to run while result is null, so
 * sendValidCode must succeed first. Each request shows a progress dialog that onHttpOver
 * dismisses. After registration the returned user is stored on the application, this activity
 * finishes and TabUI opens.
 */
package com.elsanix.helper.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.MyApplication;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.TabUI;
import com.elsanix.helper.bean.UserBean;
import com.elsanix.helper.bean.ValidBean;
import com.elsanix.helper.utils.NetworkUtils;

/**
 * 
 *注册
 */
public class RegisterP extends PresenterBase  {

	/**
	 * View that supplies every input and receives the send-code outcome.
	 */
	private RegisterFace face;
	
	private RegisterP presenter;
	
	/**
	 * Set only by a successful sendValidCode and never cleared here, so once a code has been sent,
	 * later register attempts skip the send check.
	 */
	private ValidBean result;
	public RegisterP(RegisterFace face,FragmentActivity activity){
		this.face=face;
		setActivity(activity);
	}

	
	/**
	 * 发送验证码
	 */
	public void sendValidCode(){
		if (TextUtils.isEmpty(face.getPhone())) {
			makeText("请输入手机号码");
			return;
		}
		if (!MyApplication.isMobileNO(face.getPhone())) {
			makeText("请输入正确的手机号码");
			return;
		}
		// Locked before the request, so the button stays locked even when the send fails;
		// sendFailure is the view's cue to react.
		face.lockSendButton();
		showProgressDialog();
		NetworkUtils.getNetworkUtils().sendValidCode("12", face.getPhone(), new HttpBack<ValidBean>() {


			@Override
			public void onSuccess(ValidBean t) {
				super.onSuccess(t);
				face.sendSuccess(t);
				// Kept so getRegister can tell that a code was sent.
				result=t;

			}

			@Override
			public void onFailure(HttpEnum httpEnum, String code, String t) {
				super.onFailure(httpEnum, code, t);
				face.sendFailure();
				
			}
			
			@Override
			public void onHttpOver() {
				super.onHttpOver();
				dismissProgressDialog();
			}
		});
	}
	
	public void getRegister(){
		if (TextUtils.isEmpty(face.getPhone())) {
			makeText("请输入手机号码");
			return;
		}
		if (!MyApplication.isMobileNO(face.getPhone())) {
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
		if(TextUtils.isEmpty(face.getPWD())){
			makeText("密码不能为空");
			return;
		}
		// Length is checked inclusively, so 6 to 12 characters pass: a 5-character password is
		// rejected and a 12-character one is accepted.
		if(face.getPWD().length()<6||face.getPWD().length()>12){
			makeText("密码必须为6-12位字符或数字");
			return;
		}
		showProgressDialog();
		NetworkUtils.getNetworkUtils().register(face.getValidCode(), face.getPhone(), face.getPWD(), new HttpBack<UserBean>() {

			@Override
			public void onSuccess(UserBean t) {
				super.onSuccess(t);
				// The user is stored before the activity finishes, so TabUI already sees it.
				application.setUserBean(t);
				getActivity().finish();
				Intent intent=new Intent(getActivity(),TabUI.class);
				getActivity().startActivity(intent);
			}
			@Override
			public void onFailure(HttpEnum httpEnum, String code, String t) {
				super.onFailure(httpEnum, code, t);
				
			}
			@Override
			public void onHttpOver() {
				super.onHttpOver();
				dismissProgressDialog();
			}
			
		});
	}
	
	
	/**
	 * getNickName is part of this contract but is not read by this presenter.
	 */
	public interface RegisterFace {

		String getValidCode();

		String getPhone();

		void sendSuccess(ValidBean bean);

		void sendFailure();

		String getNickName();

		String getPWD();

		void lockSendButton();


	}
}
