/*
 * Follows or unfollows a doctor and likes an item through NetworkUtils, then reports the outcome
 * to an AddFoucsFace so the view can update its list or follow label. The status string decides
 * the meaning: "1" means follow, and cancleFoucs always sends "2". Only the two-argument
 * constructor sets face, which every success callback reads. No onFailure is overridden, so
 * failures only reach the onHttpOver dismissal.
 */
package com.elsanix.helper.ui.mail;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.utils.NetworkUtils;

public class AddFoucsP extends PresenterBase{


	public AddFoucsP(FragmentActivity activity) {
		setActivity(activity);
	}

	private AddFoucsFace face;
	public AddFoucsP(AddFoucsFace face,FragmentActivity activity) {
		this.face=face;
		setActivity(activity);
	}
	public void addFoucs(final String status, final String doctorId,int position) {
		showProgressDialog();
		NetworkUtils.getNetworkUtils().addAttention(status, doctorId, new HttpBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				// Any status other than "1" takes the unfollow branch; for example, "2" shows the
				// cancel toast and calls cancleFoucsSuccess.
				if ("1".equals(status)) {
					makeText("关注成功");
					face.foucsSuccess(doctorId);
					// tvFollow may return null when the view has no label, so the text changes
					// only when a label is given.
					if (face.tvFollow()!=null) {
						face.tvFollow().setText("已关注");
					}
				}else {
					makeText("取消关注成功");
					face.cancleFoucsSuccess(doctorId);
					if (face.tvFollow()!=null) {
						face.tvFollow().setText("关注");
					}
				}
			}
			 
			@Override
			public void onHttpOver() {
				super.onHttpOver();
				dismissProgressDialog();
			}
		});
	}

	public interface AddFoucsFace{
		void foucsSuccess(String doctorId);
		void cancleFoucsSuccess(String doctorId);
		void addFabulousSuccess(int position);
		TextView tvFollow();
	}

	/**
	 * Same request as addFoucs with status fixed to "2", but it leaves the follow label alone.
	 */
	public void cancleFoucs(final String doctorId) {
		showProgressDialog();
		NetworkUtils.getNetworkUtils().addAttention("2", doctorId, new HttpBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				makeText("取消关注成功");
				face.cancleFoucsSuccess(doctorId);
				dismissProgressDialog();
			}
			@Override
			public void onHttpOver() {
				super.onHttpOver();
				dismissProgressDialog();
			}
		});

	}


	public void addFabulous(String fabulousId, final String targetId, final int position) {
		showProgressDialog();
		// position is passed back unchanged on success so the view can update that row.
		NetworkUtils.getNetworkUtils().addFabulous("1", fabulousId, targetId, "", "", "", new HttpBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				makeText("点赞成功");
				face.addFabulousSuccess(position);

			}
			@Override
			public void onHttpOver() {
				super.onHttpOver();
				dismissProgressDialog();
			}
		});

	}
}
