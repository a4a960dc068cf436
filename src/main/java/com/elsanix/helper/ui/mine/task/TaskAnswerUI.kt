/*
 * Runs an assessment quiz screen. It takes the task id from the launching intent, asks TaskAnswerP
 * for pages of questions and shows them in an XRecyclerView through TaskAnswerAdapter.
 * Pull-to-refresh resets the shared page counter to 1 and load-more advances it, and the
 * TaskAnswerFace getters hand that counter, the fixed page size and the ids to the presenter.
 * Tapping commit scores the answers locally into grade before asking the presenter to submit, and
 * a successful submit opens the result screen.
 */
package com.elsanix.helper.ui.mine.task

import android.content.Intent
import android.util.Log
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.expand.xrecyclerview.XRecyclerView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.adapter.TaskAnswerAdapter
import com.elsanix.helper.bean.TaskAnswerBean
import com.elsanix.helper.bean.TaskScoreBean

@ContentView(R.layout.answer_ui)
class TaskAnswerUI : BaseUI(), TaskAnswerP.TaskAnswerFace, XRecyclerView.LoadingListener {

    private var taskAnswerP: TaskAnswerP? = null
    private var taskAnswerId: String? = null

    override fun netWork() {

    }

    override fun prepareData() {
        setTitle("考核答题")
        taskAnswerId = intent.getStringExtra("taskId")
        // The presenter gets this screen as its callback, so the first page is requested here
        // while pager is still 1.
        taskAnswerP = TaskAnswerP(this, getActivity())
        taskAnswerP!!.getTaskAnswer()
    }

    override fun back() {
        finish()
    }

    override fun setControlBasis() {
        taskAnswerAdapter = TaskAnswerAdapter()
        taskAnswerAdapter?.activity = getActivity()
        findViewById<XRecyclerView>(R.id.xr_answer_list)!!.layoutManager = LinearLayoutManager(getActivity())
        findViewById<XRecyclerView>(R.id.xr_answer_list)!!.adapter = taskAnswerAdapter
        findViewById<XRecyclerView>(R.id.xr_answer_list)?.setLoadingListener(this)
        // Every question must have a non-empty myAnswer, or nothing is submitted and grade goes
        // back to 0. Otherwise grade counts the matching answers, so 3 questions with 2 matches
        // give 20.
        findViewById<TextView>(R.id.tv_answer_commit)!!.setOnClickListener {
            grade = 0
            taskAnswerAdapter?.list?.let {
                for (i in it.indices){
                    if (taskAnswerAdapter?.list?.get(i)?.myAnswer.isNullOrEmpty()) {
                        makeText("还有未做完的题目")
                        grade=0
                        return@setOnClickListener
                    }
                    // each correct answer is worth 10 points
                    if (taskAnswerAdapter?.list?.get(i)?.answer.equals(taskAnswerAdapter?.list?.get(i)?.myAnswer)) {
                        grade += 10
                        Log.e("lym","======分数$grade"+"我的答案:"+taskAnswerAdapter?.list?.get(i)?.answer)
                    }
                }
            }
            taskAnswerP?.getTaskAnswerCommit()
        }
    }

    override fun taskCommitSuccess() {
        // The task id is forwarded under "id", and finishing keeps back navigation from returning
        // to the quiz that was just submitted.
        startActivity(Intent(this, TaskAnswerResultUI::class.java).apply {
            putExtra("id", taskAnswerId)
        })
        finish()
    }

    override fun onLoadOver() {
    }

    override fun getAnswerTaskId(): String? = taskAnswerId

    override fun getAnswerType(): String? = intent.getStringExtra("answerType")

    override fun getScoreId(): String? = intent.getStringExtra("reAnswerId")

    override fun getId(): String? = taskAnswerId

    override fun getScore(): String = grade.toString()

    /**
     * Both list callbacks use safe calls, so a page that arrives before setControlBasis has built
     * the adapter is dropped.
     */
    override fun addList(list: MutableList<TaskAnswerBean.DataBean>?) {
        taskAnswerAdapter?.addList(list)
        findViewById<XRecyclerView>(R.id.xr_answer_list)?.loadMoreComplete()
    }

    override fun answerSuccess(result: TaskScoreBean?) {
        TODO("Not yet implemented")
    }




    override fun getPageNo(): String = pager.toString()

    override fun getPageSize(): String = "10"
    override fun setList(list: MutableList<TaskAnswerBean.DataBean>?) {
        taskAnswerAdapter?.setList(list)
        findViewById<XRecyclerView>(R.id.xr_answer_list)?.refreshComplete()
    }

    override fun onRefresh() {
        pager = 1
        taskAnswerP?.getTaskAnswer()
    }
    override fun onLoadMore() {
        // After two load-more calls pager is 3, so getPageNo reports "3" for the next request.
        pager++
        taskAnswerP?.getTaskAnswer()
    }



    private var taskAnswerAdapter: TaskAnswerAdapter<TaskAnswerBean.DataBean>? = null
     var taskAnswerBean: TaskAnswerBean.DataBean? = null
    var grade=0
    private var pager = 1
}
