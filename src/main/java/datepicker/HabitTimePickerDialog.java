/*
 * Builds a three-wheel year, month and day picker popup around a default date given as yyyyMMdd,
 * and reports the chosen date through PickerResultListener. initPicker fills the wheels once from
 * the constructor: the year wheel counts back from the current year, while the month and day
 * wheels begin at the default month and day and wrap. A change on the month wheel reaches
 * updateDays through DatePickerValueListener, which rebuilds the day wheel for the new month and
 * keeps the chosen day where it fits. Button clicks reach onDialogButton through
 * DatePickerButtonListener, which calls onConfirm or onCancel and then dismisses.
 */
package datepicker;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.dialog.PopupDialog;

import com.skt.lib_commonmodule.ui.habit.common.opensource.picker.super_rabbit.WheelAdapter;
import com.skt.lib_commonmodule.ui.habit.common.opensource.picker.super_rabbit.WheelPicker;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.tjuniorparents.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import util2.ZemCrashlyticsLog;

public class HabitTimePickerDialog extends PopupDialog {
    private final String tag;
    /**
     * Fixed when the dialog is built; updateDays bases every month change on it, not on
     * defaultDate, but takes the year from the year wheel.
     */
    private final Date currentDate = new Date(System.currentTimeMillis());
    private WheelPicker wpFirstPicker;
    private WheelPicker wpSecondPicker;
    private WheelPicker wpThirdPicker;
    /**
     * May stay null; then the buttons and back only close the dialog.
     */
    private PickerResultListener listener;
    /**
     * Kept so updateDays can replace its start date and length after the wheel is built.
     */
    private DayAdapter mDayAdapter;

    public HabitTimePickerDialog(Context context, String cancelBtnText, int[] viewIds, String defaultDate) {
        super(context, cancelBtnText, viewIds);
        tag = getClass().getSimpleName();
        mContext = context;
        initPicker(defaultDate); // 초기 조회 시 디폴트 날짜 출력
    }

    public static void handleButton(HabitTimePickerDialog dialog, DialogInterface dialogInterface, int which) {
        dialog.onDialogButton(dialogInterface, which);
    }

    public static void handlePickerChange(HabitTimePickerDialog dialog, WheelPicker picker, String oldVal, String newVal) {
        dialog.updateDays(picker, oldVal, newVal);
    }

    private void initPicker(String defaultDate) {
        ZemCrashlyticsLog.logInfo(tag, "init:time = " + defaultDate);
        this.setDialogType(DialogType.HabitTimePickerType);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setBackKeyEnabled(false);
        // The content view's parent must be a ConstraintLayout, or this cast throws
        // ClassCastException before any wheel is set up.
        ConstraintLayout parent = (ConstraintLayout) getContentView().getParent();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) parent.getLayoutParams();

        params.goneRightMargin = 0;
        parent.setLayoutParams(params);
        wpFirstPicker = getContentView().findViewById(R.id.wp_first_picker);
        wpSecondPicker = getContentView().findViewById(R.id.wp_second_picker);
        wpThirdPicker = getContentView().findViewById(R.id.wp_third_picker);
        // This local shadows the currentDate field: the local is the default date, and the field
        // is the time of construction.
        Date currentDate = HabitUtils.parseDateOrNow(defaultDate, new SimpleDateFormat("yyyyMMdd", Locale.KOREAN));

        ZemCrashlyticsLog.logInfo(tag, "date = " + currentDate.toString());
        ZemCrashlyticsLog.logInfo(tag, "currentDate = " + this.currentDate.toString());
        Calendar defaultCalendar = Calendar.getInstance();
        defaultCalendar.setTime(currentDate);
        int defaultYear = defaultCalendar.get(Calendar.YEAR);
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(this.currentDate);
        int currentYear = currentCalendar.get(Calendar.YEAR);
        // The year adapter's items ignore the date passed in: position 0 is always the current
        // year, and position n is n years earlier.
        YearAdapter yearAdapter = new YearAdapter(currentDate);
        wpFirstPicker.setAdapter(yearAdapter, true);
        wpFirstPicker.setWrapSelectorWheel(true);
        // With a current year Y and a default year Y − 5, differenceYear is 5, which selects
        // position 5, the default year. A default year equal to or after the current year makes no
        // setCurrentItem call.
        int differenceYear = currentYear - defaultYear;

        if (differenceYear > 0) {
            wpFirstPicker.setCurrentItem(differenceYear);
        }

