/*
 * Shows a task's introduction by setting the screen title and putting the text passed in the
 * "taskContent" intent extra into the introduce TextView; back simply finishes the screen.
 */
package com.elsanix.helper.ui.mine.task

import android.widget.TextView
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R

@ContentView(R.layout.task_introduce_ui)
class TaskIntroduceUI : BaseUI(){
    override fun netWork() {
    }

    override fun setControlBasis() {
        setTitle("任务简介")
        findViewById<TextView>(R.id.tv_introduce)!!.text=intent.getStringExtra("taskContent")
    }

    override fun prepareData() {
    }

    override fun onLoadOver() {
    }

    override fun back() {
        finish()
    }

}
