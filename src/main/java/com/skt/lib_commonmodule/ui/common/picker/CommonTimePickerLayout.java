package com.skt.lib_commonmodule.ui.common.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * A time picker of up to three wheels: AM/PM, hours and minutes. Its time string is "HHmm", hours
 * of the day (00 to 23) and minutes. With the AM/PM wheel shown, the hour labels are hours of the
 * half day ("12" counts as 0); without it, an hour label is the hour itself, as for a duration.
 */
public class CommonTimePickerLayout extends LinearLayout {

    /** Hours and minutes of a duration. */
    public static final String[] HOUR_ITEMS = numbers(0, 23, 1);
    public static final String[] MINUTE_ITEMS = numbers(0, 59, 1);
    /** Hours of the half day and every minute, for a clock time with AM/PM. */
    public static final String[] HOUR_MODE = halfDayHours();
    public static final String[] MINUTE_MODE = numbers(0, 59, 1);
    /** Hours of the half day and minutes in steps of ten, for a clock time with AM/PM. */
    public static final String[] HOUR_INTERVAL = halfDayHours();
    public static final String[] MINUTE_INTERVAL = numbers(0, 50, 10);
    /** Hours of the half day and every minute (the quiet-time setting's wheels). */
    public static final String[] w = halfDayHours();
    public static final String[] y = numbers(0, 59, 1);

    /** setItems mode that shows hours and minutes only. */
    private static final int MODE_HOURS_MINUTES = 1;

    private final CommonNumberPicker amPmPicker;
    private final CommonNumberPicker hourPicker;
    private final CommonNumberPicker minutePicker;
    private String[] hourItems = HOUR_ITEMS;
    private String[] minuteItems = MINUTE_ITEMS;
    private boolean useAmPm;

    public CommonTimePickerLayout(Context context) {
        this(context, null);
    }

    public CommonTimePickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        amPmPicker = addPicker(context);
        hourPicker = addPicker(context);
        minutePicker = addPicker(context);
        amPmPicker.setItems(DateFormatSymbols.getInstance(Locale.getDefault()).getAmPmStrings());
        setupPicker(HOUR_ITEMS, MINUTE_ITEMS, false);
    }

    private CommonNumberPicker addPicker(Context context) {
        CommonNumberPicker picker = new CommonNumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Sets the hour and minute labels; useAmPm shows the AM/PM wheel (hours of the half day). */
    public void setupPicker(String[] hours, String[] minutes, boolean useAmPm) {
        this.hourItems = hours;
        this.minuteItems = minutes;
        this.useAmPm = useAmPm;
        amPmPicker.setVisibility(useAmPm ? View.VISIBLE : View.GONE);
        hourPicker.setItems(hours);
        minutePicker.setItems(minutes);
    }

    /** Sets the labels as setupPicker does; mode 1 is hours and minutes only, any other adds AM/PM. */
    public void setItems(String[] hours, String[] minutes, int mode) {
        setupPicker(hours, minutes, mode != MODE_HOURS_MINUTES);
    }

    /** Listeners of the AM/PM, hour and minute wheels (each may be null); they get label positions. */
    public void setListeners(CommonNumberPicker.OnValueChangeListener amPmListener,
                             CommonNumberPicker.OnValueChangeListener hourListener,
                             CommonNumberPicker.OnValueChangeListener minuteListener) {
        amPmPicker.setOnValueChangeListener(amPmListener);
        hourPicker.setOnValueChangeListener(hourListener);
        minutePicker.setOnValueChangeListener(minuteListener);
    }

    /** Turns the wheels to "HHmm"; a value that no label holds leaves that wheel as it is. */
    public void setTimeString(String time) {
        if (time == null || time.length() < 4) {
            return;
        }
        int hour;
        int minute;
        try {
            hour = Integer.parseInt(time.substring(0, 2));
            minute = Integer.parseInt(time.substring(2, 4));
        } catch (NumberFormatException e) {
            return;
        }
        if (useAmPm) {
            amPmPicker.setValue(hour >= 12 ? 1 : 0);
            hour = hour % 12;
        }
        select(hourPicker, hourItems, hour);
        select(minutePicker, minuteItems, minute);
    }

    /** Sets the time for the wheels as they are set up (with or without AM/PM), as setTimeString. */
    public void setTimeStringForMode(String time) {
        setTimeString(time);
    }

    /** The wheels' time as "HHmm". */
    public String getTimeString() {
        int hour = valueOf(hourItems, hourPicker.getValue());
        if (useAmPm) {
            hour = hour % 12 + (amPmPicker.getValue() == 1 ? 12 : 0);
        }
        int minute = valueOf(minuteItems, minutePicker.getValue());
        return String.format(Locale.US, "%02d%02d", hour, minute);
    }

    private void select(CommonNumberPicker picker, String[] items, int value) {
        for (int i = 0; i < items.length; i++) {
            int itemValue = valueOf(items, i);
            if ((useAmPm && picker == hourPicker ? itemValue % 12 : itemValue) == value) {
                picker.setValue(i);
                return;
            }
        }
    }

    private static int valueOf(String[] items, int index) {
        if (index < 0 || index >= items.length) {
            return 0;
        }
        try {
            return Integer.parseInt(items[index].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String[] numbers(int from, int to, int step) {
        String[] items = new String[(to - from) / step + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.format(Locale.US, "%02d", from + i * step);
        }
        return items;
    }

    private static String[] halfDayHours() {
        String[] items = numbers(0, 11, 1);
        items[0] = "12";
        return items;
    }
}
