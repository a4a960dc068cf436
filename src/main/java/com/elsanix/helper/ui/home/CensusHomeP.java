/*
 * Presenter for home-page statistics with two independent requests, one for census numbers and one
 * for an article count. Each request passes its bean to the matching CensusFace method. Neither
 * method opens the progress dialog, but every success, failure and end callback dismisses it.
 */
package com.elsanix.helper.ui.home;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.bean.CensusArtBean;
import com.elsanix.helper.bean.CensusBean;
import com.elsanix.helper.utils.NetworkUtils;

/**
 * @ClassName: CensusHomeP
 * @Description:获取数据统计
 */
public class CensusHomeP extends PresenterBase {

	private CensusFace face;

	public CensusHomeP(CensusFace face, FragmentActivity activity) {
		this.face = face;
		this.setActivity(activity);
	}

	public void getCensusNumber() {
		// Overrides the single-object onSuccess overload, so the response arrives as one
		// CensusBean.DataBean rather than a list.
		NetworkUtils.getNetworkUtils().getCensusNumber(new HttpBack<CensusBean.DataBean>() {
			@Override
			public void onSuccess(CensusBean.DataBean bean) {
				super.onSuccess(bean);
				face.getCensusResult(bean);
				dismissProgressDialog();
			}
			@Override
			public void onFailure(HttpEnum error, String errorCode, String errorMsg) {
				super.onFailure(error, errorCode, errorMsg);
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
	 * Shares no state with getCensusNumber, so the two may be called in any order.
	 */
	public void getArtCount() {
		NetworkUtils.getNetworkUtils().getArtCount(new HttpBack<CensusArtBean>() {
			@Override
			public void onSuccess(CensusArtBean bean) {
				super.onSuccess(bean);
				face.getArtCount(bean);
				dismissProgressDialog();
			}

			@Override
			public void onFailure(HttpEnum error, String errorCode, String errorMsg) {
				super.onFailure(error, errorCode, errorMsg);
				dismissProgressDialog();
			}
			@Override
			public void onHttpOver() {
				super.onHttpOver();
				dismissProgressDialog();
			}
		});
	}

	public interface CensusFace {
		void getCensusResult(CensusBean.DataBean bean);
		void getArtCount(CensusArtBean bean);
	}


}
