/*
 * Shows the real-name verification dialogs through XPopup. There is one for a pending review, one
 * for a rejection, one for when verification is required, and one for an approval. Each builds a
 * CertificationPop with a message and a code string, and only the confirm callback differs between
 * them. The rejected and required dialogs open CertificationUI. The pending dialog posts an
 * EventBus event, and the approved dialog does nothing on confirm.
 */
package com.elsanix.helper.utils

import android.content.Context
import android.content.Intent
import com.lxj.xpopup.XPopup
import com.elsanix.helper.pop.CertificationPop
import com.elsanix.helper.ui.mine.CertificationUI
import org.greenrobot.eventbus.EventBus

object CertificationPopUtil {

    fun showProcessPop(
        context: Context
    ) {
        XPopup.Builder(context)
            .asCustom(
                CertificationPop(
                    context,
                    object : CertificationPop.OnClickListener {

                        // The context is registered first, and only when not already registered,
                        // so it can receive the "mineMess" event posted next without a duplicate
                        // registration.
                        override fun onCommit() {
                            if (!EventBus.getDefault().isRegistered(context))
                                EventBus.getDefault().register(context)
                            EventBus.getDefault().post("mineMess")
                        }

                    },
                    "您的实名认证申请正在审核中",
                    "3"
                )
            )
            .show()
    }

    fun popFailDialog(context: Context) {
        XPopup.Builder(context)
            .asCustom(
                CertificationPop(
                    context,
                    object : CertificationPop.OnClickListener {
                        override fun onCommit() {
                            // The rejected dialog and the verification-required dialog share this
                            // action, which opens CertificationUI so the details can be submitted
                            // again.
                            val intent = Intent(context, CertificationUI::class.java)
                            context.startActivity(intent)
                        }
                    },
                    "您的实名认证申请未通过，请您仔细核对您所填的个人信息后重新提交",
                    "2"
                )
            ).show()
    }

    fun popDialog(context: Context) {
        XPopup.Builder(context)
            .asCustom(
                CertificationPop(
                    context,
                    object : CertificationPop.OnClickListener {
                        override fun onCommit() {
                            val intent = Intent(context, CertificationUI::class.java)
                            context.startActivity(intent)
                        }
                    },
                    "使用禾悦小助手的功能前请您完成实名认证，提交认证申请后平台将于1-3个工作日内审核您的认证请求，审核过程中暂时无法使用其他功能",
                    "2"
                )
            ).show()
    }

    fun popSuccessDialog(context: Context) {
        XPopup.Builder(context)
            .asCustom(
                CertificationPop(
                    context,
                    object : CertificationPop.OnClickListener {
                        // Left empty, so confirming the approval starts no further action.
                        override fun onCommit() {
                        }
                    },
                    "您的实名认证申请已审核通过",
                    "1"
                )
            ).show()
    }

}
