/*
 * Builds the screen for creating or editing a habit task: title, start and end dates, weekdays, an
 * optional notification time and a coin amount, all written into the one HabitTaskData the
 * fragment holds. onAttach takes the task from the arguments and fills in defaults, and
 * onViewCreated swaps in a saved copy after recreation. initView looks up the views, bindListeners
 * wires the pickers and buttons, and loadData copies the task into the views and records the texts
 * that hasValueChanged later compares against. Dialog callbacks write picked values back into the
 * task and refresh the dependent texts. Saving either returns the task to the calling activity as
 * a result, for items HabitUtils.isValidHabitItem accepts, or confirms through a dialog and sends
 * a request whose outcome HabitSaveCallback handles.
 */
package app.habit.add;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.common.CommonToggleButton;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnCancel;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.common.picker.davidprodinger.TabPicker;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitTaskData;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitRequests;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;

import habit.dialog.HabitTimePickerDialog;
import app.dialog.HabitWeekPickerDialog;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;

import app.habit2.HabitFragment;

import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;

import app.storage2.EditTextHelper;
import app.toast.UiHelper;
import analytics.Analytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import util2.ZemCrashlyticsLog;

public class HabitAddFragment extends HabitFragment {

    private CommonEditBox titleEdit;
    private TextView startDateText;
    private TextView endDateText;
    private TabPicker weekdayPicker;
    private TextView weekText;
    private LinearLayout notificationLayout;
    private TextView notificationTimeText;
    private CommonToggleButton alarmToggle;
    private LinearLayout zemconLayout;
    private TextView zemconText;
    private TextView zemconDescText;
    private ImageView zemconMinus;
    private ImageView zemconPlus;
    private CommonTxtBtnConfirm saveButton;
    private CommonTxtBtnCancel cancelButton;
    private TextView titleStar;
    private TextView periodStar;
    private TextView weekStar;
    private TextView zemStar;
    private TextView taskOrderText;
    private TextView taskTitleText;
    private View taskLine;
    private TextView titleText;
    private LinearLayout titleWrapLayout;
    private LinearLayout periodWrapLayout;
    private TextView periodText;
    private LinearLayout weekLayout;

    private ImageView categoryIcon;
    private TextView categoryText;

    /**
     * View texts recorded by saveInitialValues at the end of loadData. They start empty, so
     * calling hasValueChanged before loadData compares the views against empty strings.
     */
    private String initialTitle = "";
    private String initialZemcon = "";
    private String initialNotificationTime = "";
    private String initialWeek = "";
    private String initialStartDate = "";
    private String initialEndDate = "";

    /**
     * The single mutable task that every listener and dialog callback edits. onAttach sets it from
     * the arguments, and onViewCreated replaces it with the saved copy when there is saved state.
     * Most methods dereference it without a null check, so they rely on onAttach having found a
     * task.
     */
    private HabitTaskData habitData;
    /**
     * Read from the arguments in onAttach. It only affects which labels updateButtonLabels puts on
     * the save and cancel buttons for expert items.
     */
    private boolean isParent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        ZemCrashlyticsLog.logInfo("HABIT", "onCreateView:3" );
        return inflater.inflate(LayoutRes.fragment_habit_add, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        ZemCrashlyticsLog.logInfo("HABIT", "setUserVisibleHint" );

        // The screen is logged only when the fragment becomes visible, the isResumed() check passes and
        // the entry type is non-empty.
        if (isResumed() && isVisibleToUser && !getEntryType().isEmpty()) {
            Analytics.logScreen(getEntryType());
        }
    }

