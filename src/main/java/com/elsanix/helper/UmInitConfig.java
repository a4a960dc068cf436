package com.elsanix.helper;

import android.content.Context;
import android.text.TextUtils;

import com.lidroid.mutils.MUtils;
import com.umeng.commonsdk.UMConfigure;

/**
 * Full analytics setup, run once the user has agreed to the privacy terms. The device id it gets is kept as
 * "deviceToken", which the log-in reports to the server.
 */
public class UmInitConfig {

    public void UMinit(Context context) {
        UMConfigure.submitPolicyGrantResult(context, true);
        UMConfigure.init(context, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        String deviceToken = UMConfigure.getUMIDString(context);
        if (!TextUtils.isEmpty(deviceToken)) {
            MUtils.getMUtils().setShared("deviceToken", deviceToken);
        }
    }
}
