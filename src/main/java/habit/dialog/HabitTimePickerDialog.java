/*
 * Shows a three-wheel picker popup for either a time (AM/PM, hour, minute) or a date (year, month,
 * day), seeded from a compact default string. setupViews fills the wheels with rotating adapters
 * whose first item is the default value. In date mode, month changes go through updateDayPicker,
 * which rebuilds the day wheel's start and length for the chosen year and month. On a button
 * press, handleButton joins the three current items into one string, passes it through HabitUtils
 * and hands it to the PickerCallback; a callback must be set through setCallback before a press
 * for anything to be reported.
 */
package habit.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialog.PopupDialog;
import app.res.DimenRes;
import app.res.StringRes;
import app.res.ViewIds;
import util2.ZemCrashlyticsLog;

import com.skt.lib_commonmodule.ui.habit.common.opensource.picker.super_rabbit.WheelAdapter;
import com.skt.lib_commonmodule.ui.habit.common.opensource.picker.super_rabbit.WheelPicker;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 타임피커/데이트피커 다이얼로그.
 */
public class HabitTimePickerDialog extends PopupDialog {

    private static final String TAG = "HABIT";
    /**
     * Captured once at construction; the year wheel starts from its year and updateDayPicker
     * builds the new month on top of it, so both stay fixed while the dialog is open.
     */
    private final Date today = new Date(System.currentTimeMillis());
    private final PickerType pickerType;
    private int cancelTextId = StringRes.popup_alert_cancel;
    /**
     * Resource id of the confirm button text; handleButton treats a press whose which equals this
     * id as confirm and anything else as cancel.
     */
    private int okTextId = StringRes.popup_alert_ok;
    private WheelPicker firstPicker, secondPicker, thirdPicker;
    private PickerCallback callback;
    /**
     * Only created in date mode; updateDayPicker changes its base and maxDay in place.
     */
    private DayPicker dayPicker;

    public HabitTimePickerDialog(Context context, String title, int[] buttonTextId, String defaultValue, PickerType pickerType) {
        super(context, "", buttonTextId);
        this.context = context;
        this.pickerType = pickerType;
        // Button ids are taken only when exactly two are given, the first as cancel and the second
        // as confirm; otherwise the popup_alert defaults stay.
        if (buttonTextId != null && 2 == buttonTextId.length) {
            cancelTextId = buttonTextId[0];
            okTextId = buttonTextId[1];
        }
        setupViews(title, defaultValue, pickerType);
    }

    /**
     * Static entry that lets code holding a dialog route a button press into its private
     * handleButton.
     */
    public static void onButtonClick(HabitTimePickerDialog dialog, PickerType pickerType, DialogInterface dialogInterface, int which) {
        dialog.handleButton(pickerType, dialogInterface, which);
    }

    /**
     * Static entry that lets code holding a dialog route a month-wheel change into its private
     * updateDayPicker.
     */
    public static void onMonthChanged(HabitTimePickerDialog dialog, WheelPicker wheelPicker, String oldValue, String newValue) {
        dialog.updateDayPicker(wheelPicker, oldValue, newValue);
    }

    private void setupViews(String title, String defaultValue, final PickerType pickerType) {
        ZemCrashlyticsLog.logInfo(TAG, "init:time = " + defaultValue);

        setDialogType(DialogType.HabitTimePickerType);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setHeaderVisible(false);

        // Clears the gone-right margin on the content view's parent; the cast requires that parent
        // to be a ConstraintLayout.
        ConstraintLayout parent = (ConstraintLayout) getContentView().getParent();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) parent.getLayoutParams();
        layoutParams.goneRightMargin = 0;
        parent.setLayoutParams(layoutParams);

