/*
 * Bottom popup whose calendar starts on today. Tapping a day stores it as year-month-day text and
 * shows a toast. OK passes the stored date, or today's ISO date if no day was tapped, to
 * ChoiceCallBack and then dismisses, while Cancel only dismisses. The static showDatePickerDialog
 * is separate: it opens a platform DatePickerDialog instead of this popup.
 */
package com.elsanix.helper.pop;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.BottomPopupView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.elsanix.helper.R;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

public class SupplementDatePop extends BottomPopupView implements OnDateSelectedListener {

    /**
     * OK calls this callback with no null check, so the constructor must receive a non-null one.
     */
    public ChoiceCallBack callBack;


    /**
     * Used only for the toast: the year, the short month name in the default locale and an
     * unpadded day.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MMM-d");
    /**
     * Stays null until the user taps a day, because the preset selection never reaches
     * onDateSelected.
     */
    private String selectDate;

    public SupplementDatePop(Context context, ChoiceCallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_basic;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        MaterialCalendarView calendarView = findViewById(R.id.calendarView);
        TextView okBtn = findViewById(R.id.tv_ok);
        // The cancel id comes from com.elsanix.nk.helper.R while the layout comes from
        // com.elsanix.helper.R; it must still match a view in dialog_basic.
        TextView cancelBtn = findViewById(com.elsanix.nk.helper.R.id.tv_cancel);

        calendarView.setSelectedDate(LocalDate.now());


        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fallback uses ISO text, which pads month and day to two digits, whereas a
                // tapped day is unpadded, so the fifth of March gives -03-05 here but -3-5 from
                // onDateSelected.
                if(TextUtils.isEmpty(selectDate)) {
                    selectDate = LocalDate.now().toString();
                    callBack.commit(selectDate);
                }else {
                    callBack.commit(selectDate);
                }
                dismiss();
            }
        });

        // The listener is registered after setSelectedDate, so the preset day never triggers
        // onDateSelected.
        calendarView.setOnDateChangedListener(this);
    }



    /**
     * 弹出日期选择器
     */
    public static void showDatePickerDialog(Context context, CalendarDay date, DatePickerDialog.OnDateSetListener listener) {
        // A null date falls back to today.
        if (date == null) {
            date = CalendarDay.today();
        }
        // A theme of 0 uses the context's default picker theme. DatePickerDialog months are
        // zero-based while CalendarDay months here are 1-based, hence the minus one: March, month
        // 3, opens as index 2.
        new DatePickerDialog(context, 0, listener, date.getYear(),
                date.getMonth() - 1, date.getDay()).show();
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // A null date is treated as today, so selectDate is always filled.
        if (date == null) {
            date = CalendarDay.today();
        }
        Log.e("lym","日期"+date.getYear()+date.getMonth());
        // The parts are joined without padding, so the fifth of March becomes year-3-5.
        selectDate = date.getYear()+"-"+date.getMonth()+"-"+date.getDay();
        Toast.makeText(getContext(), FORMATTER.format(date.getDate()), Toast.LENGTH_SHORT).show();
    }


    public interface ChoiceCallBack {
        void commit(String date);
    }

}
