/*
 * Loads a page of ArtBean items for a keyword and a doctor, taking paging values from an ArtFace.
 * Page "1" replaces the list and any other page is appended. A failure dismisses the dialog and
 * calls onLoadOver.
 */
package com.elsanix.helper.ui.mail;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.bean.ArtBean;
import com.elsanix.helper.utils.NetworkUtils;

import java.util.List;

public class ArtP extends  PresenterBase{
	private ArtFace face;
	public ArtP(ArtFace face,FragmentActivity activity) {
		this.face=face;
		setActivity(activity);
	}
	
	/**
	 * 获取知晓
	 * @param keyword
	 */
	public void getCensusArtDetails(String keyword){
		showProgressDialog();
		// Page number, page size and doctor id are read when the request starts.
		NetworkUtils.getNetworkUtils().getCensusArtDetails(keyword, face.getPageNo(), face.getPageSize(), face.getDoctorId(), new HttpBack<ArtBean>() {

			@Override
			public void onSuccess(List<ArtBean> t) {
				super.onSuccess(t);
				// The page number is read again when the response arrives, and compared as a
				// string, so only exactly "1" replaces the list; "2" appends.
				if("1".equals(face.getPageNo())){
					face.setList(t);
				}else{
					face.addList(t);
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
	
	public interface ArtFace{

		String getPageSize();

		String getPageNo();

		String getDoctorId();

		void setList(List<ArtBean> list);

		void addList(List<ArtBean> list);

		/** A request failed: the list ends its refresh or load-more and steps back from the page it asked for. */
		void onLoadOver();
	}
}
