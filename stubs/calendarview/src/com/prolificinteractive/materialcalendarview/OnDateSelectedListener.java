/* Stand-in for MaterialCalendarView 2.x (com.prolificinteractive.materialcalendarview): only the members this app calls. */
package com.prolificinteractive.materialcalendarview;

import androidx.annotation.NonNull;

public interface OnDateSelectedListener {
    void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected);
}
