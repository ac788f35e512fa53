/*
 * Lets the user pick a date and time on number wheels and passes the picked values to a listener.
 * The constructor seeds the selection and a one-year range from the current moment. setRange,
 * setSelectedItem and setOnDateTimePickListener adjust that state, and show() reads the range and
 * selection when it builds the dialog, so they should be called before it. show() creates the
 * wheels and keeps the day wheel's length in step with year and month. On the sure button it
 * checks the time against the delivery windows before calling the listener.
 */
package com.common.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.eltalin.o2o.bean.DeliveryTimeBean;
import com.eltalin.soudian.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A dialog with wheels to pick a date and time. mode 3: year, month, day, hour, minute; 5: month,
 * day, hour, minute (the year stays the selected one); 6: year and month. The listener gets the
 * picked values as zero-filled texts and returns false to keep the dialog open. When delivery
 * time windows are given, only a time of day inside one of them is accepted.
 */
public class DateTimePicker {
    /**
     * Values for mode; any other value shows every wheel, as YEAR_MONTH_DAY_TIME does.
     */
    public static final int YEAR_MONTH_DAY_TIME = 3;
    public static final int MONTH_DAY_TIME = 5;
    public static final int YEAR_MONTH = 6;

    private final Activity activity;
    private final int mode;
    private final boolean cycleDisable;
    /**
     * Delivery windows; null or empty means the time is not checked.
     */
    private final ArrayList<DeliveryTimeBean> timeWindows;
    /**
     * startYear and endYear bound the year wheel, both ends included.
     */
    private int startYear;
    private int endYear;
    private int year;
    private int month = 1;
    private int day = 1;
    private int hour;
    private int minute;
    private OnDateTimePickListener listener;

    /** Either listener below. */
    public interface OnDateTimePickListener {
    }

    public interface OnYearMonthDayTimePickListener extends OnDateTimePickListener {
        boolean onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    public interface OnYearMonthPickListener extends OnDateTimePickListener {
        boolean onDateTimePicked(String year, String month, String day, String hour);
    }

    public DateTimePicker(Activity activity, int mode) {
        this(activity, mode, false, null);
    }

    /** cycleDisable: the wheels stop at their ends instead of wrapping round. */
    public DateTimePicker(Activity activity, int mode, boolean cycleDisable) {
        this(activity, mode, cycleDisable, null);
    }

    public DateTimePicker(Activity activity, int mode, ArrayList<DeliveryTimeBean> timeWindows) {
        this(activity, mode, false, timeWindows);
    }

    private DateTimePicker(Activity activity, int mode, boolean cycleDisable, ArrayList<DeliveryTimeBean> timeWindows) {
        this.activity = activity;
        this.mode = mode;
        this.cycleDisable = cycleDisable;
        this.timeWindows = timeWindows;
        Calendar now = Calendar.getInstance();
        // Until setRange is called, the year wheel holds just the current year.
        year = startYear = endYear = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
        hour = now.get(Calendar.HOUR_OF_DAY);
        minute = now.get(Calendar.MINUTE);
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        // An end before the start is raised to it: setRange(2025, 2020) gives 2025 to 2025.
        this.endYear = Math.max(startYear, endYear);
    }

    /** Values out of range (e.g. minute 70) are carried over like a calendar does. */
    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        // Calendar months are zero-based, hence month - 1; GregorianCalendar is lenient by
        // default, so day 32 of month 1 becomes February 1.
        Calendar calendar = new GregorianCalendar(year, month - 1, day, hour, minute);
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = calendar.get(Calendar.MINUTE);
    }

