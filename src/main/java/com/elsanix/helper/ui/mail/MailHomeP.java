/*
 * Fetches one doctor's address-book detail for a HomeDetialFace, and deletes a doctor by id. The
 * delete shows a toast and finishes the activity on success. Both requests dismiss the progress
 * dialog only in onSuccess or onFailure.
 */
package com.elsanix.helper.ui.mail;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.bean.MailBookBean;
import com.elsanix.helper.utils.NetworkUtils;

public class MailHomeP extends PresenterBase {
	private HomeDetialFace face;
	public MailHomeP(HomeDetialFace face,FragmentActivity activity) {
		this.face=face;
		setActivity(activity);
	}
	
	public void getDoctorDetial(String doctorId){
		showProgressDialog();
		NetworkUtils.getNetworkUtils().mailDoctorInfo(doctorId, new HttpBack<MailBookBean>() {

			@Override
			public void onSuccess(MailBookBean t) {
				super.onSuccess(t);
				// The whole bean is handed to the view before the dialog closes.
				face.setResult(t);
				dismissProgressDialog();
				
			}
			
			@Override
			public void onFailure(HttpEnum httpEnum, String code, String msg) {
				super.onFailure(httpEnum, code, msg);
				dismissProgressDialog();	
			}
		});
	}
	

	
	public interface HomeDetialFace{

		void setResult(MailBookBean t);
	}

	public void getDetele(final String doctorId) {
		showProgressDialog();
		// The delete response body is ignored; success alone triggers the toast and finish, and a
		// failure keeps the screen open.
		NetworkUtils.getNetworkUtils().getDeleteDoctor(doctorId, new HttpBack<MailBookBean>() {

			@Override
			public void onSuccess(MailBookBean t) {
				super.onSuccess(t);
				makeText("删除成功");
				dismissProgressDialog();
				getActivity().finish();
				
			}
			
			@Override
			public void onFailure(HttpEnum httpEnum, String code, String msg) {
				super.onFailure(httpEnum, code, msg);
				dismissProgressDialog();	
			}
		});
	}
}
