/*
 * Lets the user edit an existing habit's period, repeat weekdays, reminder time and coin amount,
 * then sends only the changed fields to the server. onAttach reads the habit from the arguments
 * and keeps a separate snapshot of its editable fields in oldHabitData. After each edit, the save
 * button is enabled only while habitData differs from that snapshot by equals. The view fields set
 * by initView are shared by bindListeners, loadData and the dialog callbacks, so initView must run
 * before them. Both HabitStatusData objects survive recreation through onSaveInstanceState and
 * onViewCreated, and SaveClickListener asks for confirmation before building the diff and saving
 * it.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import analytics.Analytics;
import app.dialog.HabitWeekPickerDialog;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.habit2.HabitFragment;
import habit.dialog.HabitTimePickerDialog;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import app.toast.UiHelper;
import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.ui.common.CommonToggleButton;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.common.picker.davidprodinger.TabPicker;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitStatusData;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitRequests;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;
import ui.callback.EventListener;
import util2.ZemCrashlyticsLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Extends HabitFragment, whose activity and debugMode fields are used throughout without being
 * declared here.
 */
public class HabitEditFragment extends HabitFragment {
    private ImageView categoryIcon;
    private TextView categoryText;
    private TextView statusText;
    private TextView taskOrderText;
    private TextView taskTitleText;
    private View taskLine;
    private TextView titleText;
    private TextView startDateText;
    private TextView endDateText;
    private TabPicker weekdaysPicker;
    private TextView weekText;
    private LinearLayout weekLayout;
    private LinearLayout notificationTimeLayout;
    private TextView notificationTimeText;
    private CommonToggleButton alarmToggle;
    private LinearLayout zemconLayout;
    private TextView zemconText;
    private TextView zemconDescriptionText;
    private ImageView zemconMinusButton;
    private ImageView zemconPlusButton;
    private CommonTxtBtnConfirm saveButton;
    private TextView periodStarText;
    private TextView weekStarText;
    private TextView alarmStarText;
    private TextView zemStarText;
    private LinearLayout detailZemconLayout;
    private TextView detailZemconText;
    private TextView detailZemconDescriptionText;
    private ConstraintLayout bottomLayout;

    /**
     * Working copy edited by every handler and dialog; set in onAttach from the arguments and
     * replaced in onViewCreated when restored state exists.
     */
    private HabitStatusData habitData;
    /**
     * Snapshot of the start date, end date, weeks, notification time and coin at attach time;
     * compared by equals to decide whether saving is enabled, and passed to getDiffData when
     * saving.
     */
    private HabitStatusData oldHabitData;
    /**
     * These texts are recorded by captureSavedState right after loadData, so isValueChanged can
     * compare them with the current view texts.
     */
    private String savedZemconText;
    private String savedNotificationTime = "";
    private String savedWeekText;
    private String savedStartDate;
    private String savedEndDate;

    /**
     * The saved-text fields start as empty strings so isValueChanged can call equals on them even
     * before captureSavedState runs.
     */
    public HabitEditFragment() {
        super();
        this.savedZemconText = "";
        this.savedWeekText = "";
        this.savedStartDate = "";
        this.savedEndDate = "";
    }

    /**
     * Creates the fragment and stores the habit and type in its arguments, where onAttach later
     * reads the habit under the same key.
     */
    public static HabitEditFragment newInstance(final HabitStatusData habitStatusData, final int type) {
        final HabitEditFragment habitEditFragment = new HabitEditFragment();
        habitEditFragment.putArguments(habitStatusData, type);
        return habitEditFragment;
    }

    /**
     * Restyles the screen for the habit whose idx is "DEFAULTZEMIDX". The period row shows a fixed
     * string instead of editable dates, the weekday picker, alarm toggle and coin descriptions are
     * hidden, and the week and notification rows lose their box styling. bindListeners calls it
     * last, so its visibility and text settings override the ones made earlier in that method.
     */
    private void applyDefaultIdxLayout(final View view) {
        periodStarText.setText(StringRes.habit_edit_period);

        // The period text view is looked up here rather than held in a field, as bindListeners
        // also does.
        final TextView mTvHabitEditPeriod = (TextView) view.findViewById(ViewIds.tv_habit_edit_period);
        mTvHabitEditPeriod.setVisibility(View.VISIBLE);
        mTvHabitEditPeriod.setText(getString(StringRes.habit_detail_default_idx));

        weekStarText.setText(StringRes.habit_edit_week);
        alarmStarText.setText(StringRes.habit_edit_alarm);

        view.findViewById(ViewIds.ll_habit_edit_start_end).setVisibility(View.GONE);

        weekdaysPicker.setVisibility(View.GONE);

        // A disabled view does not dispatch clicks, so the week dialog bound in bindListeners no
        // longer opens from this row.
        weekLayout.setEnabled(false);

        // The notification-row listener opens the time dialog only while the toggle is checked, so
        // disabling and hiding the toggle freezes whatever state loadData gave it.
        alarmToggle.setEnabled(false);
        alarmToggle.setVisibility(View.GONE);

        zemconDescriptionText.setVisibility(View.GONE);
        detailZemconDescriptionText.setVisibility(View.GONE);

        // The cast requires the week wrap to sit inside a RelativeLayout; its params are changed
        // in place and apply at the next layout pass.
        RelativeLayout.LayoutParams rlLp = (RelativeLayout.LayoutParams) ((LinearLayout) view.findViewById(ViewIds.ll_habit_edit_week_wrap)).getLayoutParams();
        rlLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        LinearLayout mLlHabitEditWeekWrap = (LinearLayout) view.findViewById(ViewIds.ll_habit_edit_week_wrap);
        // Vertical orientation stacks the week label above its value once the row no longer has a
        // fixed height.
        mLlHabitEditWeekWrap.setOrientation(LinearLayout.VERTICAL);

        // Height
        weekStarText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Margin, size
        LinearLayout.LayoutParams llLp = (LinearLayout.LayoutParams) weekLayout.getLayoutParams();

        // DimenUtil converts the dimension resource to pixels for the margin.
        llLp.topMargin = DimenUtil.getPixelDimen(activity, DimenRes.dp_10);

        weekLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        weekLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        weekLayout.setPadding(0, 0, 0, 0);
        weekLayout.setBackground(null);

        LinearLayout.LayoutParams ntLp = (LinearLayout.LayoutParams) notificationTimeLayout.getLayoutParams();
        ntLp.topMargin = DimenUtil.getPixelDimen(activity, DimenRes.dp_10);

        notificationTimeLayout.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        notificationTimeLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        notificationTimeLayout.setPadding(0, 0, 0, 0);
        notificationTimeLayout.setBackground(null);
    }

