/*
 * Turns one fixed consent sentence into five green, tappable agreement titles on a TextView. Each
 * title range gets a ForegroundColorSpan and a ClickableSpan over the same character offsets. Four
 * clicks open AgreementUI, each with a different "type" extra, and one opens PrivacyAgreementUI.
 * The offsets are hard-coded, so any change to the sentence must move both sets of ranges
 * together.
 */
package com.elsanix.helper.utils

import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import android.content.Intent
import com.elsanix.helper.ui.login.AgreementUI
import com.elsanix.helper.webview.PrivacyAgreementUI

object ThreeAgreementUtils {

    fun setAgreementText(activity: Activity?, textView: TextView) {

        // Offsets are end-exclusive and include the book-title brackets: the seven-character
        // prefix fills 0 to 6, so 《用户使用协议》 spans 7 to 15. A 与 separator sits between titles, up to
        // 《推广合同2》 at 55 to 62, the string's full length.
        val ss =
            SpannableString("我已阅读并同意《用户使用协议》与《隐私政策》与《认证用户在平台劳务服务劳务报酬代扣代缴协议》与《推广合同1》与《推广合同2》")

        //设置部分文字点击事件
        val clickableSpan: ClickableSpan
        val clickableSpan2: ClickableSpan
        val clickableSpan3: ClickableSpan
        val clickableSpan4: ClickableSpan
        val clickableSpan5: ClickableSpan
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor("#01C672")),
            7,
            15,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        ss.setSpan(
            ForegroundColorSpan(Color.parseColor("#01C672")),
            16,
            22,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor("#01C672")),
            23,
            46,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor("#01C672")),
            47,
            54,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            ForegroundColorSpan(Color.parseColor("#01C672")),
            55,
            62,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        // A fully transparent highlight stops a tap from painting a background over the pressed
        // title.
        textView.highlightColor = Color.argb(0, 64, 0, 0)
        clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent =
                    Intent(activity, AgreementUI::class.java)
                // Each AgreementUI click differs from the others only in this "type" value.
                intent.putExtra("type", "25")
                activity?.startActivity(intent)
            }

            // Not calling super skips ClickableSpan's default link colour and underline, so the
            // green ForegroundColorSpan stays visible and the text is not underlined.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        // The privacy policy opens its own screen with no extras, unlike the other four titles.
        clickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(
                    activity,
                    PrivacyAgreementUI::class.java
                )
                activity?.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        clickableSpan3 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent =
                    Intent(activity, AgreementUI::class.java)
                intent.putExtra("type", "47")
                activity?.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        clickableSpan4 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent =
                    Intent(activity, AgreementUI::class.java)
                intent.putExtra("type", "34")
                activity?.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        clickableSpan5 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent =
                    Intent(activity, AgreementUI::class.java)
                intent.putExtra("type", "35")
                activity?.startActivity(intent)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        // Click ranges must match the colour ranges above, otherwise the green text and the
        // tappable text drift apart.
        ss.setSpan(clickableSpan, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(clickableSpan2, 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(clickableSpan3, 23, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(clickableSpan4, 47, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(clickableSpan5, 55, 62, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = ss
        // ClickableSpan.onClick only fires when the TextView uses LinkMovementMethod.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
