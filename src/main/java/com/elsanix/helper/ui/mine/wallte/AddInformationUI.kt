/*
 * Entry screen for adding payment details. Tapping the bank row opens KnowAddBankUI and closes
 * this screen, so going back from there skips it.
 */
package com.elsanix.helper.ui.mine.wallte

import android.content.Intent
import android.widget.LinearLayout
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R

@ContentView(R.layout.add_information_ui)
class  AddInformationUI :BaseUI(){
   override fun back(){
        finish()
    }

    override fun setControlBasis() {
        setTitle("添加收款信息")
    }
    override fun netWork() {}

    override fun prepareData() {
        findViewById<LinearLayout>(R.id.ll_information_bank).setOnClickListener {
            startActivity(Intent(activity, KnowAddBankUI::class.java))
            finish()
        }
    }

    override fun onLoadOver() {

    }
}
