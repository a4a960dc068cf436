/*
 * Form for adding or editing an Alipay account. setControlBasis creates the BankP presenter and,
 * when launched with type "2", fills the three fields from the passed BankBean. The save button
 * sends the trimmed fields to BankP.getUserBindCard. Whether bankBean was loaded decides between
 * the edit call and the add call. BankP reports back through the BankFace callbacks, so
 * setControlBasis must run before any save click.
 */
package com.elsanix.helper.ui.mine.wallte

import android.content.Intent
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.bean.BankBean

/**
 * * === 支付宝 ===
 */
@ContentView(R.layout.knowledge_add_alipay_ui)
class KnowAddAlipayUI : BaseUI(), BankP.BankFace {
    private var bankP: BankP? = null
    /**
     * Set only when launched with type "2"; its presence selects the edit call and supplies the
     * cardId.
     */
    private var bankBean: BankBean? = null

    override fun netWork() {}
    override fun setControlBasis() {
        setTitle("添加支付宝")
        bankP = BankP(this, activity)

        // Only the exact string "2" enables edit mode; a missing or different extra leaves the
        // fields blank.
        if ("2" == intent.getStringExtra("type")) {
            bankBean = intent.getSerializableExtra("bean") as BankBean
            if (bankBean != null) {
                findViewById<EditText>(R.id.et_money_alipay_id).setText(bankBean?.aliCard)
                findViewById<EditText>(R.id.et_money_alipay_name).setText(bankBean?.userName)
                findViewById<EditText>(R.id.et_money_alipay_ID).setText(bankBean?.idNumber)
            }
        }
    }

    override fun prepareData() {

        // 判断被修改了么? 没有的话绑定
        findViewById<TextView>(R.id.tv_save_information).setOnClickListener {

            // Only the account field is required; an empty name or ID number is still sent.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.et_money_alipay_id).text.toString())) {
                makeText("请输入支付宝账号")
                return@setOnClickListener
            }
            if (bankBean != null && bankP != null) {
                val userId = application?.userBean?.helper?.userId
                val aliCard = findViewById<EditText>(R.id.et_money_alipay_id).text.trim().toString()
                val userName = findViewById<EditText>(R.id.et_money_alipay_name).text.trim().toString()
                val idNumber = findViewById<EditText>(R.id.et_money_alipay_ID).text.trim().toString()
                // Edit path: passes "2" and the existing cardId.
                bankP!!.getUserBindCard(
                    userId,
                    "",
                    aliCard,
                    userName,
                    "2",
                    idNumber,
                    "0",
                    bankBean?.cardId,
                    "",
                    ""
                )
            } else if (bankP != null) {
                val userId = application?.userBean?.helper?.userId
                val aliCard = findViewById<EditText>(R.id.et_money_alipay_id).text.trim().toString()
                val userName = findViewById<EditText>(R.id.et_money_alipay_name).text.trim().toString()
                val idNumber = findViewById<EditText>(R.id.et_money_alipay_ID).text.trim().toString()
                // Add path: passes "1" with an empty cardId.
                bankP!!.getUserBindCard(
                    userId,
                    "", aliCard, userName, "1", idNumber, "0", "", "", ""
                )
            }
        }
    }

    /**
     * The user ID actually sent comes from the application's user bean above, not from this
     * method.
     */
    override fun userId(): String = ""

    override fun back() {
        finish()
    }

    override fun onLoadOver() {}
    override fun getMoney(bankBean: BankBean?) {
        TODO("not implemented")
    }
    /**
     * Finishing here removes the form from the back stack.
     */
    override fun getStartActivity() {
        startActivity(Intent(activity, CollectionInformationUI::class.java))
        finish()
    }

    /**
     * The code is ignored, and a null message shows nothing.
     */
    override fun onFailure(code: String?, msg: String?) {
        if (msg != null) {
            makeText(msg)
        }
    }
}