    public void setOnDateTimePickListener(OnDateTimePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout wheels = new LinearLayout(activity);
        // The selected year is pulled into the range: year 2020 with range 2023 to 2025 shows
        // 2023. In MONTH_DAY_TIME this wheel is not added, but its value still feeds the day count
        // and the returned year.
        final NumberPicker yearWheel = wheel(startYear, endYear, Math.min(Math.max(year, startYear), endYear));
        final NumberPicker monthWheel = wheel(1, 12, month);
        // The day wheel's length follows the starting year and month: February 2024 gives 29, and
        // a selected day 31 is then clamped to 29 by wheel().
        final NumberPicker dayWheel = wheel(1, daysIn(yearWheel.getValue(), month), day);
        final NumberPicker hourWheel = wheel(0, 23, hour);
        final NumberPicker minuteWheel = wheel(0, 59, minute);
        if (mode != MONTH_DAY_TIME) {
            add(wheels, yearWheel);
        }
        add(wheels, monthWheel);
        if (mode != YEAR_MONTH) {
            add(wheels, dayWheel);
            add(wheels, hourWheel);
            add(wheels, minuteWheel);
        }
        // Shared by the year and month wheels because February's length depends on the year;
        // NumberPicker lowers its value when the new maximum is below it, so day 31 becomes 30 on
        // moving to April.
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dayWheel.setMaxValue(daysIn(yearWheel.getValue(), monthWheel.getValue()));
            }
        };
        yearWheel.setOnValueChangedListener(monthChange);
        monthWheel.setOnValueChangedListener(monthChange);

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(wheels)
                .setNegativeButton(R.string.Cancel, null)
                .setPositiveButton(R.string.Sure, null)
                .create();
        dialog.show();
        // getButton returns the button only once the dialog is shown, and replacing its click
        // listener skips AlertDialog's automatic dismiss, so the dialog stays open on a rejected
        // time or a false return.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In YEAR_MONTH mode, or without windows, this check always passes; a rejected
                // time leaves the dialog open and shows a toast listing the windows.
                if (!inTimeWindows(hourWheel.getValue(), minuteWheel.getValue())) {
                    Toast.makeText(activity, windowsText(), Toast.LENGTH_SHORT).show();
                    return;
                }
                String y = String.valueOf(yearWheel.getValue());
                String m = DateUtils.fillZero(monthWheel.getValue());
                String d = DateUtils.fillZero(dayWheel.getValue());
                String h = DateUtils.fillZero(hourWheel.getValue());
                String min = DateUtils.fillZero(minuteWheel.getValue());
                // With no listener, or one of neither sub-interface, nothing is called and the
                // dialog closes.
                boolean close = true;
                if (listener instanceof OnYearMonthDayTimePickListener) {
                    close = ((OnYearMonthDayTimePickListener) listener).onDateTimePicked(y, m, d, h, min);
                } else if (listener instanceof OnYearMonthPickListener) {
                    // This listener gets no minute.
                    close = ((OnYearMonthPickListener) listener).onDateTimePicked(y, m, d, h);
                }
                if (close) {
                    dialog.dismiss();
                }
            }
        });
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.min(Math.max(value, min), max));
        picker.setWrapSelectorWheel(!cycleDisable);
        // Keeps the wheel's built-in text field from taking focus and bringing up the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Years pass through unchanged because they already have four digits.
                return DateUtils.fillZero(value);
            }
        });
        return picker;
    }

    private static void add(LinearLayout wheels, NumberPicker picker) {
        // Width 0 with weight 1 gives each shown wheel an equal share of the row.
        wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    private static int daysIn(int year, int month) {
        // getActualMaximum counts the month's real days, leap years included: year 2023, month 2
        // gives 28.
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private boolean inTimeWindows(int hour, int minute) {
        if (timeWindows == null || timeWindows.isEmpty() || mode == YEAR_MONTH) {
            return true;
        }
        // Minutes since midnight: 14:30 is 870.
        int at = hour * 60 + minute;
        for (DeliveryTimeBean window : timeWindows) {
            // Windows missing a start or end hour are skipped; missing minutes count as 0.
            if (window.getStratHour() == null || window.getEndHour() == null) {
                continue;
            }
            int start = window.getStratHour() * 60 + (window.getStartMinute() == null ? 0 : window.getStartMinute());
            int end = window.getEndHour() * 60 + (window.getEndMinute() == null ? 0 : window.getEndMinute());
            // Both ends are included: in a 09:00-12:00 window, 12:00 passes and 12:01 fails.
            if (at >= start && at <= end) {
                return true;
            }
        }
        return false;
    }

    /** The windows as "09:00-12:00 14:00-18:00". */
    private String windowsText() {
        // Only reached after inTimeWindows returned false, so timeWindows is non-null and
        // non-empty here; the trailing space is trimmed at the end.
        StringBuilder text = new StringBuilder();
        for (DeliveryTimeBean window : timeWindows) {
            if (window.getStratHour() == null || window.getEndHour() == null) {
                continue;
            }
            text.append(DateUtils.fillZero(window.getStratHour())).append(':')
                    .append(DateUtils.fillZero(window.getStartMinute() == null ? 0 : window.getStartMinute()))
                    .append('-').append(DateUtils.fillZero(window.getEndHour())).append(':')
                    .append(DateUtils.fillZero(window.getEndMinute() == null ? 0 : window.getEndMinute())).append(' ');
        }
        return text.toString().trim();
    }
}
