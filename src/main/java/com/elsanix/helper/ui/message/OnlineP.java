package com.elsanix.helper.ui.message;

import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.ui.login.LoginUI;
import com.elsanix.helper.utils.NetworkUtils;

public class OnlineP extends PresenterBase{
	private OnlineFace face;

	public OnlineP(OnlineFace face, FragmentActivity activity) {
		this.face = face;
		setActivity(activity);
	}

	/**
	 * Checks whether the session is still online, using the value from getToken.
	 */
	public void getOnline(){
		showProgressDialog();
		NetworkUtils.getNetworkUtils().getHomeIsOnline(application.getToken(),new HttpBack<String>() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				JSONObject jsonObject = JSONObject.parseObject(result);
				if (jsonObject!=null){
					String status = jsonObject.getString("status");
					Log.i("lym",status);
					// Only status "0" ends the session: it clears the value set through setToken and
					// opens the login screen. Any other status leaves things as they are.
					if (status.equals("0")){
						application.setToken("");
						Intent intent = new Intent(activity, LoginUI.class);
						activity.startActivity(intent);
					}
				}
				// The dialog is dismissed after the login screen is started, and also when the
				// response does not parse.
				dismissProgressDialog();
			}

			@Override
			public void onFailure(HttpEnum he, String code, String errorMsg) {
				super.onFailure(he, code, errorMsg);
				dismissProgressDialog();
				Log.i("lym",errorMsg);
			}
		});
	}


	public interface OnlineFace{
	}
}
