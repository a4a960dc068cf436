/*
 * Loads a doctor's paged moment list and paged video list, both driven by the same HomeSubFace
 * paging values and type. Each request calls the matching set method for page "1" and the add
 * method otherwise. A failure dismisses the dialog and calls onLoadOver. There is no onHttpOver
 * override, so the dialog is closed only in onSuccess or onFailure.
 */
package com.elsanix.helper.ui.mail;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.bean.LiveBean;
import com.elsanix.helper.bean.MomentBean;
import com.elsanix.helper.utils.NetworkUtils;

import java.util.List;

/**
 * 动态列表
 */
public class DynamicP extends PresenterBase {
	/**
	 * Supplies type, page, size and doctor id, and receives both the moment and the video results.
	 */
	private HomeSubFace face;
	public DynamicP(HomeSubFace face ,FragmentActivity activity) {
		this.face=face;
		setActivity(activity);
	}
	
	public void getCensusDetails(){
		showProgressDialog();
		NetworkUtils.getNetworkUtils().getCensusDetails(face.getType(), face.getPageNo(), face.getPageSize(), face.getDoctorId(), new HttpBack<MomentBean>() {

			@Override
			public void onSuccess(List<MomentBean> t) {
				super.onSuccess(t);
				// The page is read at response time, so "1" resets the moment list and, for
				// example, "3" extends it.
				if ("1".equals(face.getPageNo())) {
					face.setDetailBean(t);
				}else {
					face.addDetailBean(t);
				}
				dismissProgressDialog();
			}
			
			@Override
			public void onFailure(HttpEnum httpEnum, String code, String msg) {
				super.onFailure(httpEnum, code, msg);
				dismissProgressDialog();	
				face.onLoadOver();
			}
		});
	}
	
	public void getCensusVideoDetails(){
		showProgressDialog();
		// Same query values as getCensusDetails, but the results are LiveBean video entries
		// delivered through the video methods.
		NetworkUtils.getNetworkUtils().getCensusVideoDetails(face.getType(), face.getPageNo(), face.getPageSize(), face.getDoctorId(), new HttpBack<LiveBean>() {

			@Override
			public void onSuccess(List<LiveBean> t) {
				super.onSuccess(t);
				if ("1".equals(face.getPageNo())) {
					face.setVideoDetailBean(t);
				}else {
					face.addVideoDetailBean(t);
				}
				dismissProgressDialog();
			}
			@Override
			public void onFailure(HttpEnum httpEnum, String code, String msg) {
				super.onFailure(httpEnum, code, msg);
				dismissProgressDialog();	
				face.onLoadOver();
			}
		});
	}
	
	public interface HomeSubFace{

		String getPageNo();

		String getPageSize();

		String getDoctorId();

		String getType();

		void setDetailBean(List<MomentBean> list);

		void addDetailBean(List<MomentBean> list);

		void setVideoDetailBean(List<LiveBean> list);

		void addVideoDetailBean(List<LiveBean> list);

		/** Called on a failed request, which no bean method above then ends: it ends the spinner and takes back the page. */
		void onLoadOver();
	}

}
