/*
 * Loads notification messages one page at a time, and loads one combined message summary, passing
 * the results to the view through MessageFace. getMsg reads the page number and size from the
 * view. Page "1" replaces the view's list and any other page is appended, so the view must set its
 * page number before each call. Every failure dismisses the dialog, and a failed getMsg also calls
 * onLoadOver.
 */
package com.elsanix.helper.ui.message;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.bean.AllMessageBean;
import com.elsanix.helper.bean.NotifyMessageBean;
import com.elsanix.helper.utils.NetworkUtils;

import java.util.List;

public class MessageP extends PresenterBase{
	private MessageFace face;

	public MessageP(MessageFace face, FragmentActivity activity) {
		this.face = face;
		setActivity(activity);
	}

	public void getMsg(){
		showProgressDialog();
		NetworkUtils.getNetworkUtils().notifyMessage(face.getPageNo(),face.getPageSize(),
				new HttpBack<NotifyMessageBean>() {
					@Override
					public void onSuccess(List<NotifyMessageBean> list) {
						super.onSuccess(list);
						// The page number is compared as a string: "1" replaces the list and "2"
						// appends. A value such as "01" is not equal to "1", so it would also
						// append.
						if ("1".equals(face.getPageNo())){
							face.setResult(list);
						}else {
							face.addResult(list);
						}
						dismissProgressDialog();
					}

					@Override
					public void onFailure(HttpEnum he, String code, String errorMsg) {
						super.onFailure(he, code, errorMsg);
						Log.e("lym","----"+he+"----"+code+"---"+errorMsg);
						dismissProgressDialog();
						// onLoadOver has an empty default, so a view that does not override it
						// sees no change here.
						face.onLoadOver();
					}
				});
	}

	//获取所有消息
	public void getAllMsg() {
		showProgressDialog();
		NetworkUtils.getNetworkUtils().getNewMsg(new HttpBack<AllMessageBean>() {
			@Override
			public void onSuccess(AllMessageBean allMessageBean) {
				super.onSuccess(allMessageBean);
				dismissProgressDialog();
				face.setMsg(allMessageBean);

			}

			@Override
			public void onFailure(HttpEnum he, String code, String errorMsg) {
				super.onFailure(he, code, errorMsg);
				// A failed getAllMsg makes no call on the view; setMsg only runs on success.
				dismissProgressDialog();

			}

		});
	}


	public interface MessageFace{
		void setResult(List<NotifyMessageBean> list);
		void addResult(List<NotifyMessageBean> list);
		String getPageNo();
		String getPageSize();
		void setMsg(AllMessageBean allMessageBean);
		void deleteSuccess(int positon);
		/** The page asked for by getMsg did not arrive. */
		default void onLoadOver() {
		}
	}
}