    /**
     * Compares each recorded text with the current view text and returns true at the first
     * difference. The weekday text and the notification time always count. The coin text counts
     * only when debugMode is on. For example, an expert item whose title text alone differs gives
     * false, and a non-expert item with a new end date gives true.
     */
    public boolean hasValueChanged() {
        boolean isExpert = HabitUtils.isValidHabitItem(habitData);
        ZemCrashlyticsLog.logInfo("HABIT", "_init" + initialTitle + "  " + titleEdit.getText().toString() + "  isExpert=" + isExpert);
        ZemCrashlyticsLog.logInfo("HABIT", "_init" + initialStartDate + "  " + startDateText.getText().toString());
        ZemCrashlyticsLog.logInfo("HABIT", "_init" + initialEndDate + "  " + endDateText.getText().toString());
        ZemCrashlyticsLog.logInfo("HABIT", "_init" + initialWeek + "  " + weekText.getText().toString());
        ZemCrashlyticsLog.logInfo("HABIT", "_init" + initialNotificationTime + "  " + notificationTimeText.getText());
        ZemCrashlyticsLog.logInfo("HABIT", "_init" + initialZemcon + "  " + zemconText.getText().toString());

        // Title and period are fixed for expert habits, so their changes only count otherwise.
        if ( (!initialTitle.equals(titleEdit.getText().toString()) && !isExpert)
                || (!initialStartDate.equals(startDateText.getText().toString()) && !isExpert)
                || (!initialEndDate.equals(endDateText.getText().toString()) && !isExpert)
                || !initialWeek.equals(weekText.getText().toString())
                || !initialNotificationTime.equals(notificationTimeText.getText()) || (!initialZemcon.equals(zemconText.getText().toString()) && debugMode)) {
            ZemCrashlyticsLog.logInfo("HABIT", "is value changed!!");
            return true;
        }
        ZemCrashlyticsLog.logInfo("HABIT", "is value not changed!!");
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        ZemCrashlyticsLog.logInfo("HABIT", "onResume" );

        // Together with setUserVisibleHint, this logs the screen from whichever of the two events
        // happens last, resume or becoming visible. Each check needs the other condition to
        // already hold.
        if (getUserVisibleHint() && !getEntryType().isEmpty()) {
            Analytics.logScreen(getEntryType());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        ZemCrashlyticsLog.logInfo("HABIT", "onSaveInstanceState" );

        // Uses the same key as the arguments, so onViewCreated can read it back. When no task is
        // present, nothing is written, and onViewCreated then leaves habitData unchanged.
        if (habitData != null) {
            outState.putSerializable("HABIT_TARGET_ITEM", habitData);
        }
    }

    @Override
    protected void initView(View baseView) {
        ZemCrashlyticsLog.logInfo("HABIT", "bindView" );

        categoryIcon = baseView.findViewById(ViewIds.iv_habit_add_category);
        categoryText = baseView.findViewById(ViewIds.tv_habit_add_category);

        titleEdit = baseView.findViewById(ViewIds.ceb_habit_add_title);

        startDateText = baseView.findViewById(ViewIds.tv_habit_add_start_date);
        endDateText = baseView.findViewById(ViewIds.tv_habit_add_end_date);

        weekdayPicker = baseView.findViewById(ViewIds.habit_add_weekdays);

        weekText = baseView.findViewById(ViewIds.tv_habit_add_week);

        notificationLayout = baseView.findViewById(ViewIds.ll_habit_add_notification_time);
        notificationTimeText = baseView.findViewById(ViewIds.tv_habit_add_notification_time);
        alarmToggle = baseView.findViewById(ViewIds.ctb_habit_add_alarm);

        zemconLayout = baseView.findViewById(ViewIds.ll_habit_add_zemcon);
        zemconText = baseView.findViewById(ViewIds.tv_habit_add_zemcon);
        zemconDescText = baseView.findViewById(ViewIds.tv_habit_add_zemcon_description);
        zemconMinus = baseView.findViewById(ViewIds.iv_habit_add_zemcon_minus);
        zemconPlus = baseView.findViewById(ViewIds.iv_habit_add_zemcon_plus);

        saveButton = baseView.findViewById(ViewIds.acb_habit_add_save);
        cancelButton = baseView.findViewById(ViewIds.acb_habit_add_cancel);

        titleStar = baseView.findViewById(ViewIds.tv_habit_add_title_star);
        periodStar = baseView.findViewById(ViewIds.tv_habit_add_period_star);
        weekStar = baseView.findViewById(ViewIds.tv_habit_add_week_star);
        zemStar = baseView.findViewById(ViewIds.tv_habit_add_zem_star);

        taskOrderText = baseView.findViewById(ViewIds.tv_habit_add_task_order);
        taskTitleText = baseView.findViewById(ViewIds.tv_habit_add_task_title);
        taskLine = baseView.findViewById(ViewIds.v_habit_add_task_line);
        titleText = baseView.findViewById(ViewIds.tv_habit_add_title);
        titleWrapLayout = baseView.findViewById(ViewIds.ll_habit_add_title_wrap);
        periodText = baseView.findViewById(ViewIds.tv_habit_detail_period);
        periodWrapLayout = baseView.findViewById(ViewIds.ll_habit_add_period_wrap);
        weekLayout = baseView.findViewById(ViewIds.ll_habit_add_week);
        // The buttons have just been looked up, so the null guard in updateButtonLabels passes
        // here. loadData sets the labels again.
        updateButtonLabels(HabitUtils.isValidHabitItem(habitData));
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // The restored task replaces the argument copy, so edits made before recreation
            // survive. The defaults applied in onAttach were already part of that saved copy.
            habitData = (HabitTaskData) savedInstanceState.getSerializable("HABIT_TARGET_ITEM");
        }
    }

    @Override
    public String getEntryType() {
        // Both returned names are non-empty, so the isEmpty checks in the screen logging pass
        // whenever this method is used. debugMode only chooses which name is logged.
        return debugMode ? "P_HB_RG_DETAIL": "C_HB_RG_DETAIL";
    }