    /**
     * Handles taps on the weekday picker: HabitUtils.updateEndDate receives the picker and the
     * habit, then the end date text and both coin description texts are refreshed from what
     * habitData now holds. The display coin is not recomputed here, so the descriptions show
     * whatever updateEndDate left in habitData.
     */
    private void refreshUi(final View view) {
        ZemCrashlyticsLog.logInfo("HABIT", "weekdays");
        HabitUtils.updateEndDate(weekdaysPicker, habitData);
        endDateText.setText(HabitUtils.toDottedDate(habitData.getEndDate()));
        zemconDescriptionText.setText(habitData.getDisplayCoin());
        detailZemconDescriptionText.setText(habitData.getDisplayCoin());
        // The same dirty check as in every other edit handler: save stays enabled only while the
        // edited habit is not equal to the attach-time snapshot.
        saveButton.setEnabled(!habitData.equals(oldHabitData));
    }

    /**
     * Turning the alarm on opens the time dialog, seeded with the stored time or with the "none"
     * string when no time is stored; turning it off clears the time to an empty string at once.
     * For example, with no stored time the value becomes the "none" text and hadValue is false, so
     * cancelling the dialog unchecks the toggle again and it does not stay on without a time.
     */
    private void onAlarmToggled(final View view) {
        final String TAG = "HABIT";
        ZemCrashlyticsLog.logInfo(TAG, "ctb_alarm = " + alarmToggle.isChecked());
        if (alarmToggle.isChecked()) {
            String value = habitData.getNotificationTime();
            if (HabitUtils.isEmpty(value)) {
                value = getString(StringRes.habit_none);
            }
            boolean hadValue = !value.equals(getString(StringRes.habit_none));
            showTimeDialog(activity, value, hadValue);
        } else {
            notificationTimeText.setText(StringRes.habit_none);
            habitData.setNotificationTime("");
        }
        // When the toggle was turned on, the dialog is still open at this point, so this check
        // sees the data before a time is chosen; the dialog's onConfirm repeats the check.
        saveButton.setEnabled(!habitData.equals(oldHabitData));
    }

    /**
     * Lowers the coin by 5 unless it is already 0, then updates the button states and recomputes
     * the display coin from the coin and the number of times. For example, 10 becomes 5 with both
     * buttons enabled; another tap gives 0 and disables minus, while plus stays enabled because
     * the coin is below 50.
     */
    private void onZemconMinus(final View view) {
        final String TAG = "HABIT";
        ZemCrashlyticsLog.logInfo(TAG, "bt_zemcon_minus");
        if (habitData.getCoin() > 0) {
            habitData.setCoin(habitData.getCoin() - 5);
        }
        // The step and the 0 to 50 range match onZemconPlus and loadData; only the limit just
        // reached is disabled, and the other button keeps its previous state.
        if (habitData.getCoin() == 0) {
            zemconMinusButton.setEnabled(false);
        } else if (50 == habitData.getCoin()) {
            zemconPlusButton.setEnabled(false);
        } else {
            zemconMinusButton.setEnabled(true);
            zemconPlusButton.setEnabled(true);
        }
        zemconText.setText(String.valueOf(habitData.getCoin()));
        habitData.setDisplayCoin(HabitUtils.formatCoinTotal(activity, habitData.getCoin(), habitData.getNumberOfTimes()));
        zemconDescriptionText.setText(habitData.getDisplayCoin());
        detailZemconDescriptionText.setText(habitData.getDisplayCoin());
        saveButton.setEnabled(!habitData.equals(oldHabitData));
    }

    /**
     * Raises the coin by 5 while it is below 50. For example, 45 becomes 50 and the plus button is
     * disabled, while a tap from 40 to 45 enables both buttons.
     */
    private void onZemconPlus(final View view) {
        final String TAG = "HABIT";
        ZemCrashlyticsLog.logInfo(TAG, "bt_zemcon_plus");
        if (50 > habitData.getCoin()) {
            habitData.setCoin(habitData.getCoin() + 5);
        }
        if (habitData.getCoin() == 0) {
            zemconMinusButton.setEnabled(false);
        } else if (50 == habitData.getCoin()) {
            zemconPlusButton.setEnabled(false);
        } else {
            zemconMinusButton.setEnabled(true);
            zemconPlusButton.setEnabled(true);
        }
        zemconText.setText(String.valueOf(habitData.getCoin()));
        // The description depends on both the coin and the number of times, so it is rebuilt from
        // habitData after every change.
        habitData.setDisplayCoin(HabitUtils.formatCoinTotal(activity, habitData.getCoin(), habitData.getNumberOfTimes()));
        zemconDescriptionText.setText(habitData.getDisplayCoin());
        detailZemconDescriptionText.setText(habitData.getDisplayCoin());
        saveButton.setEnabled(!habitData.equals(oldHabitData));
    }

