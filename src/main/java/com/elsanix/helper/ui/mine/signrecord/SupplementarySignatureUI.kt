/*
 * Lets the user choose a date and a time for a make-up sign-in and then opens SignUI for that
 * moment. The date label starts at today, and the two labels are filled from SupplementDatePop and
 * SupplementTimePop. On "next", the text of both labels is turned into a timestamp string and
 * passed on as the "signTime" extra.
 */
package com.elsanix.helper.ui.mine.signrecord

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View

import com.lidroid.xutils.view.annotation.ContentView
import com.lxj.xpopup.XPopup
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.elsanix.helper.BaseUI
import com.elsanix.helper.R
import com.elsanix.helper.pop.SupplementDatePop
import com.elsanix.helper.pop.SupplementTimePop
import com.elsanix.helper.ui.sign.SignUI
import com.elsanix.helper.utils.Constant

import kotlinx.android.synthetic.main.supplement_sign_ui.*

import org.threeten.bp.LocalDate

@ContentView(R.layout.supplement_sign_ui)
class SupplementarySignatureUI : BaseUI(), View.OnClickListener {
    /**
     * These hold the last values the pops returned. The next button reads the label text instead,
     * so a value the user never changed still comes from the label.
     */
    var supDate: String? = null
    var supTime: String? = null
    override fun prepareData() {
        setTitle("补签")
    }

    override fun back() {
        finish()
    }

    override fun setControlBasis() {
        ll_supplement_date.setOnClickListener(this)
        ll_supplement_time.setOnClickListener(this)
        tv_sign_next.setOnClickListener(this)
        // The default date is today in year-month-day form, so "next" works without opening the
        // date pop.
        tv_supplement_date.text = "${LocalDate.now()}"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.elsanix.nk.helper.R.id.ll_supplement_date -> {
                var pop = SupplementDatePop(getActivity(), object : SupplementDatePop.ChoiceCallBack {
                    override fun commit(date: String?) {
                        Log.e("lym", "++date" + date)
                        tv_supplement_date.text = date
                        supDate = date
                    }
                })
                XPopup.Builder(this).asCustom(pop).show()
            }
            com.elsanix.nk.helper.R.id.ll_supplement_time -> {
                var pop = SupplementTimePop(getActivity(), 5, object : SupplementTimePop.OnSelectDateCalk {
                    override fun selectedDate(dateTime: String?) {

                        Log.e("lym", "+++" + dateTime)
                        // The label shows only the first five characters of the chosen value,
                        // while supTime keeps the full string.
                        tv_supplement_time.text = dateTime?.substring(0, 5)
                        supTime = dateTime
                    }

                })

                XPopup.Builder(this).asCustom(pop).show()
            }
            com.elsanix.nk.helper.R.id.tv_sign_next -> {
                // Date and time label text are joined with one space, which is the string
                // Constant.dateToStamp receives.
                var timestrame = "${tv_supplement_date.text} ${tv_supplement_time.text}"
                Log.e("lym","+++ttttttt"+timestrame)
                var intent = Intent(getActivity(), SignUI::class.java)
                // Only the first ten characters of the converted stamp go to SignUI. finish then
                // removes this screen, so going back from SignUI skips it.
                var signTime = Constant.dateToStamp(timestrame).substring(0, 10)
                intent.putExtra("signTime", signTime)
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * A null day falls back to today. DatePickerDialog counts months from 0, which is why
     * day.month is lowered by one.
     */
    fun showDatePickerDialog(context: Context, day: CalendarDay?, callback: DatePickerDialog.OnDateSetListener) {
        var day = day;
        if (day == null) {
            day = CalendarDay.today();
        }
        DatePickerDialog(context, 0, callback,
            day.year, day.month - 1, day.day).show();
    }

    override fun netWork() {


    }

    override fun onLoadOver() {

    }
}
