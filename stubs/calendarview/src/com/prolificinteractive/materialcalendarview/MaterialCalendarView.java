/* Stand-in for MaterialCalendarView 2.x (com.prolificinteractive.materialcalendarview): only the members this app calls. */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.FrameLayout;

import org.threeten.bp.LocalDate;

import java.util.Calendar;

/**
 * A FrameLayout holding an Android {@link CalendarView}. Picking a day there calls the
 * OnDateSelectedListener with that day, selected = true; setSelectedDate marks a day without
 * calling it. Android's CalendarView always shows whole months and has no title bar or selection
 * colour to set, so the display mode, title bar flag and selection colour are kept as state only.
 */
public class MaterialCalendarView extends FrameLayout {
    private final CalendarView calendarView;
    private OnDateSelectedListener dateSelectedListener;
    private State state = new State(CalendarMode.MONTHS);
    private boolean topbarVisible = true;
    private int selectionColor;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendarView = new CalendarView(context);
        addView(calendarView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                if (dateSelectedListener != null) {
                    // CalendarView counts months from 0, CalendarDay from 1.
                    dateSelectedListener.onDateSelected(MaterialCalendarView.this,
                            CalendarDay.from(year, month + 1, dayOfMonth), true);
                }
            }
        });
    }

    public void setSelectedDate(LocalDate date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        calendarView.setDate(calendar.getTimeInMillis(), false, true);
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    public State state() {
        return state;
    }

    public boolean getTopbarVisible() {
        return topbarVisible;
    }

    public void setTopbarVisible(boolean visible) {
        topbarVisible = visible;
    }

    public int getSelectionColor() {
        return selectionColor;
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
    }

    /** The calendar's settings; edit() starts a change that commit() applies. */
    public class State {
        public final CalendarMode calendarMode;

        private State(CalendarMode calendarMode) {
            this.calendarMode = calendarMode;
        }

        public StateBuilder edit() {
            return new StateBuilder(calendarMode);
        }
    }

    public class StateBuilder {
        private CalendarMode calendarMode;

        private StateBuilder(CalendarMode calendarMode) {
            this.calendarMode = calendarMode;
        }

        public StateBuilder setCalendarDisplayMode(CalendarMode mode) {
            calendarMode = mode;
            return this;
        }

        public void commit() {
            state = new State(calendarMode);
        }
    }
}
