package com.elsanix.helper.webview;

import com.lidroid.xutils.view.annotation.ContentView;
import com.elsanix.helper.R;

/**
 * Shows the privacy policy page that the server serves.
 */
@ContentView(R.layout.ui_webview)
public class PrivacyAgreementUI extends UserAgremmentUI {

    @Override
    protected String getPage() {
        return "page/privacy_policy";
    }

    @Override
    protected void setControlBasis() {
        setTitle("隐私协议");
    }
}
