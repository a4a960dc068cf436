/* Stand-in for MaterialCalendarView 2.x (com.prolificinteractive.materialcalendarview): only the members this app calls. */
package com.prolificinteractive.materialcalendarview;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnRangeSelectedListener {
    void onRangeSelected(@NonNull MaterialCalendarView widget, @NonNull List<CalendarDay> dates);
}
