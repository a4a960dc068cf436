/*
 * Presenter that loads live categories for an id and hands the list to its view callback.
 * getLiveCategory shows the progress dialog, asks NetworkUtils for the list, and dismisses the
 * dialog on both success and failure. Only success reaches setListResult, so the view receives
 * nothing when the request fails.
 */
package com.elsanix.helper.search;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.lidroid.mutils.network.HttpEnum;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.bean.CategoryBean;
import com.elsanix.helper.utils.NetworkUtils;

import java.util.List;

/**
 * 分类选择P
 */
public class CategoryChooseP extends PresenterBase {
	private CategoryChooseP presenter;
	private CategoryChooseFace face;

	public CategoryChooseP(CategoryChooseFace face, FragmentActivity activity) {
		this.face = face;
		this.setActivity(activity);
	}

	/**
	 * The id goes to the request unchanged, and results reach callers only through the
	 * CategoryChooseFace given to the constructor.
	 */
	public void getLiveCategory(String id) {
		showProgressDialog();
		NetworkUtils.getNetworkUtils().getLiveCategory(id,
				new HttpBack<CategoryBean>() {
					@Override
					public void onSuccess(List<CategoryBean> t) {
						super.onSuccess(t);
						dismissProgressDialog();
						face.setListResult(t);
					}

					@Override
					public void onFailure(HttpEnum error, String errorCode,
										  String errorMsg) {
						super.onFailure(error, errorCode, errorMsg);
						dismissProgressDialog();
					}
				});
	}

	public interface CategoryChooseFace {
		void setListResult(List<CategoryBean> list);
	}

}