        // Month items start at the default month: position 0 shows it, and later positions count
        // forward, wrapping past 12.
        wpSecondPicker.setAdapter(new MonthAdapter(currentDate), true);
        wpSecondPicker.setOnValueChangedListener(new DatePickerValueListener(this));
        mDayAdapter = new DayAdapter(currentDate);
        // maxDay is the last position, one less than the month's length: a 30-day default month
        // gives maxDay 29 and 30 day items.
        mDayAdapter.maxDay = defaultCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1;
        mDayAdapter.setPicker(wpThirdPicker);
        wpThirdPicker.setAdapter(mDayAdapter, true);
        this.setDialogClickListener(new DatePickerButtonListener(this));
    }

    private void updateDays(WheelPicker picker, String oldVal, String newVal) {
        // Wheel values are two-digit month strings from 01 to 12, while Calendar months count from
        // 0, so "03" becomes 2.
        int selectedMonth = Integer.parseInt(newVal) - 1;
        // The day wheel's shown value is read before the adapter changes, so the earlier choice
        // can be carried into the new month.
        int selectedDay = Integer.parseInt(wpThirdPicker.getCurrentItem());
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(currentDate);
        // start from the first day so that changing the month cannot roll over into the next month
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.YEAR, Integer.parseInt(wpFirstPicker.getCurrentItem()));
        calendar.set(Calendar.MONTH, selectedMonth);
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Clamps the carried day to the new month's length: day 31 moved to a 28-day February
        // gives daysInMonth 28 and minDay 28.
        int minDay = Math.min(selectedDay, daysInMonth);

        calendar.set(Calendar.DATE, minDay);
        // The day wheel now starts at the carried day: with minDay 28 and maxDay 27 it lists 28,
        // then 01 to 27.
        mDayAdapter.startDate = calendar.getTime();
        mDayAdapter.maxDay = daysInMonth - 1;
        mDayAdapter.refresh();
    }

    private void onDialogButton(DialogInterface dialog, int which) {
        // The button value is compared with the OK label's string resource id. Any other value,
        // including the cancel button, counts as cancel.
        if (which == R.string.popup_alert_ok) {
            if (listener != null) {
                String firstVal = wpFirstPicker.getCurrentItem();
                String secondVal = wpSecondPicker.getCurrentItem();
                String thirdVal = wpThirdPicker.getCurrentItem();

                ZemCrashlyticsLog.logInfo(tag, "first = " + firstVal);
                // Joins the wheel strings as year.month.day, such as YYYY.MM.DD, before
                // HabitUtils.toCompactDate converts the result for the listener.
                String selectedDate = String.format("%s.%s.%s", firstVal, secondVal, thirdVal);

                listener.onConfirm(HabitUtils.toCompactDate(selectedDate));
            }
        } else if (listener != null) {
            listener.onCancel();
        }

        // Dismisses after every button, whether or not a listener is set.
        dialog.dismiss();
    }

    public void setListener(PickerResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ZemCrashlyticsLog.logInfo(tag, "onAttachedToWindow");
    }

    @Override
    public void onBackPressed() {
        // Reports cancel before the dialog closes, so back acts like the cancel button; without a
        // listener it only closes the dialog.
        if (listener != null) {
            ZemCrashlyticsLog.logInfo(tag, "onBackPressed");
            listener.onCancel();
        }

        super.onBackPressed();
        this.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ZemCrashlyticsLog.logInfo(tag, "onDetachedFromWindow");
    }

    @Override
    public void show() {
        super.show();
        ZemCrashlyticsLog.logInfo(tag, "show");
    }

    public interface PickerResultListener {
        void onConfirm(String selectedDate);

        void onCancel();
    }

    /**
     * getItemCount covers 1900 to the current year inclusive, so a current year Y gives Y − 1899
     * positions.
     */
    static class YearAdapter extends WheelAdapter {
        private final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.KOREAN);
        Date startDate = new Date(System.currentTimeMillis());

        YearAdapter(Date startDate) {
            if (startDate != null) {
                this.startDate = startDate;
            }
        }

        @Override
        public int indexOf(@NonNull String item) {
            return 0;
        }

        @Override
        public Integer getFirstValue() {
            return 99;
        }

        @Override
        public Integer getLastValue() {
            return 0;
        }

        @Override
        public int getItemCount() {
            Calendar calendarMax = Calendar.getInstance();
            Calendar calendarMin = Calendar.getInstance();

            calendarMin.set(1900, Calendar.FEBRUARY, 1);
            ZemCrashlyticsLog.logDebug("TEST", "yearSize: " + (calendarMax.get(Calendar.YEAR) - calendarMin.get(Calendar.YEAR)));
            return calendarMax.get(Calendar.YEAR) - calendarMin.get(Calendar.YEAR) + 1;
        }

        @NonNull
        @Override
        public String getDefaultValue() {
            return "0000";
        }

        @NonNull
        @Override
        public String getItem(int position) {
            // Counts back from the time of the call, not from startDate: position 3 shows the year
            // three before the current one.
            Calendar calendar = Calendar.getInstance();

            calendar.add(Calendar.YEAR, position * -1);
            return yearFormat.format(calendar.getTime());
        }
    }

    static class MonthAdapter extends WheelAdapter {
        private final SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.KOREAN);
        Date startDate = new Date(System.currentTimeMillis());

        MonthAdapter(Date startDate) {
            if (startDate != null) {
                this.startDate = startDate;
            }
        }

        @Override
        public int indexOf(@NonNull String item) {
            return 0;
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
        public int getItemCount() {
            return 12;
        }

        @NonNull
        @Override
        public String getDefaultValue() {
            return "00";
        }

        @NonNull
        @Override
        public String getItem(int position) {
            Calendar calendar = Calendar.getInstance();

            calendar.setTime(startDate);
            // Adding months wraps the year, so a start in month 11 gives positions 0 to 11 showing
            // 11, 12, 01 and on up to 10.
            calendar.add(Calendar.MONTH, position);
            return monthFormat.format(calendar.getTime());
        }
    }

    /**
     * Day items run from startDate for maxDay + 1 days; updateDays changes both fields and then
     * calls refresh.
     */
    static class DayAdapter extends WheelAdapter {
        private final SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.KOREAN);
        Date startDate = new Date(System.currentTimeMillis());
        int maxDay = 30;

        DayAdapter(Date startDate) {
            if (startDate != null) {
                this.startDate = startDate;
            }
        }

        @Override
        public int indexOf(@NonNull String item) {
            return 0;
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
        public int getItemCount() {
            return maxDay + 1;
        }

        @NonNull
        @Override
        public String getDefaultValue() {
            return "00";
        }

        @NonNull
        @Override
        public String getItem(int position) {
            Calendar calendar = Calendar.getInstance();

            calendar.setTime(startDate);
            // Past the month's end the dates fall in the next month, so a start on the 15th of a
            // 30-day month shows 15 to 30, then 01 to 14.
            calendar.add(Calendar.DATE, position);
            return dayFormat.format(calendar.getTime());
        }
    }
}
