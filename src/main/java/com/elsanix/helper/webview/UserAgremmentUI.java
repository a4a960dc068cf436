/*
 * Loads a web page from the server into the layout's WebView. prepareData joins the
 * service_host_address string with the relative path from getPage. The plain WebViewClient keeps
 * link loads inside the view. back only finishes the screen.
 */
package com.elsanix.helper.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.view.annotation.ContentView;
import com.elsanix.helper.BaseUI;
import com.elsanix.helper.R;

/**
 * Shows the user agreement page that the server serves.
 */
@ContentView(R.layout.ui_webview)
public class UserAgremmentUI extends BaseUI {

    /**
     * No slash is added between host and path, so the host string must end with one; StartTest
     * expects exactly HOST plus this path.
     */
    protected String getPage() {
        return "page/user_agreement";
    }

    @Override
    protected void setControlBasis() {
        setTitle("用户注册协议");
    }

    @Override
    protected void prepareData() {
        WebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getString(R.string.service_host_address) + getPage());
    }

    @Override
    protected void netWork() {
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    public void onLoadOver() {
    }
}
