/*
 * Bottom popup wrapping an AllDateTimePickerView whose layout is chosen by the type given to the
 * constructor. Pressing the confirm text reads the picker's selected date string, hands it to
 * OnSelectDateCalk if one was given, and dismisses. The picker is set up in onCreate, after
 * super.onCreate() has inflated supplement_time_pop.
 */
package com.elsanix.helper.pop;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.elsanix.helper.R;
import com.elsanix.helper.views.AllDateTimePickerView;

public class SupplementTimePop extends BottomPopupView {

    int type = 0;

    OnSelectDateCalk onSelectDateCalk;

    public SupplementTimePop(Context context, int type, OnSelectDateCalk onSelectDateCalk) {
        super(context);
        this.type = type;
        this.onSelectDateCalk = onSelectDateCalk;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.supplement_time_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tv_sure = findViewById(R.id.tv_sure);

        AllDateTimePickerView pickerView = findViewById(R.id.datePickerView);
        // The type is passed through unchanged to the picker, which decides which fields it shows.
        pickerView.setLayout(type);

        // The center and outer colours separate the selected row from its neighbours.
        pickerView.setCenterTextColor(Color.parseColor("#49494B"));
        pickerView.setOuterTextColor(Color.parseColor("#919398"));
        tv_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                String selectedDate = pickerView.getSelectedDate();

                Log.e("----------", "--------->" + selectedDate);
                // A null callback is allowed: the choice is dropped and the popup still dismisses.
                if (onSelectDateCalk != null) {
                    onSelectDateCalk.selectedDate(selectedDate);
                }

                dismiss();
            }
        });

    }

    public interface OnSelectDateCalk {
        void selectedDate(String time);
    }

}