    /**
     * Opens a time picker seeded with value; confirm stores the picked time, shows it through
     * HabitUtils.toTimeText and rechecks the save button. hadValue tells cancel whether a time
     * existed before: without one, the toggle that opened the dialog is switched back off.
     */
    private void showTimeDialog(final Activity activity, final String value, final boolean hadValue) {
        int[] dialogReplies = {StringRes.popup_alert_cancel, StringRes.popup_alert_ok};
        HabitTimePickerDialog habitTimePickerDialog = new HabitTimePickerDialog(activity, "", dialogReplies, value, HabitTimePickerDialog.PickerType.TIME);
        habitTimePickerDialog.setCallback(new HabitTimePickerDialog.PickerCallback() {
            @Override
            public void onConfirm(@NonNull String time) {
                final String TAG = "HABIT";
                ZemCrashlyticsLog.logInfo(TAG, "onConfirm:" + time);
                habitData.setNotificationTime(time);
                notificationTimeText.setText(HabitUtils.toTimeText(time));
                saveButton.setEnabled(!habitData.equals(oldHabitData));
            }

            @Override
            public void onCancel() {
                final String TAG = "HABIT";
                ZemCrashlyticsLog.logInfo(TAG, "onCancel");
                // When a time already existed, cancelling leaves both the toggle and the stored
                // time unchanged.
                if (!hadValue) {
                    alarmToggle.setChecked(false);
                }
            }
        });
        habitTimePickerDialog.show();
    }

    /**
     * Opens a date picker for the start date when isStart is true and for the end date otherwise,
     * with the matching hint; oldDate is only logged.
     */
    private void showDateDialog(final Activity activity, final String date, final String oldDate, final boolean isStart) {
        final String TAG = "HABIT";
        ZemCrashlyticsLog.logInfo(TAG, "time = " + date);
        int[] dialogReplies = {StringRes.popup_alert_cancel, StringRes.popup_alert_ok};
        String hint = getString(StringRes.habit_add_dialog_end_day);
        if (isStart) {
            hint = getString(StringRes.habit_add_dialog_start_day);
        }
        HabitTimePickerDialog habitDatePickerDialog = new HabitTimePickerDialog(activity, hint, dialogReplies, date, HabitTimePickerDialog.PickerType.DATE);
        habitDatePickerDialog.setCallback(new HabitTimePickerDialog.PickerCallback() {
            @Override
            public void onConfirm(@NonNull String time) {
                ZemCrashlyticsLog.logInfo("HABIT", "onConfirm = " + time);
                ZemCrashlyticsLog.logInfo("HABIT", "baseTime = " + oldDate);
                // Today in the same compact form as the picked value, so the two strings can be
                // compared.
                String newDate = HabitUtils.formatCompactDate(new Date());
                String value = time;
                // Day count from the current start date to the picked date; only the end-date
                // limit below uses it.
                long betweenStartDays = HabitUtils.daysBetween(HabitUtils.parseDate(habitData.getStartDate(), "yyyyMMdd"), HabitUtils.parseDate(time, "yyyyMMdd"));
                // The branches clamp the picked value and show a popup, checked in order. A start
                // before today becomes today, an end before the start becomes the start, and an
                // end more than END_MAX_DAYS after the start becomes the start plus END_MAX_DAYS.
                // compareTo on the compact yyyyMMdd strings orders them like the dates they hold;
                // for example, picking a start two days before today stores today instead.
                if (isStart && newDate.compareTo(time) > 0) {
                    HabitUtils.showSimplePopup(HabitEditFragment.this.activity, getString(StringRes.habit_add_dialog_past_date), false);
                    value = newDate;
                } else if (!isStart && habitData.getStartDate().compareTo(time) > 0) {
                    value = habitData.getStartDate();
                    HabitUtils.showSimplePopup(HabitEditFragment.this.activity, getString(StringRes.habit_add_dialog_past_date), false);
                } else if (!isStart && (HabitUtils.HabitPeriod.END_MAX_DAYS.getDays() < betweenStartDays)) {
                    value = HabitUtils.formatCompactDate(HabitUtils.addDaysToDate(habitData.getStartDate(), HabitUtils.HabitPeriod.END_MAX_DAYS.getDays()));
                    HabitUtils.showSimplePopup(HabitEditFragment.this.activity, getString(StringRes.habit_add_dialog_max_end_date), false);
                }
                final String TAG = "HABIT";
                ZemCrashlyticsLog.logInfo(TAG, "value = " + value);
                // applySelectedDate receives the activity parameter of showDateDialog and writes
                // the chosen date into habitData; the start, end and coin texts are then read back
                // from habitData rather than from value.
                HabitUtils.applySelectedDate(activity, weekdaysPicker, habitData, value, "", isStart);
                startDateText.setText(HabitUtils.toDottedDate(habitData.getStartDate()));
                endDateText.setText(HabitUtils.toDottedDate(habitData.getEndDate()));
                zemconDescriptionText.setText(habitData.getDisplayCoin());
                detailZemconDescriptionText.setText(habitData.getDisplayCoin());
                saveButton.setEnabled(!habitData.equals(oldHabitData));
            }

            @Override
            public void onCancel() {
                final String TAG = "HABIT";
                ZemCrashlyticsLog.logInfo(TAG, "here");
            }
        });
        habitDatePickerDialog.show();
    }

