/*
 * Presenter for a hospital search screen that lists hospitals for a code, or adds a typed hospital
 * name and returns it to the caller. addHospotal posts the name and city code and reads
 * data.hospitalId from the JSON reply. It then calls getHospotal, which loads the full list to
 * look for a hospital with the same name, puts the name and id in the result Intent and finishes
 * the activity.
 */
package com.elsanix.helper.search;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.mutils.network.HttpBack;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.bean.HospotalBean;
import com.elsanix.helper.utils.NetworkUtils;

import java.util.List;

/**
 * 搜索医院
 */
public class SearchHosptalP extends PresenterBase {

	private SearchHosptalFace face;

	public SearchHosptalP(SearchHosptalFace face, FragmentActivity activity) {
		this.face = face;
		this.setActivity(activity);
	}

	public void getHospotall() {
		showProgressDialog();
		// The code is read from the view at call time, not from state kept here.
		NetworkUtils.getNetworkUtils().getHospotalDoctor(face.getCode(),new HttpBack<HospotalBean>(){
			@Override
			public void onSuccess(List<HospotalBean> t) {
				super.onSuccess(t);
				face.setHospotal(t);
				dismissProgressDialog();
			}

			@Override
			public void onHttpOver() {
				super.onHttpOver();
				dismissProgressDialog();
			}
		});
	}

	public void addHospotal(){
		showProgressDialog();
		NetworkUtils.getNetworkUtils().addHospotal(face.getHospotal(),face.getCityCode(),new HttpBack<String>(){
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				JSONObject jsonObject = JSONObject.parseObject(t);
				// Falls back to an empty id when the reply does not parse to an object.
				String data = "";
				if (null!=jsonObject){
					data = jsonObject.getJSONObject("data").getString("hospitalId");
				}
				getHospotal(face.getHospotal(),data);
			}

			@Override
			public void onHttpOver() {
				super.onHttpOver();
				dismissProgressDialog();
			}
		});
	}

	public void getHospotal(String hospotal,String hosptalId){
		NetworkUtils.getNetworkUtils().getHospotal(new HttpBack<HospotalBean>(){
			@Override
			public void onSuccess(List<HospotalBean> t) {
				super.onSuccess(t);
				dismissProgressDialog();
				// Starts from the id passed in. It is replaced by the id of any listed hospital
				// whose name equals the typed name exactly, and with several matches the last one
				// wins.
				String hosptaId = hosptalId;
				for (int i = 0; i < t.size(); i++) {
					if (hospotal.equals(t.get(i).getName())){
						hosptaId = t.get(i).getHospitalId();
					}
				}
				Intent intent = new Intent();
				intent.putExtra("hosptalName",hospotal);
				intent.putExtra("hosptalId",hosptaId);
				Log.e("lym","hosptalName"+hospotal+"::::::::::::::::hosptalId:"+hosptaId);
				getActivity().setResult(Activity.RESULT_OK,intent);
				getActivity().finish();
			}

			@Override
			public void onHttpOver() {
				super.onHttpOver();
				dismissProgressDialog();
			}
		});
	}

	public interface SearchHosptalFace {
		String getCode();
		String getCityCode();
		String getHospotal();
		void setHospotal(List<HospotalBean> list);
	}

}
