/*
 * Presenter that fetches a protocol text by type. Type "6" expects a list reply that goes to
 * getProtocolList, and any other type expects one AgreementBean that goes to getProtocol. Both
 * branches show the dialog first and dismiss it on success, failure and request end.
 */
package com.elsanix.helper.ui.login;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.bean.AgreementBean;
import com.elsanix.helper.utils.NetworkUtils;

import java.util.List;

/**
 * @ClassName: AgreementP
 * @Description:协议
 */
public class AgreementP extends PresenterBase {

	private AgreementFace face;

	public AgreementP(AgreementFace face, FragmentActivity activity) {
		this.face = face;
		this.setActivity(activity);
	}

	public void getProtocol(String type) {
		// Compared as "6".equals(type), so a null type falls to the single-bean branch instead of
		// throwing.
		if ("6".equals(type)) {
			showProgressDialog();
			// This HttpBack overrides the list onSuccess overload, so the reply is read as a list.
			NetworkUtils.getNetworkUtils().getProtocol(type, new HttpBack<AgreementBean>() {
				@Override
				public void onSuccess(List<AgreementBean> t) {
					super.onSuccess(t);
					face.getProtocolList(t);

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
		} else {
			showProgressDialog();
			// Same request, but overriding the single-object onSuccess makes the reply a single
			// bean.
			NetworkUtils.getNetworkUtils().getProtocol(type, new HttpBack<AgreementBean>() {
				@Override
				public void onSuccess(AgreementBean bean) {
					super.onSuccess(bean);
					face.getProtocol(bean);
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
	}

	public interface AgreementFace {
		void getProtocol(AgreementBean bean);

		void getProtocolList(List<AgreementBean> t);
	}

}