    /**
     * Opens the weekday dialog seeded from the given week codes. On confirm,
     * HabitUtils.applyWeekSelection updates habitData and returns the label to show. The number of
     * times is then recounted over the period and the coin description rebuilt, because the coin
     * total depends on how many times the habit repeats.
     */
    private void showWeekDialog(final Activity activity, final ArrayList<String> weeks) {
        final String TAG = "HABIT";
        ZemCrashlyticsLog.logInfo(TAG, "selectedDays = " + Arrays.toString(weeks.toArray()));
        // An empty selection gets the placeholder code added to a copy of the passed list. This way
        // the set for the picker is never built from an empty list.
        final ArrayList<String> codes = new ArrayList<>(weeks);
        if (codes.isEmpty()) {
            codes.add("W000");
        }
        int[] dialogReplies = {StringRes.popup_alert_cancel, StringRes.popup_alert_ok};
        HashSet<Integer> set = HabitUtils.weekCodesToSet(codes, false);
        HabitWeekPickerDialog habitWeekPickerDialog = new HabitWeekPickerDialog(activity, "", dialogReplies, set);
        habitWeekPickerDialog.setCallback(new HabitWeekPickerDialog.WeekPickerCallback() {
            @Override
            public void onConfirm(@NonNull List<Integer> selectedDays) {
                final String TAG = "HABIT";
                ZemCrashlyticsLog.logInfo(TAG, "selectedDays = " + Arrays.toString(selectedDays.toArray()));
                String value = HabitUtils.applyWeekSelection(HabitEditFragment.this.activity, habitData, selectedDays);
                // An empty label leaves the previous week text on screen, while the counts below
                // are still recomputed.
                if (!HabitUtils.isEmpty(value)) {
                    weekText.setText(value);
                }
                habitData.setNumberOfTimes(HabitUtils.countWeeksInPeriod(habitData));
                habitData.setDisplayCoin(HabitUtils.formatCoinTotal(HabitEditFragment.this.activity, habitData.getCoin(), habitData.getNumberOfTimes()));
                zemconDescriptionText.setText(habitData.getDisplayCoin());
                detailZemconDescriptionText.setText(habitData.getDisplayCoin());
                saveButton.setEnabled(!habitData.equals(oldHabitData));
            }

            @Override
            public void onCancel() {
                final String TAG = "HABIT";
                ZemCrashlyticsLog.logInfo(TAG, "onCancel:");
            }
        });
        habitWeekPickerDialog.show();
    }

    /**
     * Stores the habit under "HABIT_TARGET_ITEM", the key onAttach reads, and the type under
     * "HABIT_TARGET_TYPE".
     */
    public void putArguments(final HabitStatusData habitData, final int type) {
        final Bundle arguments = new Bundle();
        arguments.putSerializable("HABIT_TARGET_ITEM", habitData);
        arguments.putInt("HABIT_TARGET_TYPE", type);
        setArguments(arguments);
    }

    private void captureSavedState() {
        this.savedZemconText = zemconText.getText().toString();
        savedNotificationTime = notificationTimeText.getText().toString();
        this.savedWeekText = weekText.getText().toString();
        this.savedStartDate = HabitUtils.toDottedDate(habitData.getStartDate());
        savedEndDate = HabitUtils.toDottedDate(habitData.getEndDate());
    }

    /**
     * Compares the recorded texts with what the views show now and returns true on the first
     * difference in start date, end date, week or notification text. A different coin text counts
     * only when debugMode is set. The result comes from displayed strings, not from habitData.
     */
    public boolean isValueChanged() {
        String TAG = "HABIT";
        ZemCrashlyticsLog.logInfo(TAG, "_init " + savedStartDate + "  " + startDateText.getText().toString());
        ZemCrashlyticsLog.logInfo(TAG, "_init " + savedEndDate + "  " + endDateText.getText().toString());
        ZemCrashlyticsLog.logInfo(TAG, "_init " + savedWeekText + "  " + weekText.getText().toString());
        ZemCrashlyticsLog.logInfo(TAG, "_init " + savedNotificationTime + "  " + notificationTimeText.getText());
        ZemCrashlyticsLog.logInfo(TAG, "_init " + savedZemconText + "  " + detailZemconText.getText().toString());
        if (!this.savedStartDate.equals(startDateText.getText().toString()) || !savedEndDate.equals(endDateText.getText().toString()) || !this.savedWeekText.equals(weekText.getText().toString()) || !savedNotificationTime.equals(notificationTimeText.getText()) || (!this.savedZemconText.equals(zemconText.getText().toString()) && debugMode)) {
            ZemCrashlyticsLog.logInfo(TAG, "is value changed!!");
            return true;
        }
        ZemCrashlyticsLog.logInfo(TAG, "is value not changed!!");
        return false;
    }

    /**
     * The screen code sent to Analytics, chosen by debugMode.
     */
    @Override
    public String getEntryType() {
        if (debugMode) {
            return "P_HB_MD";
        }
        return "C_HB_MD";
    }

