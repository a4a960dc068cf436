/*
 * Screen that opens AgreementUI from either of its two rows, passing a different "type" extra for
 * each. The data and network hooks inherited from BaseUI are left empty, so nothing is loaded
 * here.
 */
package com.elsanix.helper.ui.mine

import android.content.Intent
import android.widget.LinearLayout
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.ui.login.AgreementUI

/**
 * 我的=>平台任务页面
 *
 */
@ContentView(R.layout.platform_task_ui)
class PlatformTaskUI : BaseUI() {

    /**
     * Sets the title and attaches both click handlers. Each tap starts a new AgreementUI.
     */
    override fun setControlBasis() {
        //标题
        setTitle("平台任务")

        //平台任务说明
        findViewById<LinearLayout>(R.id.ll_plate_task).setOnClickListener {
            val intent = Intent(activity, AgreementUI::class.java)
            // The "type" extra is the only thing that sets this tap apart from the one below,
            // which sends "31".
            intent.putExtra("type", "30")
            startActivity(intent)
        }

        //推广任务说明
        findViewById<LinearLayout>(R.id.ll_popularize_task).setOnClickListener {
            val intent = Intent(activity, AgreementUI::class.java)
            intent.putExtra("type", "31")
            startActivity(intent)
        }
    }

    override fun prepareData() {

    }

    override fun netWork() {

    }

    override fun onLoadOver() {

    }

    override fun back() {
        // Back just closes this screen and returns no result.
        finish()
    }

}
