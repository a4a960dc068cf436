/*
 * Screen for entering or editing bank card details (card number, name, ID number, bank phone,
 * address) and sending them for binding. setControlBasis creates the BankP presenter, starts
 * watching the five fields to toggle the save button, and prefills the fields when launched with
 * "type" set to "2". prepareData attaches the save click handler, which checks each field and then
 * calls getUserBindCard. Afterwards getStartActivity opens CollectionInformationUI and closes this
 * screen, while onFailure shows the returned message.
 */
package com.elsanix.helper.ui.mine.wallte

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.bean.BankBean
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@ContentView(R.layout.knowledge_addd_bank_ui)
class KnowAddBankUI : BaseUI(), BankP.BankFace {

    private var bankP: BankP? = null
    /**
     * Set only in edit mode; prepareData sends "2" plus its cardId when present, otherwise "1"
     * with an empty card id.
     */
    private var bankBean: BankBean? = null

    override fun back() {

        finish()
    }

    /**
     * Replaces this screen with CollectionInformationUI so back navigation does not return here.
     */
    override fun getStartActivity() {
        startActivity(Intent(activity, CollectionInformationUI::class.java))
        finish()
    }

    override fun netWork() {
    }

    override fun onLoadOver() {
    }

    override fun setControlBasis() {
        setTitle("添加银行卡")
        bankP = BankP(this, activity)
        addSubmitButtonChange()

        // Any other "type" value leaves the form empty for adding a new card.
        if ("2" == intent.getStringExtra("type")) {
            bankBean = intent.getSerializableExtra("bean") as BankBean
            if (bankBean != null) {
                findViewById<EditText>(R.id.et_money_bank_id).setText(bankBean?.bankCard)

                findViewById<EditText>(R.id.et_money_bank_name).setText(bankBean?.userName)

                findViewById<EditText>(R.id.et_money_bank_ID).setText(bankBean?.idNumber)

                findViewById<EditText>(R.id.et_bank_phone).setText(bankBean?.mobile)

                findViewById<EditText>(R.id.et_money_bank_address).setText(bankBean?.address)
            }
        }

    }

    /**
     * 监听输入框文本变化，判断文本是否为空
     */
    private fun addSubmitButtonChange() {
        // Collection runs in lifecycleScope, so it is cancelled with the activity, and each
        // callbackFlow's awaitClose then removes its watcher.
        lifecycleScope.launch {
            val bankIDFlow: Flow<CharSequence> =
                findViewById<EditText>(R.id.et_money_bank_id).textChanges()
            val bankNameFlow: Flow<CharSequence> =
                findViewById<EditText>(R.id.et_money_bank_name).textChanges()
            val idNumberFlow: Flow<CharSequence> =
                findViewById<EditText>(R.id.et_money_bank_ID).textChanges()
            val phoneFlow: Flow<CharSequence> =
                findViewById<EditText>(R.id.et_bank_phone).textChanges()
            val addressFlow: Flow<CharSequence> =
                findViewById<EditText>(R.id.et_money_bank_address).textChanges()
            // 合并事件，获取文本改变的事件与开始事件结合
            val combinedFlow: Flow<Boolean> = combine(
                bankIDFlow,
                bankNameFlow,
                idNumberFlow,
                phoneFlow,
                addressFlow
            ) { first, second, third, fourth, fifth ->
                first.isNotBlank() && second.isNotBlank() && third.isNotBlank() &&
                    fourth.isNotBlank() && fifth.isNotBlank()
            }
            // combine emits only after every field has changed at least once, since textChanges
            // has no starting value; until then the button keeps its layout state. Example: four
            // fields filled and address blank gives isValid false, a disabled button and the embt
            // background.
            combinedFlow.collect { isValid: Boolean ->
                // 如果文本不为空，则启用提交按钮
                findViewById<TextView>(R.id.tv_save_information_bank).isEnabled = isValid
                if (isValid) {
                    findViewById<TextView>(R.id.tv_save_information_bank).background =
                        ContextCompat.getDrawable(applicationContext, R.mipmap.submitbt)
                } else {
                    findViewById<TextView>(R.id.tv_save_information_bank).background =
                        ContextCompat.getDrawable(applicationContext, R.mipmap.embt)
                }
            }
        }
    }

    override fun prepareData() {
        // The fields are checked in screen order; the first empty one shows its prompt and stops
        // the submit. These checks use isEmpty, so text made only of spaces passes here even
        // though the button logic treats it as blank.
        findViewById<TextView>(R.id.tv_save_information_bank).setOnClickListener {
            val bankID = findViewById<EditText>(R.id.et_money_bank_id).text.toString()
            if (TextUtils.isEmpty(bankID)) {
                makeText("请输入您本人储蓄卡卡号")
                return@setOnClickListener
            }
            val name = findViewById<EditText>(R.id.et_money_bank_name).text.toString()
            if (TextUtils.isEmpty(name)) {
                makeText("请输入您的姓名")
                return@setOnClickListener
            }
            val idNumber = findViewById<EditText>(R.id.et_money_bank_ID).text.toString()
            if (TextUtils.isEmpty(idNumber)) {
                makeText("请输入您的身份证号")
                return@setOnClickListener
            }
            val bankphone = findViewById<EditText>(R.id.et_bank_phone).text.toString()
            if (TextUtils.isEmpty(bankphone)) {
                makeText("请输入银行开户手机号")
                return@setOnClickListener
            }
            val address = findViewById<EditText>(R.id.et_money_bank_address).text.toString()
            if (TextUtils.isEmpty(address)) {
                makeText("请输入您的地址信息")
                return@setOnClickListener
            }
            // Null if the application, user or helper is missing; it is passed on unchanged.
            val userId = application?.userBean?.helper?.userId
            if (bankBean == null) {
                // The positional arguments differ only in the fifth ("1" add vs "2" edit) and
                // eighth (empty vs existing cardId) between the two calls.
                bankP?.getUserBindCard(userId, bankID, "", name, "1", idNumber, "1", "", bankphone, address)
            } else {
                bankP?.getUserBindCard(userId, bankID, "", name, "2", idNumber, "1", bankBean?.cardId, bankphone, address)
            }
        }
    }

    override fun onFailure(code: String?, msg: String?) {
        if (msg != null) {
            makeText(msg)
        }
    }

    /**
     * Always returns an empty string; the bind call takes the user id from the application
     * instead.
     */
    override fun userId(): String {
        return ""
    }

    override fun getMoney(bankBean: BankBean?) {
        TODO("not implemented")
    }

    /**
     * Emits the field's text after each edit, or an empty string if the editable is null; nothing
     * is emitted for the current text when collection starts.
     */
    private fun EditText.textChanges(): Flow<CharSequence> = callbackFlow {
        val listener = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                trySend(s ?: "")
            }
        }
        addTextChangedListener(listener)
        awaitClose { removeTextChangedListener(listener) }
    }

}
