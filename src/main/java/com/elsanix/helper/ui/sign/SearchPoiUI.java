/*
 * Screen that registers as a Huawei map-ready callback but leaves all its hooks empty, so its only
 * behaviour is that back() closes the activity through finish().
 */
package com.elsanix.helper.ui.sign;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.OnMapReadyCallback;
import com.elsanix.helper.BaseUI;

public class SearchPoiUI extends BaseUI implements OnMapReadyCallback {
    @Override
    public void onMapReady(HuaweiMap hMap) {

    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void prepareData() {

    }

    @Override
    protected void netWork() {

    }

    @Override
    protected void setControlBasis() {

    }

    @Override
    public void onLoadOver() {

    }
}