    /**
     * Binds every view field from the inflated fragment_habit_edit layout; the other methods read
     * these fields, so they rely on this having run first.
     */
    @Override
    protected void initView(final View view) {
        final String TAG = "HABIT";
        ZemCrashlyticsLog.logInfo(TAG, "here");
        categoryIcon = (ImageView) view.findViewById(ViewIds.iv_habit_edit_category);
        categoryText = (TextView) view.findViewById(ViewIds.tv_habit_edit_category);
        statusText = (TextView) view.findViewById(ViewIds.tv_habit_edit_status);
        taskOrderText = (TextView) view.findViewById(ViewIds.tv_habit_edit_task_order);
        taskTitleText = (TextView) view.findViewById(ViewIds.tv_habit_edit_task_title);
        taskLine = view.findViewById(ViewIds.v_habit_edit_task_line);
        titleText = (TextView) view.findViewById(ViewIds.tv_habit_edit_title);
        startDateText = (TextView) view.findViewById(ViewIds.tv_habit_edit_start_date);
        endDateText = (TextView) view.findViewById(ViewIds.tv_habit_edit_end_date);
        weekdaysPicker = (TabPicker) view.findViewById(ViewIds.habit_edit_weekdays);
        weekText = (TextView) view.findViewById(ViewIds.tv_habit_edit_week);
        weekLayout = (LinearLayout) view.findViewById(ViewIds.ll_habit_edit_week);
        notificationTimeLayout = (LinearLayout) view.findViewById(ViewIds.ll_habit_edit_notification_time);
        notificationTimeText = (TextView) view.findViewById(ViewIds.tv_habit_edit_notification_time);
        alarmToggle = (CommonToggleButton) view.findViewById(ViewIds.ctb_habit_edit_alarm);
        zemconLayout = (LinearLayout) view.findViewById(ViewIds.ll_habit_edit_zemcon);
        zemconText = (TextView) view.findViewById(ViewIds.tv_habit_edit_zemcon);
        zemconDescriptionText = (TextView) view.findViewById(ViewIds.tv_habit_edit_zemcon_description);
        zemconMinusButton = (ImageView) view.findViewById(ViewIds.iv_habit_edit_zemcon_minus);
        zemconPlusButton = (ImageView) view.findViewById(ViewIds.iv_habit_edit_zemcon_plus);
        saveButton = (CommonTxtBtnConfirm) view.findViewById(ViewIds.acb_habit_edit_save);
        periodStarText = (TextView) view.findViewById(ViewIds.tv_habit_edit_period_star);
        weekStarText = (TextView) view.findViewById(ViewIds.tv_habit_edit_week_star);
        alarmStarText = (TextView) view.findViewById(ViewIds.tv_habit_edit_alarm_star);
        zemStarText = (TextView) view.findViewById(ViewIds.tv_habit_edit_zem_star);
        detailZemconLayout = (LinearLayout) view.findViewById(ViewIds.ll_habit_detail_zemcon);
        detailZemconText = (TextView) view.findViewById(ViewIds.tv_habit_detail_zemcon);
        detailZemconDescriptionText = (TextView) view.findViewById(ViewIds.tv_habit_detail_zemcon_description);

        bottomLayout = view.findViewById(ViewIds.cl_habit_edit_bottom);
    }

