/*
 * Shows one agreement text chosen by the "type" string extra of the launching Intent.
 * setControlBasis reads the extras, builds the AgreementP presenter and picks the title.
 * prepareData asks the presenter for that type's protocol and decides which of the list, text and
 * web views are visible. The presenter answers through getProtocol, which loads the content into
 * the WebView when it holds the media protocol URL prefix and otherwise renders it as HTML in the
 * TextView. getProtocolList only keeps a list and hands it to the adapter.
 */
package com.elsanix.helper.ui.login

import android.text.Html
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView

import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.adapter.AgreementAdapter
import com.elsanix.helper.bean.AgreementBean

/**
 * 协议界面
 */
@ContentView(R.layout.ui_register_agreement)
class AgreementUI : BaseUI(), AgreementP.AgreementFace {

    /**
     * Needs type and agreementP from setControlBasis; with a null presenter the ?. skips the
     * request but the visibility is still set. The ifs compare distinct literals, so at most one
     * of them runs, and an unrecognised type sends nothing and leaves the layout's default
     * visibility. Types 30, 31 and 32 show the WebView and hide the TextView. All others show the
     * TextView, and 24, 10 and 26 leave the WebView in whatever state it already had.
     */
    override fun prepareData() {
        if ("24" == type) {
            agreementP?.getProtocol("24")
            findViewById<ListView>(R.id.lv_agreement).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_agreement).setVisibility(View.VISIBLE)
        }
        if ("25" == type) {
            agreementP?.getProtocol("25")
            findViewById<ListView>(R.id.lv_agreement).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_agreement).setVisibility(View.VISIBLE)
            findViewById<WebView>(R.id.web_agreement).setVisibility(View.GONE)
        }
        if ("10" == type) {
            agreementP?.getProtocol("10")
            findViewById<ListView>(R.id.lv_agreement).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_agreement).setVisibility(View.VISIBLE)
        }
        if ("26" == type) {
            agreementP?.getProtocol("26")
            findViewById<ListView>(R.id.lv_agreement).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_agreement).setVisibility(View.VISIBLE)
        }
        if ("30" == type) {
            agreementP?.getProtocol("30")
            findViewById<ListView>(R.id.lv_agreement).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_agreement).setVisibility(View.GONE)
            findViewById<WebView>(R.id.web_agreement).setVisibility(View.VISIBLE)
        }
        if ("31" == type) {
            agreementP?.getProtocol("31")
            findViewById<ListView>(R.id.lv_agreement).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_agreement).setVisibility(View.GONE)
            findViewById<WebView>(R.id.web_agreement).setVisibility(View.VISIBLE)
        }
        if ("32" == type) {
            agreementP?.getProtocol("32")
            findViewById<ListView>(R.id.lv_agreement).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_agreement).setVisibility(View.GONE)
            findViewById<WebView>(R.id.web_agreement).setVisibility(View.VISIBLE)
        }
        if ("33" == type) {
            agreementP?.getProtocol("33")
            findViewById<ListView>(R.id.lv_agreement).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_agreement).setVisibility(View.VISIBLE)
            findViewById<WebView>(R.id.web_agreement).setVisibility(View.GONE)
        }
        if ("34" == type) {
            agreementP?.getProtocol("34")
            findViewById<ListView>(R.id.lv_agreement).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_agreement).setVisibility(View.VISIBLE)
            findViewById<WebView>(R.id.web_agreement).setVisibility(View.GONE)
        }
        if ("35" == type) {
            agreementP?.getProtocol("35")
            findViewById<ListView>(R.id.lv_agreement).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_agreement).setVisibility(View.VISIBLE)
            findViewById<WebView>(R.id.web_agreement).setVisibility(View.GONE)
        }
        if ("36" == type) {
            agreementP?.getProtocol("36")
            findViewById<ListView>(R.id.lv_agreement).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_agreement).setVisibility(View.VISIBLE)
            findViewById<WebView>(R.id.web_agreement).setVisibility(View.GONE)
        }
        if ("38" == type) {
            agreementP?.getProtocol("38")
            findViewById<ListView>(R.id.lv_agreement).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_agreement).setVisibility(View.VISIBLE)
            findViewById<WebView>(R.id.web_agreement).setVisibility(View.GONE)
        }
        if ("47" == type) {
            agreementP?.getProtocol("47")
            findViewById<ListView>(R.id.lv_agreement).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_agreement).setVisibility(View.VISIBLE)
            findViewById<WebView>(R.id.web_agreement).setVisibility(View.GONE)
        }
    }

    /**
     * Chooses the view from the content itself, not from type. Content that contains the fixed
     * media protocol URL prefix is treated as a page address, and anything else as HTML markup.
     * For example, "<p>text</p>" goes through Html.fromHtml into tv_agreement.
     */
    override fun getProtocol(result: AgreementBean?) {

        if (result?.content?.contains("http://media.example/protocol/")!!) {
            val webSettings: WebSettings = findViewById<WebView>(R.id.web_agreement).getSettings()
            webSettings.setUseWideViewPort(true) //将图片调整到适合webview的大小
            webSettings.setLoadWithOverviewMode(true) // 缩放至屏幕的大小
            webSettings.setSupportZoom(true) //支持缩放，默认为true。是下面那个的前提。
            webSettings.setBuiltInZoomControls(true) //设置内置的缩放控件。若为false，则该WebView不可缩放
            webSettings.setDisplayZoomControls(false) //隐藏原生的缩放控件
            // Scales text to 160 percent of the default size, on top of the wide-viewport and
            // overview fitting set above.
            webSettings.setTextZoom(160)

            webSettings.setLoadsImagesAutomatically(true) //支持自动加载图片

            // The whole content string is passed as the URL, so any text around the address
            // becomes part of it.
            findViewById<WebView>(R.id.web_agreement).loadUrl(result?.content!!)
        } else {
            // Tags in the content become styled text; the one-argument fromHtml is the older
            // overload, deprecated since Android N.
            findViewById<TextView>(R.id.tv_agreement).setText(Html.fromHtml(result?.content))

        }

    }

    /**
     * Keeps the list in result and forwards it to agreementAdapter; while the adapter is null, ?.
     * skips the forwarding but the list is still kept.
     */
    override fun getProtocolList(result: MutableList<AgreementBean>?) {
        this.result = result
        agreementAdapter?.setList(result)

    }


    /**
     * Reads the "type" and "name" extras, and either is null when its extra is absent. Each known
     * type sets its own title, for example "25" gives "用户使用协议", while an unknown or missing type
     * leaves the title unchanged. The presenter is built here, so this has to run before
     * prepareData can issue a request.
     */
    override fun setControlBasis() {
        agreementP = AgreementP(this, getActivity())
        type = getIntent().getStringExtra("type")
        name = getIntent().getStringExtra("name")
        if ("24" == type) setTitle("隐私政策")
        if ("25" == type) setTitle("用户使用协议")
        if ("10" == type) setTitle("共享经济合作伙伴协议1")
        if ("26" == type) setTitle("某某共享经济合作伙伴协议")
        if ("30" == type) setTitle("示例大医生平台推广任务")
        if ("31" == type) setTitle("产品营销学术推广任务")
        if ("32" == type) setTitle("采信记录内容说明")
        if ("33" == type) setTitle("示例小助手注销说明")
        if ("34" == type) setTitle("推广合同说明一")
        if ("35" == type) setTitle("推广合同说明二")
        if ("36" == type) setTitle("共享经济合作伙伴协议2")
        if ("38" == type) setTitle("医药代表行为准则")
        if ("47" == type) setTitle("认证用户在平台劳务服务劳务报酬代扣代缴协议")
    }

    override fun onLoadOver() {
    }

    override fun netWork() {}

    override fun back() {
        finish()
    }

    /**
     * Compared against fixed string literals, so "24" and "024" count as different types.
     */
    var type: String? = null
    var name: String? = null

    /**
     * Last list delivered by getProtocolList, or null until one arrives.
     */
    var result: MutableList<AgreementBean>? = null

    /**
     * Created in setControlBasis with this screen as its callback target.
     */
    var agreementP: AgreementP? = null

    var agreementAdapter: AgreementAdapter<AgreementBean>? = null
}
