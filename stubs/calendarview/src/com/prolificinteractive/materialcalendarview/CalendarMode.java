/* Stand-in for MaterialCalendarView 2.x (com.prolificinteractive.materialcalendarview): only the members this app calls. */
package com.prolificinteractive.materialcalendarview;

public enum CalendarMode {
    MONTHS,
    WEEKS
}
