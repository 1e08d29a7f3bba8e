/*
 * Lets a parent create, change or delete one school-mode alarm schedule for the current child.
 * onCreate first loads the schedule from intent extras into schedule and the saved baseline
 * fields. initViews then builds the title bar, the start-time field, three mode check boxes that
 * act as a single choice, and a day picker that excludes an every-day box. Each control change
 * reruns hasUnsavedChanges, which compares the screen with the baseline and enables the visible
 * save or edit button. Save, edit and delete each show a loading dialog and send a request whose
 * reply goes to SetScheduleCallback, EditScheduleCallback or DeleteScheduleCallback.
 */
package com.skt.tjuniorparents.ui.pelbedor.schoolmode;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.AlarmSchedule;
import com.skt.lib_commonmodule.network.params.ChildIdList;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.common.picker.CommonTimePickerLayout;
import com.skt.lib_commonmodule.ui.common.picker.davidprodinger.TabPicker;
import com.skt.lib_commonmodule.util.DateTimeUtils;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import analytics.Analytics;
import app.childapp.support.ChildApiService;
import app.dialog.TextDialog;
import app.dialog.TimePickerDialog;
import util2.ZemCrashlyticsLog;
import app.toast.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SchoolModeSetActivity extends ParentsBaseActivity {
    private final String lookupKey = NEJni.callProcess("");
    private LinearLayout titleLayout = null;
    private TextView startTimeView = null;
    private CheckBox muteCheck = null;
    private CheckBox ringtoneCheck = null;
    private CheckBox vibrateCheck = null;
    private TabPicker weekPicker = null;
    private CheckBox everyDayCheck = null;
    private LinearLayout editLayout = null;
    private TextView saveBtn = null;
    private TextView editBtn = null;
    private TextView deleteBtn = null;
    /**
     * Working copy of the schedule. idx and weeks stay as loaded and startTime follows the time
     * picker. The check boxes never write mode, so it keeps the loaded value.
     */
    private AlarmSchedule schedule = new AlarmSchedule();
    /**
     * Baseline start time and mode read in readIntentExtras; blank extras are replaced by defaults
     * before hasUnsavedChanges ever compares against them.
     */
    private String savedStartTime = null;
    private String savedMode = null;

    /**
     * Sends a new schedule built from the screen through ChildApiService.fetchMemberSummary;
     * SetScheduleCallback dismisses the loading dialog shown here on every reply.
     */
    private void saveSchedule() {
        showLoadingDialog();
        new ChildApiService(this).fetchMemberSummary(buildSchedule(), new SetScheduleCallback(this));
    }

    /**
     * Asks for confirmation before deleting; the dialog has cancel and OK buttons, and
     * handleDeleteDialogResult decides what happens.
     */
    private void showDeleteConfirm() {
        TextDialog dialog = new TextDialog(this.mContext, getString(R.string.popup_title_text_info_c), new int[]{R.string.popup_alert_cancel, R.string.popup_alert_ok});
        dialog.setTextResId(R.string.psm_pelbedor_school_mode_delete_popup_msg);
        dialog.setOnButtonClickListener(this::handleDeleteDialogResult);
        dialog.show();
    }

    /**
     * Works like saveSchedule but for an existing schedule: the built request carries the loaded
     * idx, goes through fetchSafeZoneInfo, and EditScheduleCallback handles the reply.
     */
    private void editSchedule() {
        showLoadingDialog();
        new ChildApiService(this).fetchSafeZoneInfo(buildSchedule(), new EditScheduleCallback(this));
    }

    /**
     * Builds the request from the controls rather than from schedule. idx is copied only when
     * non-blank, so a new schedule is sent without one.
     */
    private AlarmSchedule buildSchedule() {
        AlarmSchedule param = new AlarmSchedule();
        if (!StringUtil.isNullOrBlank(this.schedule.idx)) {
            param.idx = this.schedule.idx;
        }
        param.childId = getCurrentChildId();
        // Mode comes from the first checked box in the order mute, ringtone, vibrate; if none is
        // checked, mode keeps whatever a fresh AlarmSchedule holds.
        if (this.muteCheck.isChecked()) {
            param.mode = NEJni.callProcess("");
        } else if (this.ringtoneCheck.isChecked()) {
            param.mode = NEJni.callProcess("");
        } else if (this.vibrateCheck.isChecked()) {
            param.mode = NEJni.callProcess("");
        }
        // The displayed start time is converted between two formats by
        // DateTimeUtils.convertDateFormat before it is sent.
        param.startTime = DateTimeUtils.convertDateFormat(NEJni.callProcess(""), this.startTimeView.getText().toString(), NEJni.callProcess(""));
        // The every-day entry and the picked days are added independently; the listeners set in
        // initViews keep the two choices exclusive, so normally only one kind appears.
        if (this.everyDayCheck.isChecked()) {
            param.weeks.add(NEJni.callProcess(""));
        }
        if (this.weekPicker.getSelectedItems().size() > 0) {
            for (Integer num : this.weekPicker.getSelectedItems()) {
                param.weeks.add(AlarmSchedule.convertPickerItemToWeek(num.intValue()));
            }
        }
        return param;
    }

    /**
     * Reads the schedule index, start time, mode and weeks from the launching intent. A missing
     * idx leaves the screen in create mode, as initViews shows.
     */
    private void readIntentExtras() {
        this.schedule.idx = getIntent().getStringExtra(NEJni.callProcess(""));
        this.savedStartTime = getIntent().getStringExtra(NEJni.callProcess(""));
        this.savedMode = getIntent().getStringExtra(NEJni.callProcess(""));
        // A blank start time or mode is replaced by a default written to both the baseline and the
        // working copy, so an untouched screen compares as unchanged.
        if (!StringUtil.isNullOrBlank(this.savedStartTime)) {
            this.schedule.startTime = this.savedStartTime;
        } else {
            String defaultStartTime = NEJni.callProcess("");
            this.savedStartTime = defaultStartTime;
            this.schedule.startTime = defaultStartTime;
        }
        if (!StringUtil.isNullOrBlank(this.savedMode)) {
            this.schedule.mode = this.savedMode;
        } else {
            String defaultMode = NEJni.callProcess("");
            this.savedMode = defaultMode;
            this.schedule.mode = defaultMode;
        }
        // Weeks arrive as one string. String.split treats the separator as a regular expression,
        // and a blank or missing string leaves weeks empty.
        String weeks = getIntent().getStringExtra(NEJni.callProcess(""));
        if (!StringUtil.isNullOrBlank(weeks)) {
            String separator = NEJni.callProcess("");
            for (String week : weeks.split(separator)) {
                this.schedule.weeks.add(week);
            }
        }
    }

    /**
     * Must run after readIntentExtras, because every control is initialised from schedule.
     */
    private void initViews() {
        this.titleLayout = (LinearLayout) findViewById(R.id.school_mode_set_title_layout);
        CommonTitleBar titleBar = new CommParentTitleBarLayout(this);
        titleBar.setItems(1);
        titleBar.setBackBtnListener(this::handleBackPress);
        this.titleLayout.addView(titleBar);
        this.startTimeView = (TextView) findViewById(R.id.school_mode_set_start_time);
        String timeFormat = NEJni.callProcess("");
        String format = NEJni.callProcess("");
        // Shows a default time when no start time is known, else the stored one converted for
        // display.
        this.startTimeView.setText(StringUtil.isNullOrBlank(this.schedule.startTime) ? DateTimeUtils.convertDateFormat(format, NEJni.callProcess(""), timeFormat) : DateTimeUtils.convertDateFormat(format, this.schedule.startTime, timeFormat));
        this.startTimeView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                SchoolModeSetActivity.this.showTimePicker(SchoolModeSetActivity.this.startTimeView);
            }
        });
        this.muteCheck = (CheckBox) findViewById(R.id.school_mode_mute_btn);
        this.ringtoneCheck = (CheckBox) findViewById(R.id.school_mode_ringtone_btn);
        this.vibrateCheck = (CheckBox) findViewById(R.id.school_mode_vibrate_btn);
        // Checks the box whose mode value matches the loaded mode. A blank mode selects mute, and
        // a mode matching none of the three leaves all boxes clear.
        if (!StringUtil.isNullOrBlank(this.schedule.mode)) {
            if (NEJni.callProcess("").equals(this.schedule.mode)) {
                this.muteCheck.setSelected(true);
                this.muteCheck.setChecked(true);
            } else {
                if (NEJni.callProcess("").equals(this.schedule.mode)) {
                    this.ringtoneCheck.setSelected(true);
                    this.ringtoneCheck.setChecked(true);
                } else {
                    if (NEJni.callProcess("").equals(this.schedule.mode)) {
                        this.vibrateCheck.setSelected(true);
                        this.vibrateCheck.setChecked(true);
                    }
                }
            }
        } else {
            this.muteCheck.setSelected(true);
            this.muteCheck.setChecked(true);
        }
        this.muteCheck.setOnClickListener(this::selectMute);
        this.ringtoneCheck.setOnClickListener(this::selectRingtone);
        this.vibrateCheck.setOnClickListener(this::selectVibrate);
        this.everyDayCheck = (CheckBox) findViewById(R.id.school_mode_every_day_btn);
        this.weekPicker = (TabPicker) findViewById(R.id.school_mode_set_week_tab_picker);
        this.weekPicker.setSelectOnlyOne(false);
        this.weekPicker.setToggleSelection(true);
        // Restores the day choice. No saved weeks means nothing is selected. Saved weeks that
        // convert to no picker items are shown as every day. Otherwise the converted days are
        // selected.
        if (this.schedule.weeks == null || this.schedule.weeks.size() <= 0) {
            this.everyDayCheck.setSelected(false);
            this.everyDayCheck.setChecked(false);
            this.weekPicker.setSelectedItems(new ArrayList<>());
        } else {
            List<Integer> list = AlarmSchedule.convertWeeksToPickerItem(this.schedule.weeks);
            if (list.isEmpty()) {
                this.everyDayCheck.setSelected(true);
                this.everyDayCheck.setChecked(true);
                this.weekPicker.setSelectedItems(new ArrayList<>());
            } else {
                this.everyDayCheck.setSelected(false);
                this.everyDayCheck.setChecked(false);
                this.weekPicker.setSelectedItems(list);
            }
        }
        // These listeners are attached only after the initial state is set. Otherwise the
        // setChecked calls above would reach hasUnsavedChanges and updateButtonsEnabled while
        // saveBtn and editBtn are still null.
        this.everyDayCheck.setOnCheckedChangeListener(this::clearWeekSelection);
        this.weekPicker.setOnItemChangeListener(this::onWeekItemSelected);
        this.editLayout = (LinearLayout) findViewById(R.id.school_mode_set_edit_layout);
        this.saveBtn = (TextView) findViewById(R.id.school_mode_set_save_btn);
        this.editBtn = (TextView) findViewById(R.id.school_mode_set_edit_btn);
        this.deleteBtn = (TextView) findViewById(R.id.school_mode_set_delete_btn);
        // A blank idx means a new schedule, so only the save button shows; otherwise the
        // edit/delete row replaces it.
        if (StringUtil.isNullOrBlank(this.schedule.idx)) {
            this.editLayout.setVisibility(View.GONE);
            this.saveBtn.setVisibility(View.VISIBLE);
        } else {
            this.editLayout.setVisibility(View.VISIBLE);
            this.saveBtn.setVisibility(View.GONE);
        }
        this.saveBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Refuses to send a schedule with no picked day and no every-day choice, and shows
                // a toast instead.
                if (SchoolModeSetActivity.this.weekPicker.getSelectedItems().size() <= 0 && !SchoolModeSetActivity.this.everyDayCheck.isChecked()) {
                    UiHelper.showShortToast(SchoolModeSetActivity.this.mContext, SchoolModeSetActivity.this.getString(R.string.psm_pelbedor_school_mode_set_week_error_toast));
                    return;
                }
                // Logs one of two analytics events, depending on the current child's device type,
                // before saving.
                if (SchoolModeSetActivity.this.getCurrentChild().mDevice.equals(NEJni.callProcess(""))) {
                    Analytics.logEvent("SF_Setting_Mini_School_Detail_Click");
                } else {
                    Analytics.logEvent("SF_Setting_School_Detail_Click");
                }
                SchoolModeSetActivity.this.saveSchedule();
            }
        });
        this.editBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Same day check as the save button before editing.
                if (SchoolModeSetActivity.this.weekPicker.getSelectedItems().size() <= 0 && !SchoolModeSetActivity.this.everyDayCheck.isChecked()) {
                    UiHelper.showShortToast(SchoolModeSetActivity.this.mContext, SchoolModeSetActivity.this.getString(R.string.psm_pelbedor_school_mode_set_week_error_toast));
                    return;
                }
                SchoolModeSetActivity.this.editSchedule();
            }
        });
        this.deleteBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                SchoolModeSetActivity.this.showDeleteConfirm();
            }
        });
    }

    // Compares the current selection with the loaded schedule and enables the save/edit buttons when it differs.
    private boolean hasUnsavedChanges() {
        // changed starts true and stays true whenever the number of week entries differs, without
        // looking at time or mode.
        boolean changed = true;
        // Start time counts as changed when the working copy, which the time picker updates,
        // differs as a string from the baseline.
        boolean fieldsChanged = !StringUtil.isNullOrBlank(this.schedule.startTime) && !this.savedStartTime.equals(this.schedule.startTime);
        // Derived like buildSchedule's mode but with mute as the fallback when neither ringtone
        // nor vibrate is checked. It is compared with schedule.mode, which still holds the loaded
        // mode.
        String currentMode = this.ringtoneCheck.isChecked() ? NEJni.callProcess("") : this.vibrateCheck.isChecked() ? NEJni.callProcess("") : NEJni.callProcess("");
        if (!currentMode.equals(this.schedule.mode)) {
            fieldsChanged = true;
        }
        // Current week entries are collected the same way buildSchedule does, so they can be
        // compared with the saved list.
        ArrayList<String> currentWeeks = new ArrayList<>();
        if (this.everyDayCheck.isChecked()) {
            currentWeeks.add(NEJni.callProcess(""));
        }
        if (this.weekPicker.getSelectedItems().size() > 0) {
            for (Integer num : this.weekPicker.getSelectedItems()) {
                currentWeeks.add(AlarmSchedule.convertPickerItemToWeek(num.intValue()));
            }
        }
        // With equal counts, each current entry must appear among the saved ones. For example,
        // saved [A, B] against current [A, C] finds C missing and reports a change, while [B, A]
        // matches.
        if (this.schedule.weeks.size() == currentWeeks.size()) {
            if (this.schedule.weeks.size() > 0) {
                if (currentWeeks.size() > 0) {
                    if (!fieldsChanged) {
                        for (String week : currentWeeks) {
                            boolean missing = true;
                            for (String savedWeek : this.schedule.weeks) {
                                if (week.equals(savedWeek)) {
                                    missing = false;
                                }
                            }
                            if (missing) {
                                fieldsChanged = true;
                            }
                        }
                    }
                    changed = fieldsChanged;
                }
            } else if (currentWeeks.size() <= 0) {
                changed = fieldsChanged;
            }
        }
        // Every call also updates the enabled state of whichever save or edit button is visible.
        updateButtonsEnabled(changed);
        return changed;
    }

    /**
     * Button handler of the save-fail dialog: any button just closes it.
     */
    private static void dismissPopup(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * which carries the pressed button's string resource id, so only OK triggers deleteSchedule;
     * cancel just closes the dialog.
     */
    private void handleDeleteDialogResult(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == R.string.popup_alert_ok) {
            deleteSchedule();
        }
    }

    /**
     * Title-bar back button: with unsaved changes it hands off to the base class's
     * onPopupInputCancel instead of finishing.
     */
    private void handleBackPress() {
        if (hasUnsavedChanges()) {
            onPopupInputCancel();
        } else {
            finish();
        }
    }

    /**
     * CompoundButton toggles itself before this click listener runs, so tapping the
     * already-checked box has just unchecked it. Re-checking it here keeps the tapped mode
     * selected, and clearing the other two makes the boxes behave like radio buttons.
     */
    private void selectMute(View v) {
        if (!this.muteCheck.isChecked()) {
            this.muteCheck.setSelected(true);
            this.muteCheck.setChecked(true);
        }
        this.ringtoneCheck.setSelected(false);
        this.ringtoneCheck.setChecked(false);
        this.vibrateCheck.setSelected(false);
        this.vibrateCheck.setChecked(false);
        hasUnsavedChanges();
    }

    /**
     * Same single-choice handling as selectMute, keeping ringtone selected.
     */
    private void selectRingtone(View v) {
        if (!this.ringtoneCheck.isChecked()) {
            this.ringtoneCheck.setSelected(true);
            this.ringtoneCheck.setChecked(true);
        }
        this.muteCheck.setSelected(false);
        this.muteCheck.setChecked(false);
        this.vibrateCheck.setSelected(false);
        this.vibrateCheck.setChecked(false);
        hasUnsavedChanges();
    }

    /**
     * Same single-choice handling as selectMute, keeping vibrate selected.
     */
    private void selectVibrate(View v) {
        if (!this.vibrateCheck.isChecked()) {
            this.vibrateCheck.setSelected(true);
            this.vibrateCheck.setChecked(true);
        }
        this.muteCheck.setSelected(false);
        this.muteCheck.setChecked(false);
        this.ringtoneCheck.setSelected(false);
        this.ringtoneCheck.setChecked(false);
        hasUnsavedChanges();
    }

    /**
     * Checking every day clears all picked days; unchecking it leaves the picker as it is.
     */
    private void clearWeekSelection(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.weekPicker.setSelectedItems(new ArrayList<>());
        }
        hasUnsavedChanges();
    }

    /**
     * Picking a day unchecks every day when it was checked. That also fires clearWeekSelection
     * with false, so the change check runs twice.
     */
    private void onWeekItemSelected(View view, int position, List list) {
        ZemCrashlyticsLog.logDebug("SchoolModeSetActivity", NEJni.callProcess("") + list.toString() + ", position=" + position);
        if (this.weekPicker.getSelectedItems().size() > 0) {
            this.everyDayCheck.setSelected(false);
            this.everyDayCheck.setChecked(false);
        }
        hasUnsavedChanges();
    }

    /**
     * Shows the picked time converted for display and stores the picker's raw string as the
     * working start time. hasUnsavedChanges compares that raw string with the baseline, so
     * re-picking the loaded time counts as unchanged only if both strings use the same format.
     */
    private void applyStartTimeText(TextView view, String selectedTime) {
        String convertedTime = DateTimeUtils.convertDateFormat(NEJni.callProcess(""), selectedTime, NEJni.callProcess(""));
        String defaultTime = NEJni.callProcess("");
        view.setText(defaultTime.equals(convertedTime) ? defaultTime : convertedTime);
        this.schedule.startTime = selectedTime;
        hasUnsavedChanges();
    }

    /**
     * Deletes the loaded schedule by sending its idx as a one-element list with the current child
     * id; DeleteScheduleCallback handles the reply.
     */
    private void deleteSchedule() {
        showLoadingDialog();
        ChildIdList param = new ChildIdList();
        param.childId = getCurrentChildId();
        param.idxs = new ArrayList<>(Collections.singleton(this.schedule.idx));
        new ChildApiService(this).fetchNotice(param, new DeleteScheduleCallback(this));
    }

    /**
     * Visibility 0 is View.VISIBLE, so only the button currently shown is enabled or disabled.
     */
    private void updateButtonsEnabled(boolean enabled) {
        if (this.saveBtn.getVisibility() == 0) {
            this.saveBtn.setEnabled(enabled);
        }
        if (this.editBtn.getVisibility() == 0) {
            this.editBtn.setEnabled(enabled);
        }
    }

    /**
     * Opens a time picker preset to the field's current text converted into the picker's format; a
     * chosen time goes to applyStartTimeText for the same view.
     */
    private void showTimePicker(TextView startView) {
        hideSoftKeyboard();
        String currentText = startView.getText().toString();
        String timeFormat = NEJni.callProcess("");
        String timein24hr = DateTimeUtils.convertDateFormat(NEJni.callProcess(""), currentText, timeFormat);
        TimePickerDialog _timedialog = new TimePickerDialog(this, getString(R.string.psm_pelbedor_school_mode_apply_time), "", CommonTimePickerLayout.HOUR_INTERVAL, CommonTimePickerLayout.MINUTE_INTERVAL, true, timein24hr, new int[]{R.string.popup_alert_cancel, R.string.popup_alert_ok});
        _timedialog.setOnTimeSelectedListener(selectedTime -> applyStartTimeText(startView, selectedTime));
        _timedialog.show();
    }

    /**
     * Public so the schedule callbacks can show it. The dialog cannot be cancelled, so the user
     * has to press OK, which only dismisses it.
     */
    public void showSaveFailDialog() {
        TextDialog dialog = new TextDialog(this.mContext, getString(R.string.psm_pelbedor_popup_save_fail_title), new int[]{R.string.popup_alert_ok});
        dialog.setTextResId(R.string.psm_pelbedor_popup_save_fail_desc_no_action);
        dialog.setCancelableOption(Boolean.FALSE);
        dialog.setOnButtonClickListener(SchoolModeSetActivity::dismissPopup);
        dialog.show();
    }

    /**
     * System back follows the same rule as the title-bar back button.
     */
    @Override
    public void onBackPressed() {
        if (hasUnsavedChanges()) {
            onPopupInputCancel();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntentExtras must run before initViews, which reads the loaded schedule.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_mode_set);
        readIntentExtras();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a screen name chosen by the current child's device type on every resume.
        if (getCurrentChild().mDevice.equals(NEJni.callProcess(""))) {
            Analytics.logScreen(NEJni.callProcess(""));
        } else {
            Analytics.logScreen(NEJni.callProcess(""));
        }
    }
}
