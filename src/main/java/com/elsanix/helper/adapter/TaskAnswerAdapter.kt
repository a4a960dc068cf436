/*
 * Shows one multiple-choice question per row with four options labelled A to D, restores the row's
 * saved answer, and records new choices. On each bind, prepareData detaches the RadioGroup
 * listener, fills in the title and options, and checks the button matching bean.myAnswer, or none.
 * It then attaches a listener that writes the tapped letter back into the bean and forwards it to
 * loverClick. The letter passes through the adapter-wide option field, which every row shares.
 * Callers register loverClick through addLoverClick or by setting the property directly.
 */
package com.elsanix.helper.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.elsanix.expand.xrecyclerview.adapter.BaseRecyclerAdapter
import com.elsanix.expand.xrecyclerview.adapter.BaseViewHolder
import com.elsanix.expand.xrecyclerview.bean.BaseFootBean
import com.elsanix.expand.xrecyclerview.bean.BaseHeadBean
import com.elsanix.helper.R
import com.elsanix.helper.bean.TaskAnswerBean

/**
 * 任务答题
 */
class TaskAnswerAdapter<T : TaskAnswerBean.DataBean> : BaseRecyclerAdapter<T>() {

    var loverClick: LoverClick? = null
    /**
     * Starts empty and holds the last letter picked in any row, because it belongs to the adapter
     * rather than to a view holder.
     */
    private var option = ""

    interface LoverClick {
        /**
         * Receives the bound bean, with myAnswer already updated, and the letter the user just
         * picked.
         */
        fun onClick(bean: TaskAnswerBean.DataBean, answer: String)
    }

    fun addLoverClick(loverClick: LoverClick) {
        this.loverClick = loverClick
    }


    override fun loadView(context: Context?, viewType: Int): BaseViewHolder<T> {
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.answer_item, null)
        return ViewHolder(itemView)
    }


    private inner class ViewHolder(itemView: View) : BaseViewHolder<T>(itemView) {
        override fun reflectionView(view: View?) {

        }

        /**
         * Runs on every bind, including when a recycled row gets a new bean. Detaching the
         * listener first keeps the programmatic isChecked changes below from firing the previous
         * listener and writing into the previously bound bean.
         */
        override fun prepareData() {
            //更换当前列表思路 每次重新注册监听避免错乱
            getView().findViewById<RadioGroup>(R.id.radio_group_answer).setOnCheckedChangeListener(null)
            getView().findViewById<TextView>(R.id.tv_answer_title).text = bean.title
            getView().findViewById<RadioButton>(R.id.rb_answer_A).text = "A." + bean.optionA
            getView().findViewById<RadioButton>(R.id.rb_answer_B).text = "B." + bean.optionB
            getView().findViewById<RadioButton>(R.id.rb_answer_C).text = "C." + bean.optionC
            getView().findViewById<RadioButton>(R.id.rb_answer_D).text = "D." + bean.optionD
            // Example: myAnswer "C" checks only the C button, since a RadioGroup unchecks its
            // other buttons. A null or empty value, or any other value such as "E", leaves all
            // four unchecked.
            if (!TextUtils.isEmpty(bean.myAnswer)) {
                if (bean.myAnswer.equals("A")) {
                    // 选中A
                    getView().findViewById<RadioButton>(R.id.rb_answer_A).isChecked = true

                } else if (bean.myAnswer.equals("B")) {
                    // 选中B
                    getView().findViewById<RadioButton>(R.id.rb_answer_B).isChecked = true

                } else if (bean.myAnswer.equals("C")) {
                    // 选中C
                    getView().findViewById<RadioButton>(R.id.rb_answer_C).isChecked = true

                } else if (bean.myAnswer.equals("D")) {
                    // 选中D
                    getView().findViewById<RadioButton>(R.id.rb_answer_D).isChecked = true

                } else {
                    getView().findViewById<RadioButton>(R.id.rb_answer_A).isChecked = false
                    getView().findViewById<RadioButton>(R.id.rb_answer_B).isChecked = false
                    getView().findViewById<RadioButton>(R.id.rb_answer_C).isChecked = false
                    getView().findViewById<RadioButton>(R.id.rb_answer_D).isChecked = false
                }
            } else {
                getView().findViewById<RadioButton>(R.id.rb_answer_A).isChecked = false
                getView().findViewById<RadioButton>(R.id.rb_answer_B).isChecked = false
                getView().findViewById<RadioButton>(R.id.rb_answer_C).isChecked = false
                getView().findViewById<RadioButton>(R.id.rb_answer_D).isChecked = false
            }
            //radiogroup选中监听
            // Registered only after the saved answer is shown, so it reacts to user taps only. A
            // checkedId matching none of the four leaves option unchanged.
            getView().findViewById<RadioGroup>(R.id.radio_group_answer).setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
                if (checkedId == getView().findViewById<RadioButton>(R.id.rb_answer_A).id) {
                    option="A"
                    getView().findViewById<RadioButton>(R.id.rb_answer_A).setChecked(true)

                } else if (checkedId == getView().findViewById<RadioButton>(R.id.rb_answer_B).id) {
                    option="B"
                    getView().findViewById<RadioButton>(R.id.rb_answer_B).setChecked(true)

                } else if (checkedId == getView().findViewById<RadioButton>(R.id.rb_answer_C).id) {
                    option="C"
                    getView().findViewById<RadioButton>(R.id.rb_answer_C).setChecked(true)

                } else if (checkedId == getView().findViewById<RadioButton>(R.id.rb_answer_D).id) {
                    option="D"
                    getView().findViewById<RadioButton>(R.id.rb_answer_D).setChecked(true)

                }
                // Example: tapping B sets option to "B" and stores it as myAnswer, so a later
                // rebind re-checks B. It then notifies the listener if one is set. With no
                // listener, the bean is still updated.
                bean.myAnswer=option
                loverClick?.onClick(bean, option)
            })



        }

        override fun initHead(head: BaseHeadBean?) {

        }

        override fun initFoot(foot: BaseFootBean?) {

        }
    }
}
