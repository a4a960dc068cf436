/*
 * Shows one platform task and routes the user to its introduction, training materials or
 * assessment. onResume asks PlatformTaskP for the task named by the "tagId" extra, and the
 * presenter answers through taskDetail. taskDetail stores the bean in plateBean and then fills the
 * description. If isMy is 0 it builds a tappable instruction sentence; otherwise it shows a
 * received message. The three image buttons handled in onClick and the three spans built in
 * taskOnclick open the same three screens from plateBean, so both paths depend on taskDetail
 * having run first.
 */
package com.elsanix.helper.ui.mine.task

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lidroid.xutils.view.annotation.ContentView
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.bean.TaskPlateBean

@ContentView(R.layout.platform_task_detail_ui)
class PlatformDetailUI : BaseUI(), View.OnClickListener, PlatformTaskP.PlatformTaskFace {
    /**
     * Created in prepareData; every use goes through ?. so a missing presenter skips the request
     * instead of throwing.
     */
    private var platformTaskP: PlatformTaskP? = null
    /**
     * Last bean delivered to taskDetail. It stays null until the detail request returns; taps made
     * before then do nothing on the assessment paths and open the other screens with null extras.
     */
    var plateBean: TaskPlateBean? = null

    override fun prepareData() {
        setTitle("任务详情")
        platformTaskP = PlatformTaskP(this, activity)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first. Returning from the answer or materials screens
        // therefore reloads isMy and score, and the description reflects whether the task is now
        // taken.
        platformTaskP?.getTaskDetails(intent.getStringExtra("tagId"))
    }

    override fun back() {
        finish()
    }

    override fun setControlBasis() {
        run {
            // All three buttons share this activity as listener, and onClick tells them apart by
            // view id.
            findViewById<ImageView>(R.id.image_assess_question).setOnClickListener(this)
            findViewById<ImageView>(R.id.image_task_brie).setOnClickListener(this)
            findViewById<ImageView>(R.id.image_training_materials).setOnClickListener(this)
        }
    }