    @Override
    protected void bindListeners(View baseView) {
        ZemCrashlyticsLog.logInfo("HABIT", "initView" );

        // Without an activity, none of the listeners below are attached.
        if (activity == null) {
            ZemCrashlyticsLog.logInfo("HABIT", "null" );
            return;
        }

        // An empty title shows the hint text and calls EditTextHelper.showKeyboard. This requires
        // habitData to be non-null, because it is dereferenced without a check.
        if (HabitUtils.isEmpty(habitData.getTitle())) {
            titleEdit.getEditText().setHint(StringRes.habit_add_title_hint);
            EditTextHelper.showKeyboard(activity, titleEdit.getEditText(), false);
        }

        titleStar.setText(Html.fromHtml(getString(StringRes.habit_edit_title_star)));
        periodStar.setText(Html.fromHtml(getString(StringRes.habit_add_period_star)));
        weekStar.setText(Html.fromHtml(getString(StringRes.habit_add_week_star)));
        zemStar.setText(Html.fromHtml(getString(StringRes.habit_add_zem_star)));
        titleEdit.getEditText().setPadding(getResources().getDimensionPixelSize(DimenRes.dp_10), 0, getResources().getDimensionPixelSize(DimenRes.dp_10), 0);
        titleEdit.setOnFocusChangeListener(this::onTitleFocusChanged);
        titleEdit.getEditText().setOnEditorActionListener(this::onTitleEditorAction);
        titleEdit.setView(4);

        baseView.findViewById(ViewIds.ll_habit_add_start_date).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo("HABIT", "ll_start_date" );
                // Both date rows open the date picker positioned on the task's current date. The
                // boolean tells showDatePicker which date is being edited and therefore which
                // clamping rules apply.
                showDatePicker(activity, habitData.getStartDate(), true);
            }
        });
        baseView.findViewById(ViewIds.ll_habit_add_end_date).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo("HABIT", "ll_end_date" );
                showDatePicker(activity, habitData.getEndDate(), false);
            }
        });

        // Sets an initial one-item selection with toggle selection off. After each picker click,
        // onWeekdayPickerClick recomputes the end date from the picker state.
        List<Integer> selectedDays = new ArrayList<>();
        selectedDays.add(2);
        weekdayPicker.setSelectedItems(selectedDays);
        weekdayPicker.setToggleSelection(false);
        weekdayPicker.setOnClickListener(this::onWeekdayPickerClick);
        weekLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo("HABIT", "mLlWeek" );
                showWeekPicker(activity, habitData.getWeeks());
            }
        });

        notificationLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo("HABIT", "mLlNotificationTime" );
                // The row does nothing while the alarm toggle is off. With no stored time, the
                // habit_none string stands in and hasTime becomes false, so cancelling the picker
                // turns the toggle back off. For example, an empty stored time is replaced by the
                // habit_none string, which gives hasTime false.
                if (alarmToggle.isChecked()) {
                    String time = habitData.getNotificationTime();
                    if (HabitUtils.isEmpty(time)) {
                        time = getString(StringRes.habit_none);
                    }
                    boolean hasTime = !time.equals(getString(StringRes.habit_none));
                    showNotificationTimePicker(activity, time, hasTime);
                }
            }
        });
        alarmToggle.setOnClickListener(this::onAlarmToggleClick);

        // Expert items show the task order, the task title and a read-only title and period. The
        // editable title, the period rows and the weekday picker are hidden, and the title and
        // period stars are replaced by plain labels.
        if(HabitUtils.isValidHabitItem(habitData)) {
            taskOrderText.setVisibility(View.VISIBLE);
            taskTitleText.setVisibility(View.VISIBLE);
            taskLine.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            titleWrapLayout.setVisibility(View.GONE);
            periodWrapLayout.setVisibility(View.GONE);
            weekdayPicker.setVisibility(View.GONE);
            periodText.setVisibility(View.VISIBLE);
            titleStar.setText(StringRes.habit_edit_title);
            periodStar.setText(StringRes.habit_edit_period);
            weekStar.setText(Html.fromHtml(getString(StringRes.habit_edit_week_star)));
        }

        // The coin controls appear only in test mode; otherwise the layout is hidden. The enable
        // states set here are reset in loadData by the same 0 and 50 bounds.
        if (HabitUtils.isTestMode) {
            zemconLayout.setVisibility(View.VISIBLE);
            ImageView helpIcon = baseView.findViewById(ViewIds.iv_habit_add_zemcon_help);
            UiHelper.attachTooltipOnClick(getActivity(), helpIcon, getString(StringRes.habit_add_dialog_coin_help_1), getString(StringRes.habit_add_dialog_coin_help_2), false);
            // At 0 only minus is disabled, and at 50 only plus; the other button keeps whatever
            // state it had.
            if (habitData.getCoin() == 0) {
                zemconMinus.setEnabled(false);
            } else if (50 == habitData.getCoin()) {
                zemconPlus.setEnabled(false);
            } else {
                zemconMinus.setEnabled(true);
                zemconPlus.setEnabled(true);
            }
            zemconMinus.setOnClickListener(this::onZemconMinusClick);
            zemconPlus.setOnClickListener(this::onZemconPlusClick);
        } else {
            zemconLayout.setVisibility(View.GONE);
        }

        saveButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo("HABIT", "mCbcSave" );
                // Expert items skip validation and the confirmation dialog. The task goes into the
                // result intent under the same key used for the arguments, and the activity
                // finishes.
                boolean isExpert = HabitUtils.isValidHabitItem(habitData);
                if(isExpert) {
                    Intent intent = new Intent();
                    intent.putExtra("HABIT_TARGET_ITEM", habitData);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    String nowDay = HabitUtils.formatCompactDate(new Date());
                    // dayDiff is the number of days from today to the start date, with both values
                    // parsed as yyyyMMdd. A start date more than START_MAX_DAYS ahead shows a
                    // toast and stops. Otherwise the trimmed title must be non-empty. For example,
                    // " run " is stored as "run" before the dialog opens, while a title of only
                    // spaces shows the title toast instead.
                    long dayDiff = HabitUtils.daysBetween(HabitUtils.parseDate(nowDay, "yyyyMMdd"), HabitUtils.parseDate(habitData.getStartDate(), "yyyyMMdd"));

                    if (HabitUtils.HabitPeriod.START_MAX_DAYS.getDays() < dayDiff) {
                        UiHelper.showLongToast(getActivity(), getString(StringRes.habit_add_toast_max_start_date));
                    } else if (titleEdit.getEditText().getText().toString().trim().length() > 0) {
                        Analytics.logEvent("HB_Register_Click");
                        habitData.setTitle(titleEdit.getEditText().getText().toString().trim());
                        showSaveDialog(requireActivity());
                    } else {
                        UiHelper.showShortToast(getActivity(), getString(StringRes.habit_add_title_toast));
                    }
                }
            }
        });

        baseView.findViewById(ViewIds.acb_habit_add_cancel).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo("HABIT", "ctbc_cancel" );
                // Cancel goes through the activity's back press rather than finishing directly, so
                // whatever back handling the activity has also applies here.
                activity.onBackPressed();
            }
        });
    }

    @Override
    public void loadData() {
        // loadData requires the task to have a category and, for expert items, a task entry, since
        // both are dereferenced without checks.
        HabitUtils.bindCategoryIcon(categoryIcon, habitData.getCategory().getImage(), habitData.getCategory().getType());
        categoryText.setText(habitData.getCategory().getFullTitle());
        updateButtonLabels(HabitUtils.isValidHabitItem(habitData));
        if(HabitUtils.isValidHabitItem(habitData)) {
            taskOrderText.setText(activity.getString(StringRes.habit_category_expert_task_order, habitData.getTask().getOrder()));
            taskTitleText.setText(habitData.getTask().getTitle());
            titleText.setText(habitData.getTitle());
            periodText.setText(String.format(Locale.KOREAN, "%s ~ %s", HabitUtils.toDottedDate(habitData.getStartDate()), HabitUtils.toDottedDate(habitData.getEndDate())));
            ArrayList<String> selectedDaysName = HabitUtils.weekCodesToNames(habitData.getWeeks());

            // When all seven days or none are selected, the generic weeks string is shown.
            // Otherwise the collected names are joined with ", ", so two names A and B show as "A,
            // B". An empty join leaves the previous text in place.
            if ((7 == selectedDaysName.size()) || selectedDaysName.size() == 0) {
                weekText.setText(StringRes.habit_add_weeks);
            } else {
                ArrayList<String> weeksName = new ArrayList<>();
                HabitUtils.collectWeekCodes(HabitUtils.weekCodesToNumbers(habitData.getWeeks()), habitData.getWeeks(), weeksName);

                String currentWeeks = TextUtils.join(", ", weeksName);
                if (!HabitUtils.isEmpty(currentWeeks)) {
                    weekText.setText(currentWeeks);
                }
            }
        } else {
            titleEdit.setText(habitData.getTitle());
            startDateText.setText(HabitUtils.toDottedDate(habitData.getStartDate()));
            endDateText.setText(HabitUtils.toDottedDate(habitData.getEndDate()));
            // Non-expert items fill the editable fields, and updatePeriodPicker brings the weekday
            // picker in line with the task.
            HabitUtils.updatePeriodPicker(weekdayPicker, habitData);

            ArrayList<String> selectedDaysName = HabitUtils.weekCodesToNames(habitData.getWeeks());
            if ((7 == selectedDaysName.size()) || selectedDaysName.size() == 0) {
                weekText.setText(StringRes.habit_add_weeks);
            } else {
                ArrayList<String> weeksName = new ArrayList<>();

                HabitUtils.collectWeekCodes(HabitUtils.weekCodesToNumbers(habitData.getWeeks()), habitData.getWeeks(), weeksName);
                String currentWeeks = TextUtils.join(", ", weeksName);

                if (!HabitUtils.isEmpty(currentWeeks)) {
                    weekText.setText(currentWeeks);
                }
            }
        }

        // An empty stored time means the alarm is off and the habit_none text is shown. Otherwise
        // the toggle is checked and the time is shown through HabitUtils.toTimeText.
        if (HabitUtils.isEmpty(habitData.getNotificationTime())) {
            alarmToggle.setChecked(false);
            notificationTimeText.setText(StringRes.habit_none);
        } else {
            alarmToggle.setChecked(true);
            notificationTimeText.setText(HabitUtils.toTimeText(habitData.getNotificationTime()));
        }

        zemconText.setText(String.valueOf(habitData.getCoin()));
        // The count is recomputed from the current period and weeks before the coin total is
        // formatted, so the description matches what is on screen.
        habitData.setNumberOfTimes(HabitUtils.countWeeksInPeriod(habitData));
        habitData.setDisplayCoin(HabitUtils.formatCoinTotal(activity, habitData.getCoin(), habitData.getNumberOfTimes()));
        zemconDescText.setText(habitData.getDisplayCoin());
        // The coin buttons' enable states follow the bounds: at 0 minus is off and plus is on, at
        // 50 minus is on and plus is off, and in between both are on.
        if (habitData.getCoin() == 0) {
            zemconMinus.setEnabled(false);
            zemconPlus.setEnabled(true);
        } else if (50 == habitData.getCoin()) {
            zemconMinus.setEnabled(true);
            zemconPlus.setEnabled(false);
        } else {
            zemconMinus.setEnabled(true);
            zemconPlus.setEnabled(true);
        }

        // This must run after every view is filled. Taking the snapshot earlier would make
        // hasValueChanged report differences caused by the loading itself.
        saveInitialValues();
    }

    /**
     * The arguments are only read in onAttach, so the task, index and parent flag take effect once
     * the fragment is attached.
     */
    public static HabitAddFragment newInstance(HabitTaskData item, int selectedIndex, boolean isParent) {
        HabitAddFragment fragment = new HabitAddFragment();
        fragment.putArguments(item, selectedIndex, isParent);
        return fragment;
    }

    public void putArguments(HabitTaskData item, int selectedIndex, boolean isParent) {
        Bundle args = new Bundle();
        args.putSerializable("HABIT_TARGET_ITEM", item);
        args.putInt("HABIT_TARGET_TYPE", selectedIndex);
        args.putBoolean("HABIT_ARGS_IS_PARENT", isParent);
        setArguments(args);
    }

    /**
     * Package-private accessor that HabitSaveCallback uses to resend the current task on retry.
     */
    HabitTaskData getHabitData() {
        return habitData;
    }

    /**
     * Deliberately empty: reloading has no effect on this screen.
     */
    @Override
    public void reload(boolean isRefresh) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            isParent = args.getBoolean("HABIT_ARGS_IS_PARENT");
            habitData = (HabitTaskData) args.getSerializable("HABIT_TARGET_ITEM");

            if (habitData != null) {
                // originalTitle keeps the incoming title so that onTitleFocusChanged can restore
                // it if the user clears the field.
                habitData.setChildId(getChildId());
                habitData.setOriginalTitle(habitData.getTitle());

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.KOREAN);
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());

                // A coin value of 0 from the arguments becomes 5, although the minus button can
                // still lower it back to 0 later.
                if (habitData.getCoin() == 0) {
                    habitData.setCoin(5);
                }

                // Both defaults use the same calendar set to today. An empty end date therefore
                // becomes today plus THIRTY_DAYS days even when a later start date was supplied.
                if (habitData.getStartDate().isEmpty()) {
                    habitData.setStartDate(dateFormat.format(cal.getTime()));
                }
                
                if (habitData.getEndDate().isEmpty()) {
                    cal.add(Calendar.DAY_OF_MONTH, HabitUtils.HabitPeriod.THIRTY_DAYS.getDays());
                    habitData.setEndDate(dateFormat.format(cal.getTime()));
                }
                ZemCrashlyticsLog.logInfo("HABIT", "mHabitData.getWeeks().size() = " + habitData.getWeeks().size());
                // An empty weeks list gets the "W000" code, and showWeekPicker applies the same
                // rule before building its preselection.
                if (habitData.getWeeks().size() == 0) {
                    habitData.getWeeks().add("W000");
                }

            } else {
                // A missing task finishes the host activity when one is available. When there are
                // no arguments at all, habitData stays null.
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    private void onTitleFocusChanged(View v, boolean hasFocus) {
        ZemCrashlyticsLog.logInfo("HABIT", "hasFocus = " + hasFocus);
        // On losing focus, an empty field is refilled with the original title, and the field text
        // is then copied into the task. So clearing the title and tapping elsewhere brings back
        // the title the screen opened with.
        if (!hasFocus) {
            if (HabitUtils.isEmpty(titleEdit.getText().toString())) {
                titleEdit.setText(habitData.getOriginalTitle());
            }
            habitData.setTitle(titleEdit.getText().toString());
        }
    }

    private boolean onTitleEditorAction(TextView v, int actionId, KeyEvent event) {
        ZemCrashlyticsLog.logInfo("HABIT", "onEditorAction:text = " + v.getText() );
        // Returning false lets the default editor action handling run after the title is copied
        // into the task.
        habitData.setTitle(titleEdit.getText().toString());
        return false;
    }

    private void onWeekdayPickerClick(View v) {
        ZemCrashlyticsLog.logInfo("HABIT", "mTabPicker" );
        // HabitUtils.updateEndDate recomputes the task's end date from the picker state. Both
        // displayed texts are then refreshed from the task, including its stored displayCoin.
        HabitUtils.updateEndDate(weekdayPicker, habitData);
        endDateText.setText(HabitUtils.toDottedDate(habitData.getEndDate()));
        zemconDescText.setText(habitData.getDisplayCoin());
    }

    private void onAlarmToggleClick(View v) {
        ZemCrashlyticsLog.logInfo("HABIT", "mCbtAlarm = " + alarmToggle.isChecked());
        // Turning the toggle on opens the time picker with the same none fallback used by the
        // notification row. Turning it off clears the stored time so an empty value is saved.
        if (alarmToggle.isChecked()) {
            String time = habitData.getNotificationTime();

            if (HabitUtils.isEmpty(time)) {
                time = getString(StringRes.habit_none);
            }
            boolean hasTime = !time.equals(getString(StringRes.habit_none));
            showNotificationTimePicker(activity, time, hasTime);
        } else {
            notificationTimeText.setText(StringRes.habit_none);
            habitData.setNotificationTime("");
        }
    }

    private void onZemconMinusClick(View v) {
        ZemCrashlyticsLog.logInfo("HABIT", "bt_zemcon_minus" );
        // Coins change in steps of 5 between 0 and 50.
        if (habitData.getCoin() > 0) {
            habitData.setCoin(habitData.getCoin() - 5);
        }
        // After the step, the buttons follow the bounds: going from 5 to 0 disables minus, and
        // from 10 to 5 leaves both enabled. The text and the total are then reformatted with the
        // unchanged number of times.
        if (habitData.getCoin() == 0) {
            zemconMinus.setEnabled(false);
        } else if (50 == habitData.getCoin()) {
            zemconPlus.setEnabled(false);
        } else {
            zemconMinus.setEnabled(true);
            zemconPlus.setEnabled(true);
        }
        zemconText.setText(String.valueOf(habitData.getCoin()));
        habitData.setDisplayCoin(HabitUtils.formatCoinTotal(activity, habitData.getCoin(), habitData.getNumberOfTimes()));
        zemconDescText.setText(habitData.getDisplayCoin());
    }

    private void onZemconPlusClick(View v) {
        ZemCrashlyticsLog.logInfo("HABIT", "bt_zemcon_plus" );
        // Raising from 45 to 50 disables plus. At 50 the value stays the same and only the texts
        // are refreshed.
        if (50 > habitData.getCoin()) {
            habitData.setCoin(habitData.getCoin() + 5);
        }
        if (habitData.getCoin() == 0) {
            zemconMinus.setEnabled(false);
        } else if (50 == habitData.getCoin()) {
            zemconPlus.setEnabled(false);
        } else {
            zemconMinus.setEnabled(true);
            zemconPlus.setEnabled(true);
        }
        zemconText.setText(String.valueOf(habitData.getCoin()));
        habitData.setDisplayCoin(HabitUtils.formatCoinTotal(activity, habitData.getCoin(), habitData.getNumberOfTimes()));
        zemconDescText.setText(habitData.getDisplayCoin());
    }

    private void onSaveDialogClick(int dialogBtPositiveIdx, DialogInterface dialog, int which) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        // Only the button whose id matches the positive id passed from showSaveDialog goes on.
        // validatePeriod must then pass before the request is sent, and HabitSaveCallback holds
        // this fragment so it can resend the request on retry.
        if (which == dialogBtPositiveIdx) {
            if (HabitUtils.validatePeriod(activity, habitData)) {
                HabitRequests.requestHabitWithFlags(activity, habitData, new HabitSaveCallback(this));
            }
        }
    }

    /**
     * Expert items get confirm and cancel labels for a child, or save-to and cancel labels for a
     * parent. Non-expert items always get add and cancel.
     */
    private void updateButtonLabels(boolean isExpert) {
        int saveBtnRes;
        int cancelBtnRes;
        if (isExpert) {
            if (!isParent) {
                saveBtnRes = StringRes.habit_expert_confirm_child_btn;
                cancelBtnRes = StringRes.habit_expert_cancel_child_btn;
            } else {
                saveBtnRes = StringRes.popup_alert_save_to;
                cancelBtnRes = StringRes.popup_alert_cancel;
            }
        } else {
            saveBtnRes = StringRes.popup_alert_add;
            cancelBtnRes = StringRes.popup_alert_cancel;
        }
        // Before initView looks up the buttons, this method changes nothing.
        if (saveButton != null && cancelButton != null) {
            saveButton.setText(saveBtnRes);
            cancelButton.setText(cancelBtnRes);
        }
    }

    private void saveInitialValues() {
        initialTitle = titleEdit.getText().toString();
        initialZemcon = zemconText.getText().toString();
        initialNotificationTime = notificationTimeText.getText().toString();
        initialWeek = weekText.getText().toString();
        initialStartDate = HabitUtils.toDottedDate(habitData.getStartDate());
        initialEndDate = HabitUtils.toDottedDate(habitData.getEndDate());
    }

    private void showNotificationTimePicker(Activity activity, String time, boolean hasTime) {
        int cancelBtnRes = StringRes.popup_alert_cancel;
        int confirmBtnRes = StringRes.popup_alert_ok;
        // Cancelling turns the toggle off only when no time existed before, so an existing alarm
        // survives a cancelled edit. Confirming stores the raw picked value in the task and shows
        // its formatted form.
        HabitTimePickerDialog dialog = new HabitTimePickerDialog(
                activity,
                "",
                new int[]{cancelBtnRes, confirmBtnRes},
                time,
                HabitTimePickerDialog.PickerType.TIME
        );

        dialog.setCallback(new HabitTimePickerDialog.PickerCallback() {
            @Override
            public void onCancel() {
                ZemCrashlyticsLog.logInfo("HABIT", "onCancel" );
                if (!hasTime) {
                    alarmToggle.setChecked(false);
                }
            }

            @Override
            public void onConfirm(@NonNull String selectedTime) {
                ZemCrashlyticsLog.logInfo("HABIT", "onConfirm:" + selectedTime);
                habitData.setNotificationTime(selectedTime);
                notificationTimeText.setText(HabitUtils.toTimeText(selectedTime));
            }
        });

        dialog.show();
    }

    private void showDatePicker(Activity activity, String time, boolean isStartDate) {
        ZemCrashlyticsLog.logInfo("HABIT", "time = " + time);

        // The dialog title depends on which date is edited, and the picker opens on the date
        // passed in.
        String title = getString(StringRes.habit_add_dialog_end_day);
        if (isStartDate) {
            title = getString(StringRes.habit_add_dialog_start_day);
        }

        int cancelBtnRes = StringRes.popup_alert_cancel;
        int confirmBtnRes = StringRes.popup_alert_ok;
        HabitTimePickerDialog dialog = new HabitTimePickerDialog(activity, title, new int[]{cancelBtnRes, confirmBtnRes}, time, HabitTimePickerDialog.PickerType.DATE);
        dialog.setCallback(new HabitTimePickerDialog.PickerCallback() {
            @Override
            public void onCancel() {
                ZemCrashlyticsLog.logInfo("HABIT", "onCancel" );
            }

            @Override
            public void onConfirm(@NonNull String selectedDate) {
                ZemCrashlyticsLog.logInfo("HABIT", "onConfirm:" + selectedDate);
                String nowDay = HabitUtils.formatCompactDate(new Date());

                // dayDiff counts the days from the current start date to the picked date and is
                // only used for the end date limit. Dates are compared as yyyyMMdd strings, which
                // sort in date order because they have a fixed width. A start date before today
                // becomes today, an end date before the start becomes the start, and an end date
                // more than END_MAX_DAYS after the start becomes start plus END_MAX_DAYS; each of
                // these shows a popup.
                long dayDiff = HabitUtils.daysBetween(HabitUtils.parseDate( habitData.getStartDate(), "yyyyMMdd"), HabitUtils.parseDate(selectedDate, "yyyyMMdd"));
                String strSelectedDate = selectedDate;
                if (isStartDate && (nowDay.compareTo(selectedDate) > 0) ) {
                    strSelectedDate = nowDay;
                    HabitUtils.showSimplePopup(HabitAddFragment.this.activity, getString(StringRes.habit_add_dialog_past_date), false);
                } else if (!isStartDate && habitData.getStartDate().compareTo(selectedDate) > 0) {
                    strSelectedDate = habitData.getStartDate();
                    HabitUtils.showSimplePopup(HabitAddFragment.this.activity, getString(StringRes.habit_add_dialog_past_date), false);
                } else if(!isStartDate && (HabitUtils.HabitPeriod.END_MAX_DAYS.getDays() < dayDiff) ) {
                    strSelectedDate = HabitUtils.formatCompactDate(HabitUtils.addDaysToDate(habitData.getStartDate(), HabitUtils.HabitPeriod.END_MAX_DAYS.getDays()));
                    HabitUtils.showSimplePopup(HabitAddFragment.this.activity, getString(StringRes.habit_add_dialog_max_end_date), false);
                }

                ZemCrashlyticsLog.logInfo("HABIT", "value = " + strSelectedDate);
                // applySelectedDate writes the possibly clamped date into the task and picker. The
                // texts are then refreshed from the task rather than from the picked value, so any
                // adjustment made there is shown.
                HabitUtils.applySelectedDate(activity, weekdayPicker, habitData, strSelectedDate, "", isStartDate);
                startDateText.setText(HabitUtils.toDottedDate(habitData.getStartDate()));
                endDateText.setText(HabitUtils.toDottedDate(habitData.getEndDate()));
                zemconDescText.setText(habitData.getDisplayCoin());
            }
        });
        dialog.show();
    }

    private void showSaveDialog(Activity activity) {
        ZemCrashlyticsLog.logInfo("HABIT", "launchSaveDialog" );
        // By default the dialog shows the no and yes labels with the child message; test mode
        // swaps in cancel and ok labels and another message. In both cases the second label's id
        // is treated as the positive button when comparing `which` in onSaveDialogClick.
        int okBtn = StringRes.habit_no;
        int cancelBtn = StringRes.habit_yes;

        int message = StringRes.habit_detail_add_child_message;
        if(HabitUtils.isTestMode) {
            okBtn = StringRes.popup_alert_cancel;
            cancelBtn = StringRes.popup_alert_ok;
            message = StringRes.habit_detail_add_message;
        }

        TextDialog dialog = new TextDialog(HabitAddFragment.this.activity, PopupDialog.getDefaultType(), new int[]{okBtn, cancelBtn});
        dialog.setDismissible(false);
        dialog.setSpannedText(Html.fromHtml(getString(message), Html.FROM_HTML_MODE_COMPACT));
        final int positiveBtn = cancelBtn;
        dialog.setOnButtonClickListener((dialogInterface, which) -> onSaveDialogClick(positiveBtn, dialogInterface, which));
        dialog.show();
    }

    private void showWeekPicker(Activity activity, ArrayList<String> weeks) {
        ZemCrashlyticsLog.logInfo("HABIT", "selectedDays = " + Arrays.toString(weeks.toArray()) );
        // An empty weeks list gets "W000" before the preselected set is built, which matches the
        // default applied in onAttach.
        if(weeks.isEmpty()) {
            weeks.add("W000");
        }
        int cancelBtnRes = StringRes.popup_alert_cancel;
        int confirmBtnRes = StringRes.popup_alert_ok;

        HashSet<Integer> preselected = HabitUtils.weekCodesToSet(weeks, false);

        HabitWeekPickerDialog dialog = new HabitWeekPickerDialog(activity, "", new int[]{cancelBtnRes, confirmBtnRes}, preselected);
        dialog.setCallback(new HabitWeekPickerDialog.WeekPickerCallback() {
            @Override
            public void onCancel() {
                ZemCrashlyticsLog.logInfo("HABIT", "onCancel:" );
            }

            @Override
            public void onConfirm(@NonNull List<Integer> selectedDays) {
                ZemCrashlyticsLog.logInfo("HABIT", "selectedDays = " + Arrays.toString(selectedDays.toArray()) );
                // applyWeekSelection updates the task and returns the text to show; an empty
                // result keeps the old text. The number of times and the coin total are then
                // recomputed, because the chosen days change how often the habit falls within the
                // period.
                String weekText = HabitUtils.applyWeekSelection(HabitAddFragment.this.activity, habitData, selectedDays);
                if (!HabitUtils.isEmpty(weekText)) {
                    HabitAddFragment.this.weekText.setText(weekText);
                }
                habitData.setNumberOfTimes(HabitUtils.countWeeksInPeriod(habitData));
                habitData.setDisplayCoin(HabitUtils.formatCoinTotal(HabitAddFragment.this.activity, habitData.getCoin(), habitData.getNumberOfTimes()));
                zemconDescText.setText(habitData.getDisplayCoin());
            }
        });
        dialog.show();
    }
}
