/*
 * Shows the user's saved collection account and lets them pick the bank or the Alipay option.
 * Setup creates BankP and asks it for the card. The answer comes back through the BankFace
 * callbacks: getMoney with a BankBean, or onFailure with a message. getMoney stores the bean in
 * inforBean, which later clicks reuse. The bank row sends it to KnowAddBankUI with type "2", and
 * the option selectors send its cardId with "1" or "0" through getUpdateCard. payType records
 * which option showPay last highlighted.
 */
package com.elsanix.helper.ui.mine.wallte

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.bean.BankBean

@ContentView(R.layout.collction_information_ui)
class CollectionInformationUI : BaseUI(), BankP.BankFace, View.OnClickListener {

    private var bankP: BankP? = null

    private var inforBean: BankBean? = null

    override fun back(){
        finish()
    }

    override fun netWork() {}

    override fun setControlBasis() {
        setTitle("收款信息")
        bankP = BankP(this, activity)
        bankP!!.getDoctorUserCard("")
    }

    override fun prepareData() {
        findViewById<ImageView>(R.id.image_add_information).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_collection_bank).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_alipay_detail).setOnClickListener(this)
    }

    /**
     * Both rows are first reset to gray, so only the chosen option stays highlighted in green.
     */
    private fun showPay(ptype: Int) {
        findViewById<LinearLayout>(R.id.ll_collection_bank).setBackgroundResource(R.drawable.sp_gray_11)
        findViewById<LinearLayout>(R.id.ll_collection_alipay).setBackgroundResource(R.drawable.sp_gray_11)
        findViewById<ImageView>(R.id.cb_ui_cash_alipay).setImageDrawable(null)
        // Value 1 highlights the bank row and 0 highlights the Alipay row with its check image.
        // Any other value leaves both rows gray and payType unchanged.
        when (ptype) {
            1 -> {
                payType = 1;
                findViewById<LinearLayout>(R.id.ll_collection_bank).setBackgroundResource(R.drawable.sp_green_1)
            }
            0 -> {
                payType = 0;
                findViewById<ImageView>(R.id.cb_ui_cash_alipay).setImageResource(R.mipmap.information_select)
                findViewById<LinearLayout>(R.id.ll_collection_alipay).setBackgroundResource(R.drawable.sp_green_1)
            }
        }

    }

    /**
     * -1 means no option chosen yet; only showPay changes it.
     */
    private var payType = -1;
    override fun onLoadOver() {}
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_add_information -> {
                startActivity(Intent(activity, AddInformationUI::class.java))
            }
            R.id.cb_ui_cash_bank -> {
                showPay(1)
                // If getMoney has not run yet, inforBean is null and a null cardId is sent.
                bankP?.getUpdateCard("1",inforBean?.cardId)

            }
            R.id.cb_ui_cash_alipay -> {
                showPay(0)
                bankP?.getUpdateCard("0",inforBean?.cardId)
            }
            R.id.ll_collection_bank -> {
                val intent = Intent(activity, KnowAddBankUI::class.java)
                // inforBean may still be null here, and then the "bean" extra is null.
                intent.putExtra("bean", inforBean)
                intent.putExtra("type", "2")
                startActivity(intent)
                // Closing this screen means returning from the bank editor does not land back
                // here.
                finish()
            }

        }
    }

    override fun getStartActivity() {
        TODO("not implemented")
    }

    override fun getMoney(bankBean: BankBean?) {
        inforBean = bankBean
        // A null bean hides the bank row. A non-empty card number hides the add button, so a saved
        // card and the add button never show together.
        if (bankBean==null){
            findViewById<LinearLayout>(R.id.ll_collection_bank).visibility=View.GONE
        }
        if (!TextUtils.isEmpty(inforBean?.bankCard)){
            findViewById<ImageView>(R.id.image_add_information).visibility=View.GONE
        }
        if (TextUtils.isEmpty(bankBean?.bankCard)) {
            findViewById<LinearLayout>(R.id.ll_collection_bank).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_collection_bank).visibility = View.VISIBLE
            // Show only the leading part of the card number, depending on its length
            if (bankBean!!.bankCard.length == 14) {
                findViewById<TextView>(R.id.tv_collection_account_bank).text = bankBean.bankCard.substring(0, 5) + "****"
            } else if (bankBean.bankCard.length == 19) {
                findViewById<TextView>(R.id.tv_collection_account_bank).text = bankBean.bankCard.substring(0, 15) + "****"
            } else if (bankBean.bankCard.length == 16) {
                findViewById<TextView>(R.id.tv_collection_account_bank).text = bankBean.bankCard.substring(0, 12) + "****"
            } else if (bankBean.bankCard.length == 18) {
                findViewById<TextView>(R.id.tv_collection_account_bank).text = bankBean.bankCard.substring(0, 14) + "****"
            }
        }
    }

    override fun userId(): String? {
        // Each step is a safe call, so a missing application, user or helper gives null.
        return application?.userBean?.helper?.userId
    }

    override fun onFailure(code: String?, msg: String?) {
        // Only the message is shown. The code is ignored, and a null message shows nothing.
        if (msg != null) {
            makeText(msg)
        }
    }
}
