/*
 * Presenter that fetches the region list, sorts it by first letter and passes it to the
 * LocationFace view. The dialog shown in getRegion is closed after delivery and again in
 * onHttpOver, which also covers requests that never reach onSuccess.
 */
package com.elsanix.helper.search;

import androidx.fragment.app.FragmentActivity;

import com.lidroid.mutils.network.HttpBack;
import com.elsanix.helper.PresenterBase;
import com.elsanix.helper.bean.Region;
import com.elsanix.helper.utils.NetworkUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 地理位置选择
 */
public class LocationP extends PresenterBase {

	private LocationFace face;

	public LocationP(LocationFace face, FragmentActivity activity) {
		this.face = face;
		this.setActivity(activity);
	}

	public void getRegion() {
		showProgressDialog();
		NetworkUtils.getNetworkUtils().getRegion(new HttpBack<Region>() {
			@Override
			public void onSuccess(List<Region> t) {
				super.onSuccess(t);
				// Sorts the list in place before delivery. Entries whose first letter is "#" go to
				// the end and the rest compare as strings, so the letters A, #, B come out as A,
				// B, #.
				Collections.sort(t, new Comparator<Region>() {
					@Override
					public int compare(Region o1, Region o2) {
						if (o2.getFirstLetter().equals("#")){
							return o1.getFirstLetter().equals("#") ? 0 : -1;
						} else if (o1.getFirstLetter().equals("#")) {
							return 1;
						} else {
							return o1.getFirstLetter().compareTo(o2.getFirstLetter());
						}
					}
				});
				face.setLocation(t);
				dismissProgressDialog();
			}

			@Override
			public void onHttpOver() {
				super.onHttpOver();
				dismissProgressDialog();
			}
		});

	}

	public interface LocationFace {
		void setLocation(List<Region> list);
	}

}
