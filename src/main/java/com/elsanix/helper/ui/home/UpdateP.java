/*
 * Presenter that sends a version string to the server and gives the returned UpdateVersionBean to
 * AppUpdateFace.updateResult. No dialog is opened here, but success and failure both dismiss it.
 * On failure the view receives nothing.
 */
package com.elsanix.helper.ui.home;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.bean.UpdateVersionBean;
import com.elsanix.helper.utils.NetworkUtils;

/**
 * @ClassName: UpdateP
 * @Description:版本更新
 */
public class UpdateP extends PresenterBase {

	/**
	 * Public, so code outside the presenter can read or swap the callback after construction.
	 */
	public AppUpdateFace face;

	public UpdateP(AppUpdateFace face, FragmentActivity activity) {
		this.face = face;
		this.setActivity(activity);
	}


	public void getUpdateVersion (String version){
		NetworkUtils.getNetworkUtils().getUpdateVersion(version,new HttpBack<UpdateVersionBean>(){
			@Override
			public void onSuccess(UpdateVersionBean t) {
				super.onSuccess(t);
				face.updateResult(t);
				dismissProgressDialog();
			}

			@Override
			public void onFailure(HttpEnum error, String errorCode,
								  String errorMsg) {
				super.onFailure(error, errorCode, errorMsg);
				dismissProgressDialog();
			}
		});
	}


	public interface AppUpdateFace {
		void updateResult(UpdateVersionBean bean);
	}

}