    /**
     * Colours and makes clickable the three bracketed titles of the instruction sentence, then
     * puts it into tv_task_description. Only taskDetail calls it, when isMy is 0.
     */
    private fun taskOnclick() {
        val content = "请您仔细阅读《任务简介》，学习《培训资料》，如需领取任务请点击《考核答题》，分数合格即可自动领取此任务。"
        val mSpannableString = SpannableString(content)
        // Offsets are UTF-16 indices into content, with the end exclusive. 6..12 covers 《任务简介》 (《
        // at 6, 》 at 11), 15..21 covers 《培训资料》 and 31..37 covers 《考核答题》. Any change to the
        // sentence text must shift these numbers and the matching ones below.
        mSpannableString.setSpan(ForegroundColorSpan(Color.parseColor("#19CB77")), 6, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        mSpannableString.setSpan(ForegroundColorSpan(Color.parseColor("#19CB77")), 15, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        mSpannableString.setSpan(ForegroundColorSpan(Color.parseColor("#19CB77")), 31, 37, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val introduceClickSpan: ClickableSpan = object : ClickableSpan() {
            // Overriding without calling super skips ClickableSpan's default link colour and
            // underline, so the green ForegroundColorSpan on the same range stays visible.
            override fun updateDrawState(ds: TextPaint) {
                // 不显示下划线
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val intent = Intent(activity, TaskIntroduceUI::class.java)
                intent.putExtra("taskContent", plateBean?.content)
                startActivity(intent)
            }
        }
        val materialsClickSpan: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                // 不显示下划线
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val intent = Intent(activity, TrainMaterialsUI::class.java)
                intent.putExtra("taskId", plateBean?.id)
                intent.putExtra("attahPath", plateBean?.attchPath)
                startActivity(intent)
            }
        }
        val answerClickSpan: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                // 不显示下划线
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                // A non-empty score means the user has already answered. They go to the result
                // screen, keyed by "id". Otherwise they start a first attempt with answerType "1".
                // While plateBean is null the tap does nothing.
                if (plateBean != null) {
                    if (!TextUtils.isEmpty(plateBean?.score)) {
                        // 已有分数  跳到考核结果页面
                        val intent = Intent(activity, TaskAnswerResultUI::class.java)
                        intent.putExtra("id", plateBean?.id)
                        startActivity(intent)
                    } else {
                        val intent = Intent(activity, TaskAnswerUI::class.java)
                        intent.putExtra("taskId", plateBean?.id)
                        intent.putExtra("answerType", "1")
                        startActivity(intent)
                    }
                }
            }
        }
        // Uses exactly the same ranges as the colour spans, so the coloured text and the tappable
        // text coincide.
        mSpannableString.setSpan(introduceClickSpan, 6, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        mSpannableString.setSpan(materialsClickSpan, 15, 21, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        mSpannableString.setSpan(answerClickSpan, 31, 37, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpan onClick
        // handlers and the titles would only be coloured.
        findViewById<TextView>(R.id.tv_task_description).movementMethod = LinkMovementMethod.getInstance()
        findViewById<TextView>(R.id.tv_task_description).text = mSpannableString
    }

    override fun getTagId(): String {
        TODO("Not yet implemented")
    }

    override fun getPageSize(): String {
        TODO("Not yet implemented")
    }

    override fun getMaterialsPageNo(): String {
        TODO("Not yet implemented")
    }

    override fun addList(list: List<TaskPlateBean?>?) {
        TODO("Not yet implemented")
    }

    override fun getMaterialsPageSize(): String {
        TODO("Not yet implemented")
    }

    override fun searchContent(): String {
        TODO("Not yet implemented")
    }

    /**
     * Presenter callback with the loaded task. A null bean leaves the title empty. Because
     * null?.isMy is null and so not equal to 0, a null bean also falls into the received-message
     * branch.
     */
    override fun taskDetail(bean: TaskPlateBean?) {
        plateBean = bean
        findViewById<TextView>(R.id.tv_detail_content).text = bean?.title
        if (bean?.isMy == 0) {
            taskOnclick()
        } else {
            findViewById<TextView>(R.id.tv_task_description).text = "您已成功领取此任务"
            // This branch never sets a movement method or spans, so the plain message is not
            // tappable.
            findViewById<TextView>(R.id.tv_task_description).gravity = Gravity.CENTER_VERTICAL
            findViewById<TextView>(R.id.tv_task_description).setTextColor(Color.parseColor("#FFC214"))
        }
    }

    override fun setMaterialsList(list: List<TaskPlateBean?>?) {
        TODO("Not yet implemented")
    }

    override fun getPageNo(): String {
        TODO("Not yet implemented")
    }

    override fun setList(list: List<TaskPlateBean?>?) {
        TODO("Not yet implemented")
    }

    override fun addMaterialsList(list: List<TaskPlateBean?>?) {
        TODO("Not yet implemented")
    }


    /**
     * Repeats the span actions for the image buttons and passes the same extras, so
     * TaskIntroduceUI, TrainMaterialsUI and TaskAnswerUI get identical input from either path.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.elsanix.nk.helper.R.id.image_assess_question -> {
                // Only the assessment path guards against a null plateBean. The other two start
                // their screens even before the detail arrives.
                if (plateBean != null) {
                    if (TextUtils.isEmpty(plateBean?.score)) {
                        val intent = Intent(this, TaskAnswerUI::class.java)
                        intent.putExtra("taskId", plateBean?.id)
                        intent.putExtra("answerType", "1")
                        startActivity(intent)
                    } else {
                        // 已有分数  跳到考核结果页面
                        val intent = Intent(this, TaskAnswerResultUI::class.java)
                        intent.putExtra("id", plateBean?.id)
                        startActivity(intent)
                    }
                }

            }
            com.elsanix.nk.helper.R.id.image_task_brie -> {
                val intent = Intent(this, TaskIntroduceUI::class.java)
                intent.putExtra("taskContent", plateBean?.content)
                startActivity(intent)
            }
            com.elsanix.nk.helper.R.id.image_training_materials -> {
                val intent = Intent(this, TrainMaterialsUI::class.java)
                intent.putExtra("taskId", plateBean?.id)
                intent.putExtra("attahPath", plateBean?.attchPath)
                startActivity(intent)
            }
        }
    }

    override fun netWork() {
    }

    override fun onLoadOver() {
    }

}