        TextView titleView = getContentView().findViewById(ViewIds.tv_title);
        // The title view is only changed when a non-empty title is given; otherwise it keeps the
        // visibility set by the layout.
        if (!HabitUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
        firstPicker = getContentView().findViewById(ViewIds.wp_first_picker);
        secondPicker = getContentView().findViewById(ViewIds.wp_second_picker);
        thirdPicker = getContentView().findViewById(ViewIds.wp_third_picker);

        // Any value other than TIME, including null, takes the date path below.
        if (PickerType.TIME == pickerType) {
            // Default is read as 24-hour HHmm: "1930" becomes 19:30, so the first wheel selects PM
            // (index 1), the hour wheel starts at "07" and the minute wheel at "30".
            SimpleDateFormat sdf = new SimpleDateFormat("HHmm", Locale.KOREAN);
            Date date = HabitUtils.parseDateOrNow(defaultValue, sdf);
            ZemCrashlyticsLog.logInfo(TAG, "date = " + date.toString());
            firstPicker.setAdapter(new AmPmPicker(), true);
            secondPicker.setAdapter(new HourPicker(date), true);
            thirdPicker.setAdapter(new MinutePicker(date), true);
            firstPicker.setWrapSelectorWheel(false);
            firstPicker.setWheelItemCount(3);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // AM/PM is taken from the parsed time because AmPmPicker's item 0 is the AM label
            // whatever the time is.
            if (Calendar.PM == calendar.get(Calendar.AM_PM)) {
                firstPicker.setCurrentItem(1);
            } else {
                firstPicker.setCurrentItem(0);
            }

            // Time mode shows only the second time separator and hides all three date separators.
            getContentView().findViewById(ViewIds.time_separator2).setVisibility(View.VISIBLE);
            getContentView().findViewById(ViewIds.date_separator1).setVisibility(View.GONE);
            getContentView().findViewById(ViewIds.date_separator2).setVisibility(View.GONE);
            getContentView().findViewById(ViewIds.date_separator3).setVisibility(View.GONE);
        } else {
            // Default is read as yyyyMMdd; the month and day wheels start at its month and day,
            // while the year wheel starts at the current year.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.KOREAN);
            Date date = HabitUtils.parseDateOrNow(defaultValue, sdf);
            ZemCrashlyticsLog.logInfo(TAG, "date = " + date.toString());
            ZemCrashlyticsLog.logInfo(TAG, "currentDate = " + today.toString());

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            Calendar todayCalendar = Calendar.getInstance();
            todayCalendar.setTime(today);
            int currentYear = todayCalendar.get(Calendar.YEAR);

            firstPicker.setAdapter(new YearPicker(today), true);
            firstPicker.setWrapSelectorWheel(true);
            // The year wheel's item 0 is this year, so the default's offset from it is selected,
            // e.g. a default in next year selects index 1; a current or past year leaves the
            // initial item.
            if (year - currentYear > 0) {
                firstPicker.setCurrentItem(year - currentYear);
            }
            secondPicker.setAdapter(new MonthPicker(date), true);
            // The month wheel is the only one given a value-change listener here, and it is handed
            // this dialog.
            secondPicker.setOnValueChangedListener(new WheelPickerListener(this));

            dayPicker = new DayPicker(date);
            // maxDay is the last index, so the day wheel gets one item per day of the default's
            // month, e.g. 30 items for a 30-day month.
            dayPicker.maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1;
            dayPicker.setPicker(thirdPicker);
            thirdPicker.setAdapter(dayPicker, true);
        }
        setDialogClickListener(new ChoiceClickListener(this, pickerType));
    }

