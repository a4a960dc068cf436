/*
 * Loads the paged address-book list filtered by name and hospital, sends an answer choice for an
 * unreplied question, and loads the hospital filter list, all through NetworkUtils. Every failure
 * callback checks whether the server message contains its user-information error text. If it does,
 * the token and user are cleared, the current activity class is popped from UIManager and LoginUI
 * opens. Only getMialList shows a progress dialog, but all three callbacks dismiss it.
 */
package com.elsanix.helper.ui.mail;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.lidroid.mutils.utils.UIManager;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.bean.FilterHostptialBean;
import com.elsanix.helper.bean.MailBookBean;
import com.elsanix.helper.bean.UserBean;
import com.elsanix.helper.ui.login.LoginUI;
import com.elsanix.helper.utils.NetworkUtils;

import java.util.List;

public class MailListP extends PresenterBase {
	 private EmailBoxFace face;
	public MailListP(EmailBoxFace face,FragmentActivity activity) {
		this.face=face;
		setActivity(activity);
	}
	
	
	public void getMialList(){
		showProgressDialog();
		// Name and hospital filters are sent with the paging values read from the view.
		NetworkUtils.getNetworkUtils().getMailList(face.getTrueName(), face.getHosptial(), face.getPageNo(), face.getPageSize(), new HttpBack<MailBookBean>() {

			@Override
			public void onSuccess(List<MailBookBean> t) {
				super.onSuccess(t);
				// Page numbers are compared as strings: "1" replaces the list and any other value
				// appends.
				if (face.getPageNo().equals("1")) {
					face.setList(t);
				}else {
					face.addList(t);
				}
				dismissProgressDialog();
			}
			@Override
			public void onFailure(HttpEnum httpEnum, String code, String msg) {
				super.onFailure(httpEnum, code, msg);
				dismissProgressDialog();
				// This matches the server's user-information error text; any other failure only
				// closes the dialog.
				if (msg.contains("用户信息错误")) {
					// Resets the stored session before returning to login, so LoginUI starts
					// without the old token or user.
					application.setToken("");
					application.setUserBean(new UserBean());
					// The current screen is removed through UIManager before LoginUI starts.
					UIManager.getInstance().popActivity(getActivity().getClass());
					Intent intent=new Intent(getActivity(),LoginUI.class);
					getActivity().startActivity(intent);
				}
			}
			@Override
			public void onHttpOver() {
				super.onHttpOver();
				dismissProgressDialog();
			}
		});
	}
	
	/**
	 * 发送未回复的问题
	 * @param agreed
	 * @param tempId
	 */
	public void getAskAgreed(String agreed,String tempId){
		// No dialog is shown for this request; a success only toasts and leaves the list
		// unchanged.
		NetworkUtils.getNetworkUtils().getNoAgreedAsk(agreed, tempId, new HttpBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				makeText("发送成功");
				dismissProgressDialog();
			}
			@Override
			public void onFailure(HttpEnum httpEnum, String code, String msg) {
				super.onFailure(httpEnum, code, msg);	
				dismissProgressDialog();
				if (msg.contains("用户信息错误")) {
					application.setToken("");
					application.setUserBean(new UserBean());
					UIManager.getInstance().popActivity(getActivity().getClass());
					Intent intent=new Intent(getActivity(),LoginUI.class);
					getActivity().startActivity(intent);
				}
			}
			@Override
			public void onHttpOver() {
				super.onHttpOver();
				dismissProgressDialog();
			}
			
		});
	}
	
	/**
	 * 医院列表
	 */
	public void getSearchHospitalList(){
		NetworkUtils.getNetworkUtils().getFilterHospitalList(new HttpBack<FilterHostptialBean>() {

			@Override
			public void onSuccess(List<FilterHostptialBean> t) {
				super.onSuccess(t);
				// The full hospital list is handed to the view for its filter.
				face.setHospital(t);
				dismissProgressDialog();
			}
			@Override
			public void onFailure(HttpEnum httpEnum, String code, String msg) {
				super.onFailure(httpEnum, code, msg);	
				dismissProgressDialog();
				if (msg.contains("用户信息错误")) {
					application.setToken("");
					application.setUserBean(new UserBean());
					UIManager.getInstance().popActivity(getActivity().getClass());
					Intent intent=new Intent(getActivity(),LoginUI.class);
					getActivity().startActivity(intent);
				}
			}
			@Override
			public void onHttpOver() {
				super.onHttpOver();
				dismissProgressDialog();
			}
			
		});
	}
	
	public interface EmailBoxFace{

		String getHosptial();

		String getTrueName();

		String getPageSize();

		String getPageNo();

		void setList(List<MailBookBean> list);

		void addList(List<MailBookBean> list);

		void setHospital(List<FilterHostptialBean> list);

		/**
		 * Part of the view contract, but not called by this presenter.
		 */
		void getSuccess();
	}

}