    /**
     * Tracks the screen when the fragment resumes while already marked visible; setUserVisibleHint
     * covers the opposite order, becoming visible while already resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        final String TAG = "HABIT";
        ZemCrashlyticsLog.logInfo(TAG, "onResume");
        if (getUserVisibleHint() && !getEntryType().isEmpty()) {
            Analytics.trackScreen(getEntryType());
        }
    }

    /**
     * On recreation, restores the working habit and the snapshot saved by onSaveInstanceState,
     * replacing what onAttach read from the arguments. When the restored habit has no original
     * start date, its current start date is used.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            habitData = (HabitStatusData) savedInstanceState.getSerializable("HABIT_TARGET_ITEM");
            final HabitStatusData old = (HabitStatusData) savedInstanceState.getSerializable("old");
            this.oldHabitData = old;
            if (HabitUtils.isEmpty(habitData.getOriginalStartDate())) {
                habitData.setOriginalStartDate(habitData.getStartDate());
            }
        }
    }

    /**
     * Inflates fragment_habit_edit without attaching it to the container, since the fragment
     * framework adds the returned view.
     */
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final String TAG = "HABIT";
        ZemCrashlyticsLog.logInfo(TAG, "here");
        return layoutInflater.inflate(LayoutRes.fragment_habit_edit, viewGroup, false);
    }

    /**
     * Wires every click handler and sets the layout for the kind of habit. In test mode the
     * editable coin row with minus and plus buttons is shown; otherwise a read-only coin row is
     * shown and the bottom layout is placed below it. A habit accepted by isValidHabitEntry shows
     * its task order, its title and a fixed period text instead of the date rows. A
     * "DEFAULTZEMIDX" habit is restyled last by applyDefaultIdxLayout.
     */
    @Override
    protected void bindListeners(final View view) {
        // Nothing is bound when getContext() returns null.
        if (getContext() == null) {
            return;
        }
        // Html.fromHtml lets the star labels use the markup held in their string resources.
        periodStarText.setText(Html.fromHtml(getString(StringRes.habit_add_period_star)));
        weekStarText.setText(Html.fromHtml(getString(StringRes.habit_add_week_star)));
        zemStarText.setText(Html.fromHtml(getString(StringRes.habit_add_zem_star)));
        view.findViewById(ViewIds.ll_habit_edit_start_date).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(final View view) {
                final String TAG = "HABIT";
                ZemCrashlyticsLog.logInfo(TAG, "ll_start_date");
                // The start date dialog also gets the original start date, which onAttach records
                // before it may move a past start to today.
                showDateDialog(activity, habitData.getStartDate(), habitData.getOriginalStartDate(), true);
            }
        });
        view.findViewById(ViewIds.ll_habit_edit_end_date).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(final View view) {
                final String TAG = "HABIT";
                ZemCrashlyticsLog.logInfo(TAG, "ll_end_date");
                showDateDialog(activity, habitData.getEndDate(), "", false);
            }
        });
        // The weekday picker starts with item 2 selected and with toggle selection off; each tap
        // then runs refreshUi.
        final List<Integer> list = new ArrayList<Integer>();
        list.add(2);
        weekdaysPicker.setSelectedItems(list);
        weekdaysPicker.setToggleSelection(false);
        weekdaysPicker.setOnClickListener(this::refreshUi);
        weekLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(final View view) {
                final String TAG = "HABIT";
                ZemCrashlyticsLog.logInfo(TAG, "mllWeek");
                showWeekDialog(activity, habitData.getWeeks());
            }
        });
        notificationTimeLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(final View view) {
                final String TAG = "HABIT";
                ZemCrashlyticsLog.logInfo(TAG, "mLlNotificationTime");
                // The row opens the time dialog only while the alarm is on, with the same seed
                // value and hadValue rule as onAlarmToggled.
                if (alarmToggle.isChecked()) {
                    String value = habitData.getNotificationTime();
                    if (HabitUtils.isEmpty(value)) {
                        value = getString(StringRes.habit_none);
                    }
                    final boolean hadValue = !value.equals(getString(StringRes.habit_none));
                    showTimeDialog(activity, value, hadValue);
                }
            }
        });
        alarmToggle.setOnClickListener(this::onAlarmToggled);
        if (HabitUtils.isTestMode) {
            zemconLayout.setVisibility(View.VISIBLE);
            detailZemconLayout.setVisibility(View.GONE);
            final ImageView imageView = (ImageView) view.findViewById(ViewIds.iv_habit_edit_zemcon_help);
            UiHelper.attachTooltipOnClick(getActivity(), imageView, getString(StringRes.habit_add_dialog_coin_help_1), getString(StringRes.habit_add_dialog_coin_help_2), false);
            // Sets the initial minus and plus states from the coin; the click handlers keep them
            // in step afterwards, and loadData sets them again.
            if (habitData.getCoin() == 0) {
                zemconMinusButton.setEnabled(false);
            } else if (50 == habitData.getCoin()) {
                zemconPlusButton.setEnabled(false);
            } else {
                zemconMinusButton.setEnabled(true);
                zemconPlusButton.setEnabled(true);
            }
            zemconMinusButton.setOnClickListener(this::onZemconMinus);
            zemconPlusButton.setOnClickListener(this::onZemconPlus);
        } else {
            zemconLayout.setVisibility(View.GONE);
            detailZemconLayout.setVisibility(View.VISIBLE);
            // The read-only row still needs the display coin, so it is computed here from the coin
            // and the number of times.
            habitData.setDisplayCoin(HabitUtils.formatCoinTotal(activity, habitData.getCoin(), habitData.getNumberOfTimes()));
            detailZemconText.setText(String.valueOf(habitData.getCoin()));
            detailZemconDescriptionText.setText(habitData.getDisplayCoin());
            final ImageView imageView2 = (ImageView) view.findViewById(ViewIds.iv_habit_detail_zemcon_help);
            UiHelper.attachTooltipOnClick(getActivity(), imageView2, getString(StringRes.habit_add_dialog_coin_help_1), getString(StringRes.habit_add_dialog_coin_help_2), false);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
            // Places the bottom layout below the read-only coin row, which is the visible one in
            // this branch.
            params.addRule(RelativeLayout.BELOW, ViewIds.ll_habit_detail_zemcon);
        }
        saveButton.setOnClickListener(new SaveClickListener(this));
        view.findViewById(ViewIds.acb_habit_edit_cancel).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(final View view) {
                final String TAG = "HABIT";
                ZemCrashlyticsLog.logInfo(TAG, "acb_habit_edit_cancel");
                // Cancel behaves like the back button of the hosting activity.
                activity.onBackPressed();
            }
        });

        if (HabitUtils.isValidHabitEntry(habitData)) {
            taskOrderText.setVisibility(View.VISIBLE);
            taskTitleText.setVisibility(View.VISIBLE);
            taskLine.setVisibility(View.VISIBLE);

            // The task order is inserted into a formatted string resource.
            taskOrderText.setText(activity.getString(StringRes.habit_category_expert_task_order, habitData.getTask().getOrder()));
            taskTitleText.setText(habitData.getTask().getTitle());

            periodStarText.setText(StringRes.habit_edit_period);

            ((TextView) view.findViewById(ViewIds.tv_habit_edit_period))
                    .setVisibility(View.VISIBLE);

            ((TextView) view.findViewById(ViewIds.tv_habit_edit_period))
                    .setText(String.format(Locale.KOREAN, "%s ~ %s",
                            HabitUtils.toDottedDate(habitData.getStartDate()),
                            HabitUtils.toDottedDate(habitData.getEndDate())));

            view.findViewById(ViewIds.ll_habit_edit_start_end).setVisibility(View.GONE);
            weekdaysPicker.setVisibility(View.GONE);
        } else {
            taskOrderText.setVisibility(View.GONE);
            taskTitleText.setVisibility(View.GONE);
            taskLine.setVisibility(View.GONE);

            ((TextView) view.findViewById(ViewIds.tv_habit_edit_period))
                    .setVisibility(View.GONE);

            view.findViewById(ViewIds.ll_habit_edit_start_end).setVisibility(View.VISIBLE);
            weekdaysPicker.setVisibility(View.VISIBLE);
        }
        // onAttach takes the snapshot before it may move the start date to today, so the two start
        // dates can already differ when the initial save state is set here.
        saveButton.setEnabled(!habitData.equals(oldHabitData));

        // Runs after everything above, so its hidden rows and fixed texts are not overwritten.
        if ("DEFAULTZEMIDX".equals(habitData.getIdx()))
            applyDefaultIdxLayout(view);
    }

    /**
     * Tracks the screen when it becomes visible while the fragment is resumed, matching the check
     * in onResume.
     */
    @Override
    public void setUserVisibleHint(final boolean userVisibleHint) {
        super.setUserVisibleHint(userVisibleHint);
        final String TAG = "HABIT";
        ZemCrashlyticsLog.logInfo(TAG, "setUserVisibleHint");
        if (isResumed() && userVisibleHint && !getEntryType().isEmpty()) {
            Analytics.trackScreen(getEntryType());
        }
    }

    /**
     * Fills every view from habitData, recomputes the number of times and the display coin, and
     * sets the coin button states. It ends with captureSavedState, which must stay last so the
     * recorded texts match what is displayed.
     */
    @Override
    public void loadData() {
        if (getContext() == null) {
            return;
        }
        HabitUtils.bindCategoryIcon(categoryIcon, habitData.getCategory().getImage(),
                habitData.getCategory().getType());
        categoryText.setText(habitData.getCategory().getFullTitle());
        final boolean visible = HabitUtils.applyStatusStyle(statusText, habitData.getStatus(), habitData.getReqUserType());
        if (!visible) {
            statusText.setVisibility(View.GONE);
        } else {
            statusText.setVisibility(View.VISIBLE);
        }
        titleText.setText(habitData.getTitle());

        HabitUtils.updatePeriodPicker(weekdaysPicker, habitData);
        startDateText.setText(HabitUtils.toDottedDate(habitData.getStartDate()));
        endDateText.setText(HabitUtils.toDottedDate(habitData.getEndDate()));

        // Sorts the habit's week codes in place with WeekComparator before turning them into
        // names.
        Collections.sort(habitData.getWeeks(), new HabitUtils.WeekComparator());
        final ArrayList<String> names = HabitUtils.weekCodesToNames(habitData.getWeeks());
        // No day or all seven days shows the fixed habit_add_weeks text; otherwise the codes
        // collected by HabitUtils.collectWeekCodes are joined with ", ", and an empty result
        // leaves the current week text.
        if (7 == names.size() || names.size() == 0) {
            weekText.setText(StringRes.habit_add_weeks);
        } else {
            ArrayList<String> remains = new ArrayList<>();
            HabitUtils.collectWeekCodes(HabitUtils.weekCodesToNumbers(habitData.getWeeks()), habitData.getWeeks(), remains);
            final String value = TextUtils.join(", ", remains);
            if (!HabitUtils.isEmpty(value)) {
                weekText.setText(value);
            }
        }

        // An empty notification time means no reminder, so the text shows the "none" string and
        // the toggle is off; any stored time turns the toggle on.
        if (HabitUtils.isEmpty(habitData.getNotificationTime())) {
            notificationTimeText.setText(StringRes.habit_none);
            alarmToggle.setChecked(false);
        } else {
            notificationTimeText.setText(HabitUtils.toTimeText(habitData.getNotificationTime()));
            alarmToggle.setChecked(true);
        }

        zemconText.setText(String.valueOf(habitData.getCoin()));

        // The number of times is recounted over the period and the display coin rebuilt before the
        // descriptions are set.
        habitData.setNumberOfTimes(HabitUtils.countWeeksInPeriod(habitData));
        habitData.setDisplayCoin(HabitUtils.formatCoinTotal(activity, habitData.getCoin(), habitData.getNumberOfTimes()));

        zemconDescriptionText.setText(habitData.getDisplayCoin());
        detailZemconDescriptionText.setText(habitData.getDisplayCoin());

        // Unlike the click handlers, every branch sets both buttons, so states left over from
        // earlier are reset to match the coin.
        if (habitData.getCoin() == 0) {
            zemconMinusButton.setEnabled(false);
            zemconPlusButton.setEnabled(true);
        } else if (50 == habitData.getCoin()) {
            zemconMinusButton.setEnabled(true);
            zemconPlusButton.setEnabled(false);
        } else {
            zemconMinusButton.setEnabled(true);
            zemconPlusButton.setEnabled(true);
        }
        captureSavedState();
    }

    /**
     * Left empty, so reload requests do nothing in this fragment.
     */
    @Override
    public void reload(boolean refresh) {
    }

    /**
     * Reads the habit from the arguments and builds oldHabitData from its start date, end date,
     * weeks, notification time and coin. The weeks are sorted first, and the snapshot gets its own
     * ArrayList, made by joining and splitting the codes, instead of the list object from
     * getWeeks. Without a habit in the arguments, the hosting activity is finished if it is set.
     */
    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            this.habitData = (HabitStatusData) arguments.getSerializable("HABIT_TARGET_ITEM");
            if (habitData != null) {
                Collections.sort(habitData.getWeeks(), new HabitUtils.WeekComparator());
                oldHabitData = new HabitStatusData();
                oldHabitData.setStartDate(habitData.getStartDate());
                oldHabitData.setEndDate(habitData.getEndDate());
                oldHabitData.setWeeks(new ArrayList(Arrays.asList(
                        TextUtils.split(TextUtils.join(",", habitData.getWeeks()), ","))));
                oldHabitData.setNotificationTime(habitData.getNotificationTime());
                oldHabitData.setCoin(habitData.getCoin());

                // The original start date is recorded only once, before the start date may be
                // moved to today; the snapshot keeps the date from the arguments.
                if (HabitUtils.isEmpty(habitData.getOriginalStartDate())) {
                    // 기본 IDX 인 경우 처리
                    if (!"DEFAULTZEMIDX".equals(habitData.getIdx())) {
                        habitData.setOriginalStartDate(habitData.getStartDate());
                        final String today = HabitUtils.getTodayDate();

                        // 오늘날짜보다 날짜가 작을 경우 오늘날짜가 시작날짜가 됨
                        if (!HabitUtils.isEmpty(today) && today.compareTo(habitData.getStartDate()) > 0) {
                            habitData.setStartDate(today);
                        }
                    }
                }
            } else {
                if (activity != null) {
                    activity.finish();
                }
            }

        }
    }

    /**
     * Saves both habits under the keys onViewCreated reads; a null one is skipped.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        final String TAG = "HABIT";
        ZemCrashlyticsLog.logInfo(TAG, "here");
        if (habitData != null) {
            outState.putSerializable("HABIT_TARGET_ITEM", habitData);
        }
        if (oldHabitData != null) {
            outState.putSerializable("old", oldHabitData);
        }
    }

    /**
     * Save-button listener, kept as a static nested class that holds the fragment in owner; the
     * confirmation dialog and the request callbacks reach the fragment's fields through it.
     */
    static class SaveClickListener extends OnSingleClickListener {
        final HabitEditFragment owner;

        public SaveClickListener(HabitEditFragment habitEditFragment) {
            super();
            owner = habitEditFragment;
        }

        /**
         * Runs on a dialog reply; only a reply equal to yes, the resource id of the confirm label,
         * continues. After HabitUtils.validatePeriod accepts the period, getDiffData builds the
         * data to send against the snapshot and HabitRequests.saveHabitRecord sends it.
         */
        private void save(int yes, DialogInterface dialog, int replyIdx) {
            if (replyIdx == yes) {
                if (HabitUtils.validatePeriod(owner.activity, owner.habitData)) {
                    final HabitStatusData habitData = owner.habitData.getDiffData(owner.oldHabitData);

                    HabitRequests.saveHabitRecord(owner.activity, habitData, new EventListener() {
                        @Override
                        public void onSuccess(Object data) {
                            if (data instanceof BaseResponse) {
                                // Only a BaseResponse result moves on, to the habit screen
                                // selected by "T004".
                                HabitUtils.navigateHabitEntry(SaveClickListener.this.owner.activity, "T004");
                            }
                        }

                        @Override
                        public void onFailure(Object data) {
                            ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
                        }

                        @Override
                        public void onEvent(String resultCode, Object extra) {
                            ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
                            if (extra instanceof EventListener) {
                                HabitRequests.saveHabitRecord(SaveClickListener.this.owner.activity, habitData, (EventListener) extra);
                            }
                        }
                    });
                }
            }
        }

        /**
         * Checks in order: a start date more than START_MAX_DAYS days after today shows a toast,
         * an unchanged habit shows another toast, and otherwise a confirmation dialog opens. The
         * dialog is set not to be cancelable, and in test mode its buttons use the cancel and ok
         * labels instead of no and yes.
         */
        @Override
        public void onSingleClick(View mBtnSave) {
            String TAG = "HABIT";
            ZemCrashlyticsLog.logInfo(TAG, "here");

            long betweenStartDays = HabitUtils.daysBetween(HabitUtils.parseDate(HabitUtils.formatCompactDate(new Date()), "yyyyMMdd"), HabitUtils.parseDate(owner.habitData.getStartDate(), "yyyyMMdd"));
            if (HabitUtils.HabitPeriod.START_MAX_DAYS.getDays() < betweenStartDays) {
                UiHelper.showLongToast(owner.activity, owner.getString(StringRes.habit_add_toast_max_start_date));
            } else if (owner.habitData.equals(owner.oldHabitData)) {
                UiHelper.showLongToast(owner.activity, owner.getString(StringRes.habit_edit_none_message));
            } else {
                ZemCrashlyticsLog.logInfo(TAG, "mHabitData = " + owner.habitData.toString());
                ZemCrashlyticsLog.logInfo(TAG, "mHabitDataOld = " + owner.oldHabitData.toString());
                int no = StringRes.habit_no;
                int yes = StringRes.habit_yes;
                if (HabitUtils.isTestMode) {
                    no = StringRes.popup_alert_cancel;
                    yes = StringRes.popup_alert_ok;
                }
                TextDialog dialog = new TextDialog(owner.activity, PopupDialog.defaultTitle(), new int[]{no, yes});
                dialog.setCancelableOption(Boolean.FALSE);
                dialog.setSpannedText(Html.fromHtml(owner.getString(StringRes.habit_detail_edit_message), 63));
                // Captures the confirm label chosen above, so save compares the reply with the
                // label actually shown.
                final int confirmReply = yes;
                dialog.setDialogClickListener((replyDialog, replyIdx) -> save(confirmReply, replyDialog, replyIdx));
                dialog.show();
            }
        }
    }
}