    private void updateDayPicker(WheelPicker wheelPicker, String time, String newTime) {
        // Month strings are 1-based ("MM") while Calendar.MONTH is 0-based, hence the minus one.
        int month = Integer.parseInt(newTime) - 1;
        // The previously selected day, kept so it survives the month change where the new month is
        // long enough.
        int day = Integer.parseInt(thirdPicker.getCurrentItem());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        // 월을 바꿀 때 일자가 넘쳐 다음 달로 넘어가지 않도록 1일로 맞춤.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Year is read from the year wheel's current text, so the day count follows the selected
        // year, which matters for February.
        calendar.set(Calendar.YEAR, Integer.parseInt(firstPicker.getCurrentItem()));
        calendar.set(Calendar.MONTH, month);
        // E.g. with the 31st selected and month "02" chosen in a leap year, max is 29, so the base
        // becomes the 29th and maxDay 28, giving a 29-item wheel that opens on 29.
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 기존 선택되어있던 일자가 새로 선택 된 월의 일수보다 크면 마지막 일로 선택해 줌.
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, max));
        // 월이 바뀌었으므로 dayPicker의 기준 날짜 재설정.
        dayPicker.base = calendar.getTime();
        // 월이 바뀌었으므로 dayPicker의 일수 재설정.
        dayPicker.maxDay = max - 1;
        dayPicker.refresh();
    }

    private void handleButton(PickerType pickerType, DialogInterface dialog, int which) {
        // Both branches dismiss the dialog; the callback is optional and skipped when null.
        if (which == okTextId) {
            if (callback != null) {
                String first = firstPicker.getCurrentItem();
                String second = secondPicker.getCurrentItem();
                String third = thirdPicker.getCurrentItem();
                ZemCrashlyticsLog.logInfo(TAG, "first = " + first);
                // Time mode joins e.g. "오후", "07", "30" into "오후 07시 30분" for toCompactTime; date
                // mode joins year, month and day with dots for toCompactDate.
                String result = PickerType.TIME == pickerType ?
                HabitUtils.toCompactTime(String.format("%s %s시 %s분", first, second, third))
                        : HabitUtils.toCompactDate(String.format("%s.%s.%s", first, second, third));
                callback.onConfirm(result);
            }
        } else {
            if (callback != null) {
                callback.onCancel();
            }
        }
        dialog.dismiss();
    }

    /**
     * Must be called before a button or back press for the choice to be reported.
     */
    public void setCallback(PickerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ZemCrashlyticsLog.logInfo(TAG, "onAttachedToWindow");
    }

    @Override
    public void onBackPressed() {
        // A back press always dismisses, but only reports onCancel when a callback is set.
        if (callback != null) {
            ZemCrashlyticsLog.logInfo(TAG, "onBackPressed");
            callback.onCancel();
        }
        super.onBackPressed();
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ZemCrashlyticsLog.logInfo(TAG, "onDetachedFromWindow");
    }

    @Override
    public void show() {
        super.show();
        ZemCrashlyticsLog.logInfo(TAG, "show");

        // Widths and padding are adjusted after super.show() rather than in setupViews; time mode
        // sets the wheels to 95, 80 and 80 dp.
        if (PickerType.TIME == pickerType) {
            firstPicker.getLayoutParams().width = context.getResources().getDimensionPixelSize(DimenRes.dp_95);
            secondPicker.getLayoutParams().width = context.getResources().getDimensionPixelSize(DimenRes.dp_80);
            thirdPicker.getLayoutParams().width = context.getResources().getDimensionPixelSize(DimenRes.dp_80);

            LinearLayout linearLayout = getContentView().findViewById(ViewIds.wrap_layout);
            linearLayout.setPadding(context.getResources().getDimensionPixelSize(DimenRes.dp_10),
                    context.getResources().getDimensionPixelSize(DimenRes.dp_8),
                    context.getResources().getDimensionPixelSize(DimenRes.dp_10),
                    context.getResources().getDimensionPixelSize(DimenRes.dp_8));
        } else {
            // Date mode enlarges both button labels to 16dp, but only when exactly two buttons
            // exist.
            if (2 == getButtons().length) {
                getButtons()[0].setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.getPixelDimen(getContext(), DimenRes.dp_16));
                getButtons()[1].setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.getPixelDimen(getContext(), DimenRes.dp_16));
            }
        }
    }

    public enum PickerType {
        DATE, TIME,
    }

    /**
     * onConfirm receives the compact string from HabitUtils; onCancel is sent for the non-confirm
     * button and for back.
     */
    public interface PickerCallback {
        void onConfirm(String value);

        void onCancel();
    }

    /**
     * Two fixed labels, AM at index 0 and PM at index 1, matching the index setupViews selects
     * from Calendar.AM_PM.
     */
    static class AmPmPicker extends WheelAdapter {
        private final String[] a_pArray = new String[]{"오전", "오후"};

        @Override
        @NonNull
        public String getDefaultValue() {
            return "오전";
        }

        @Override
        @NonNull
        public String getItem(int position) {
            // Out-of-range positions give an empty string instead of throwing.
            return (position >= 0 && position < a_pArray.length) ? a_pArray[position] : "";
        }

        @Override
        public int getItemCount() {
            return a_pArray.length;
        }

        @Override
        public Integer getFirstValue() {
            return 1;
        }

        @Override
        public Integer getLastValue() {
            return 0;
        }

        @Override
        public int indexOf(@NonNull String param) {
            return 0;

        }
    }

    /**
     * Twelve items counting up an hour at a time from the base hour, shown in 12-hour "hh" form;
     * with base 19:30 the items are 07, 08, ..., 12, 01, ..., 06, so the wheel opens on the
     * default hour and each label appears once.
     */
    static class HourPicker extends WheelAdapter {
        private final SimpleDateFormat hourFormat = new SimpleDateFormat("hh", Locale.KOREAN);

        /**
         * Falls back to the construction time when the constructor gets null; the other adapters
         * below do the same.
         */
        Date base = new Date(System.currentTimeMillis());

        HourPicker(Date base) {
            if (null != base) {
                this.base = base;
            }
        }

        @Override
        @NonNull
        public String getDefaultValue() {
            return "00";
        }

        @Override
        @NonNull
        public String getItem(int position) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(base);
            calendar.add(Calendar.HOUR, position);
            return hourFormat.format(calendar.getTime());
        }

        @Override
        public int getItemCount() {
            return 12;
        }

        @Override
        public Integer getFirstValue() {
            return 11;
        }

        @Override
        public Integer getLastValue() {
            return 0;
        }

        @Override
        public int indexOf(@NonNull String param) {
            return 0;

        }
    }

    /**
     * Sixty items counting up a minute at a time from the base minute; a base at :30 gives 30..59
     * then 00..29.
     */
    static class MinutePicker extends WheelAdapter {
        private final SimpleDateFormat minuteFormat = new SimpleDateFormat("mm", Locale.KOREAN);

        Date base = new Date(System.currentTimeMillis());

        MinutePicker(Date base) {
            if (null != base) {
                this.base = base;
            }
        }

        @Override
        @NonNull
        public String getDefaultValue() {
            return "00";
        }

        @Override
        @NonNull
        public String getItem(int position) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(base);
            calendar.add(Calendar.MINUTE, position);
            return minuteFormat.format(calendar.getTime());
        }

        @Override
        public int getItemCount() {
            return 60;
        }

        @Override
        public Integer getFirstValue() {
            return 59;
        }

        @Override
        public Integer getLastValue() {
            return 0;
        }

        @Override
        public int indexOf(@NonNull String param) {
            return 0;

        }
    }

    /**
     * Three items: the base year and the next two, with setupViews passing today so index 0 is the
     * current year.
     */
    static class YearPicker extends WheelAdapter {
        private final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.KOREAN);

        Date base = new Date(System.currentTimeMillis());

        YearPicker(Date base) {
            if (null != base) {
                this.base = base;
            }
        }

        @Override
        @NonNull
        public String getDefaultValue() {
            return "0000";
        }

        @Override
        @NonNull
        public String getItem(int position) {
            Calendar calendar = Calendar.getInstance();
            //현재날짜기준으로~
            calendar.setTime(base);
            calendar.add(Calendar.YEAR, position);
            return yearFormat.format(calendar.getTime());
        }

        @Override
        public int getItemCount() {
            return 3;
        }

        @Override
        public Integer getFirstValue() {
            return 9;
        }

        @Override
        public Integer getLastValue() {
            return 0;
        }

        @Override
        public int indexOf(@NonNull String param) {
            return 0;

        }
    }

    /**
     * Twelve months counting from the base month, wrapping past 12 back to 01; the shown MM string
     * is what updateDayPicker parses.
     */
    static class MonthPicker extends WheelAdapter {
        private final SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.KOREAN);

        Date base = new Date(System.currentTimeMillis());

        MonthPicker(Date base) {
            if (null != base) {
                this.base = base;
            }
        }

        @Override
        @NonNull
        public String getDefaultValue() {
            return "00";
        }

        @Override
        @NonNull
        public String getItem(int position) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(base);
            calendar.add(Calendar.MONTH, position);
            return monthFormat.format(calendar.getTime());
        }

        @Override
        public int getItemCount() {
            return 12;
        }

        @Override
        public Integer getFirstValue() {
            return 11;
        }

        @Override
        public Integer getLastValue() {
            return 0;
        }

        @Override
        public int indexOf(@NonNull String param) {
            return 0;

        }
    }

    /**
     * Rotating day list: each item adds its position in days to base and shows only the day of
     * month, so a base on the 15th of a 30-day month gives 15..30 then 01..14.
     */
    static class DayPicker extends WheelAdapter {
        private final SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.KOREAN);

        Date base = new Date(System.currentTimeMillis());

        /**
         * Index of the last item, so the count is maxDay + 1; the default 30 is replaced in
         * setupViews and updateDayPicker by the month's length minus one.
         */
        int maxDay = 30;

        DayPicker(Date base) {
            if (null != base) {
                this.base = base;
            }
        }

        @Override
        @NonNull
        public String getDefaultValue() {
            return "00";
        }

        @Override
        @NonNull
        public String getItem(int position) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(base);
            calendar.add(Calendar.DAY_OF_MONTH, position);
            return dayFormat.format(calendar.getTime());
        }

        @Override
        public int getItemCount() {
            return maxDay + 1;
        }

        @Override
        public Integer getFirstValue() {
            return maxDay;
        }

        @Override
        public Integer getLastValue() {
            return 0;
        }

        @Override
        public int indexOf(@NonNull String param) {
            return 0;

        }
    }

}
