/*
 * Adds a doctor through getAddDoctor, or edits an existing entry through getUpdateDoctor, sending
 * the fields read from a CentifedFace to NetworkUtils. Either call finishes the activity after a
 * success toast. Required-field checks run only when adding with auth "2". Failures just dismiss
 * the progress dialog.
 */
package com.elsanix.helper.ui.mail;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.utils.NetworkUtils;

public class CentifedP extends PresenterBase {

	private CentifedFace face;
	
	public CentifedP(CentifedFace face,FragmentActivity activity) {
		this.face=face;
		setActivity(activity);
	}
	
	public void getAddDoctor(){
		// Only when getAuth returns "2" must name, job title, hospital and mobile be filled; any
		// other auth value sends the fields unchecked. Department, WeChat and email are never
		// checked.
		if ("2".equals(face.getAuth())) {
		if (TextUtils.isEmpty(face.getTrueName())) {
			makeText("请输入您的名字");
			return;
		}
		if (TextUtils.isEmpty(face.getJobTitle())) {
			makeText("请输入您的职称");
			return;
		}
		if (TextUtils.isEmpty(face.getHospital())) {
			makeText("请选择医院");
			return;
		}
		if (TextUtils.isEmpty(face.getMobile())) {
			makeText("请输入您的手机号");
			return;
		}
		}
		showProgressDialog();
		// Province, city and area ids are sent only by this add request.
		NetworkUtils.getNetworkUtils().getAddDoctor(face.getAuth(), face.getDoctorId(), face.getTrueName(), face.getJobTitle(), face.getHospital(), face.getDeptId(), face.getMobile(), face.getWechat(), face.getEmail(),face.getCityId(), face.getProvinceId(), face.getAreaId(), new HttpBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// The dialog is closed before finish so it does not outlive the activity.
				dismissProgressDialog();
				makeText("添加成功");
				getActivity().finish();
				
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
	
	/**
	 * Edits by getRelateId and getUpdateAuth instead of getDoctorId and getAuth, runs no field
	 * checks, and sends no region ids.
	 */
	public void getUpdateDoctor(){
		NetworkUtils.getNetworkUtils().getUpdateDoctor(face.getRelateId(), face.getUpdateAuth(), face.getTrueName(), face.getJobTitle(), face.getHospital(), face.getDeptId(), face.getMobile(), face.getWechat(), face.getEmail(), new HttpBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				dismissProgressDialog();
				makeText("修改成功");
				getActivity().finish();
				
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
	
	public interface CentifedFace{

		String getRelateId();

		String getUpdateAuth();

		String getAuth();

		String getDoctorId();

		String getTrueName();

		String getJobTitle();

		String getHospital();

		String getDeptId();

		String getMobile();

		String getWechat();

		String getEmail();

		String getProvinceId();

		String getCityId();

		String getAreaId();
	}
}
