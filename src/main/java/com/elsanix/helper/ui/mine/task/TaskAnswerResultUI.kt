/*
 * Shows the score of an answered task assessment. prepareData asks TaskAnswerP for the result
 * using the "id" extra, which PlatformDetailUI fills with the task id when a score exists. The
 * presenter calls answerSuccess, which displays the score and then switches the text, background
 * image and buttons between a pass layout and a fail layout. On a fail, the re-answer button
 * starts TaskAnswerUI for a second attempt and closes this screen.
 */
package com.elsanix.helper.ui.mine.task

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.bean.TaskAnswerBean
import com.elsanix.helper.bean.TaskScoreBean

/**
 * 描述:答题结果
 */
@ContentView(R.layout.task_answer_result_ui)
class TaskAnswerResultUI : BaseUI(), TaskAnswerP.TaskAnswerFace {
    private var taskAnswerP: TaskAnswerP? = null

    override fun prepareData() {
        setTitle("考核答题")
        taskAnswerP = TaskAnswerP(this, activity)
        // The request is sent as soon as the data is prepared; the layout is filled only when
        // answerSuccess is called back.
        taskAnswerP?.getTaskAnswerSuccess(intent.getStringExtra("id"))
    }

    override fun back() {
        finish()
    }

    override fun setControlBasis() {
    }

    override fun getPageSize(): String {
        TODO("Not yet implemented")
    }

    override fun taskCommitSuccess() {
        TODO("Not yet implemented")
    }

    override fun getScoreId(): String {
        TODO("Not yet implemented")
    }

    override fun getId(): String {
        TODO("Not yet implemented")
    }

    override fun addList(list: MutableList<TaskAnswerBean.DataBean?>?) {
        TODO("Not yet implemented")
    }


    override fun getAnswerTaskId(): String? {
        TODO("Not yet implemented")
    }

    override fun getPageNo(): String {
        TODO("Not yet implemented")
    }

    override fun getAnswerType(): String {
        TODO("Not yet implemented")
    }

    override fun getScore(): String {
        TODO("Not yet implemented")
    }

    override fun setList(list: MutableList<TaskAnswerBean.DataBean?>?) {
        TODO("Not yet implemented")
    }

    /**
     * Presenter callback with the score record. The score, with the 分 suffix, goes into
     * tv_answer_num before the pass/fail branch runs.
     */
    override fun answerSuccess(result: TaskScoreBean?) {
        findViewById<TextView>(R.id.tv_answer_num).text = "${result?.score}分"
        // 60分及以上为通过
        if (result?.score!! >= 60) {
            findViewById<TextView>(R.id.tv_answer_result).text = "恭喜您通过此项任务的考核！"
            findViewById<ImageView>(R.id.image_answer_bg).setBackgroundResource(R.mipmap.answer_pass_icon)
            findViewById<TextView>(R.id.tv_re_answer).visibility = View.GONE
            findViewById<TextView>(R.id.tv_task_collect).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_answer_result).text = "很遗憾您未通过此项任务的考核！"
            findViewById<ImageView>(R.id.image_answer_bg).setBackgroundResource(R.mipmap.answer_failed_icon)
            findViewById<TextView>(R.id.tv_re_answer).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_task_collect).visibility = View.GONE
            // The listener is attached only on a fail, so a passed result has no re-answer action.
            findViewById<TextView>(R.id.tv_re_answer).setOnClickListener {
                var intent = Intent(activity, TaskAnswerUI::class.java)
                intent.putExtra("answerType", "2") //1表示从任务详情 ui过来 2表示 重答直接从结果页面过来
                intent.putExtra("taskId", result?.taskId) //taskId
                intent.putExtra("reAnswerId", result?.id) //重答参数 taskScoreId
                startActivity(intent)
                // Closing this screen after starting the new attempt removes the old result from
                // the back stack. Pressing back from the answer screen then does not return to a
                // score that is about to change.
                finish()
            }
        }
    }

    override fun netWork() {
    }

    override fun onLoadOver() {
    }

}
