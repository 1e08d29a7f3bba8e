/*
 * Runs the notification settings screen: a receive switch, content rows, a one-of-three sound
 * choice, a do-not-disturb switch with start and end times, and a save button. onCreate binds the
 * views and seeds them from local preferences, starts the server load and attaches listeners; the
 * load callback later sets originalSettings and its editable clone editedSettings. Every UI change
 * writes into editedSettings and refreshes the save button through hasChanges, which also compares
 * the switch and sound bits with stored preferences. Saving sends editedSettings to the server,
 * and the save callback writes the local preferences. Subclasses supply the title bar, the row
 * titles, the post-save step and the locked warning.
 */
package app.notification;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.picker.CommonTimePickerLayout;
import com.skt.lib_commonmodule.util.DateTimeUtils;
import com.skt.lib_commonmodule.util.PushPreferences;
import com.skt.lib_commonmodule.util.PrefsHelper;

import java.util.ArrayList;

import api.KidzApi;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.dialog.TimePickerDialog;
import app.res.ColorResources;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import util2.AppSettings;
import util2.PrefManager;
import usage.ModeSettings;

public abstract class NotificationSettingActivity extends CommonBaseActivity implements View.OnClickListener {
    /**
     * Baseline for hasChanges; it is replaced by the load reply and by a successful save, and set
     * to null when the user discards changes on exit.
     */
    protected ModeSettings originalSettings;
    /**
     * The copy the UI edits and the one sent on save; it starts as an empty ModeSettings from the
     * constructor.
     */
    protected ModeSettings editedSettings;

    protected abstract void setupTitleBar(LinearLayout linearLayout);

    protected abstract ArrayList<String> getContentsItems();

    /**
     * Called by the save callback after the baseline has been reset to a clone of the edited
     * settings.
     */
    protected abstract void onSettingsSaved();

    /**
     * Shown when a location or safe zone row is clicked while the adapter is locked.
     */
    protected abstract void showLockedWarning();

    private LinearLayout titleBar;
    private ToggleButton receiveSwitch;
    private RecyclerView contentsList;
    private CheckBox cbSoundMute;
    private CheckBox cbVibrate;
    private CheckBox cbSound;
    private ToggleButton noDisturbSwitch;
    private TextView disturbStartText;
    private TextView noDisturbMiddleText;
    private TextView disturbEndText;
    private Button saveButton;
    private ContentsAdapter contentsAdapter;

    private TextView infoText;

    /**
     * Holds the sound boxes in bit order: mute is bit 0 (1), vibrate is bit 1 (2) and sound is bit
     * 2 (4). applyCheckBoxes and getCheckedBits both rely on this order.
     */
    private ArrayList<CheckBox> checkBoxes = new ArrayList<>();

    public NotificationSettingActivity() {
        editedSettings = new ModeSettings();
    }

    public void applyCheckBoxes() {
        checkBoxes.clear();
        checkBoxes.add(cbSoundMute);
        checkBoxes.add(cbVibrate);
        checkBoxes.add(cbSound);

        int checked = AppSettings.getSoundSetting(this);
        // -1 means nothing is stored yet; the default 0b100 checks only the sound box and is
        // stored at once. For example, a stored 2 checks only vibrate, because (2 >> 1) & 1 is 1.
        if (checked == -1) {
            checked = 0b100;
            AppSettings.setSoundSetting(this, checked);
        }
        for (int i = 0; i < checkBoxes.size(); i++) {
            // Re-enables the boxes, undoing clearCheckBoxes when receiving is turned back on.
            checkBoxes.get(i).setEnabled(true);
            checkBoxes.get(i).setChecked(((checked >> i) & 0b01) == 1);
        }
    }

    /**
     * Rebuilds the stored bit mask from the boxes; for example, only vibrate checked gives 0b010 =
     * 2. With none checked, as after clearCheckBoxes, it falls back to 0b100, so a mask of zero is
     * never returned.
     */
    public int getCheckedBits() {
        int bit = 0;
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (checkBoxes.get(i).isChecked()) {
                bit |= (1 << i);
            }
        }
        return bit == 0 ? 0b100 : bit;
    }

    /**
     * Acts only when receiving is off: rows are disabled and show originalSettings, the sound
     * boxes are cleared and the do-not-disturb views are greyed. With receiving on, the views keep
     * the state that bindViews and applyCheckBoxes gave them.
     */
    public void applyReceiveState() {
        if (!receiveSwitch.isChecked()) {
            contentsAdapter.updateSettingsAndEnabled(originalSettings, false);
            clearCheckBoxes();
            updateDisturbViews();
        }
    }

    /**
     * The time texts keep their click listener in both states; showTimePicker does its own receive
     * check.
     */
    private void updateDisturbViews() {
        if (receiveSwitch.isChecked()) {
            noDisturbSwitch.setEnabled(true);
            disturbStartText.setBackgroundResource(DrawableRes.com_radius10_4ce2e3e6);
            disturbStartText.setTextColor(ContextCompat.getColor(this, ColorResources.color_zem_black));
            disturbEndText.setBackgroundResource(DrawableRes.com_radius10_4ce2e3e6);
            disturbEndText.setTextColor(ContextCompat.getColor(this, ColorResources.color_zem_black));
        } else {
            noDisturbSwitch.setEnabled(false);
            disturbStartText.setBackgroundResource(DrawableRes.com_radius10_14000000);
            disturbStartText.setTextColor(ContextCompat.getColor(this, ColorResources.color_zem_black_33000000));
            disturbEndText.setBackgroundResource(DrawableRes.com_radius10_14000000);
            disturbEndText.setTextColor(ContextCompat.getColor(this, ColorResources.color_zem_black_33000000));
        }
    }

    /**
     * Unchecks and disables every sound box; getCheckedBits then reports the 0b100 default.
     */
    private void clearCheckBoxes() {
        for (CheckBox checkBox : checkBoxes) {
            checkBox.setEnabled(false);
            checkBox.setChecked(false);
        }
    }

    /**
     * Covers three things: the content settings, the sound bits against the stored value while
     * receiving is on, and the receive switch against the stored push flag.
     */
    public boolean hasChanges() {
        // With receiving off the boxes are cleared and getCheckedBits returns the 0b100 default,
        // so the sound comparison is skipped in that state.
        return !originalSettings.equals(editedSettings)
                || (receiveSwitch.isChecked() && this.getCheckedBits() != AppSettings.getSoundSetting(this))
                || receiveSwitch.isChecked() != PushPreferences.isPushEnabled(this);
    }

    @Override
    public void onBackPressed() {
        // Unsaved changes open a confirm dialog instead of leaving at once; the answer comes back
        // through onExitDialogClicked.
        if (hasChanges()) {
            showUnsavedDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The three sound boxes act as a radio group: clicking any one checks it and unchecks the
        // other two, so getCheckedBits yields exactly 1, 2 or 4.
        if (ViewIds.cbSound == v.getId()) {
            cbSound.setChecked(true);
            cbVibrate.setChecked(false);
            cbSoundMute.setChecked(false);
        } else if (ViewIds.cbVibrate == v.getId()) {
            cbSound.setChecked(false);
            cbVibrate.setChecked(true);
            cbSoundMute.setChecked(false);
        } else if (ViewIds.cbSoundMute == v.getId()) {
            cbSound.setChecked(false);
            cbVibrate.setChecked(false);
            cbSoundMute.setChecked(true);
        } else if (ViewIds.tvDisturbStart == v.getId()) {
            showTimePicker(disturbStartText, true);
        } else if (ViewIds.tvDisturbEnd == v.getId()) {
            showTimePicker(disturbEndText, false);
        } else if (ViewIds.btnSave == v.getId()) {
            onSaveClicked();
        }
        // Runs after every click, save included; after a save request the button stays enabled
        // until the save callback disables it.
        updateSaveButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_notification_setting);

        // Views must be bound before the title bar, the list and the state setup below use them;
        // bindViews also seeds the switches from stored preferences.
        bindViews();

        setupTitleBar(titleBar);
        setupContentsList();

        // The reply arrives through LoadSettingsCallback, which replaces originalSettings and
        // editedSettings and repaints the rows.
        loadSettings();
        applyCheckBoxes();
        applyReceiveState();

        // Listeners are attached after bindViews has given the switches their stored values, so
        // that seeding does not run the toggle handlers.
        setSwitchListeners();
        setContentsListener();

        try {
            // Gives hasChanges a baseline equal to the current edited copy until the load reply
            // replaces both.
            originalSettings = editedSettings.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }

        PrefManager prefManager = PrefManager.getInstance(mContext);
        ChildListInfo total_info = prefManager.getTotalChildInfo();
        // Locks the location rows unless some child in the stored list passes
        // hasChildLocationPermission.
        boolean isLocationPermission = hasChildLocationPermission(total_info);
        if (!isLocationPermission) {
            contentsAdapter.setLocked();
        }
    }

    protected void showUnsavedDialog() {
        // The dialog has cancel and OK buttons; SettingsDialogClickListener sends the choice to
        // onExitDialogClicked.
        TextDialog unsavedDialog = new TextDialog(mContext, PopupDialog.getDefaultType(), new int[]{StringRes.popup_alert_cancel, StringRes.popup_alert_ok});
        unsavedDialog.setTextResId(StringRes.popup_input_cancel_message);
        unsavedDialog.setOnButtonClickListener(new SettingsDialogClickListener(this));
        unsavedDialog.show();
    }

    private void onExitDialogClicked(DialogInterface dialog, int which) {
        // OK discards the edits by clearing both settings copies and finishing; cancel only closes
        // the dialog, and the screen stays open.
        if (which == StringRes.popup_alert_ok) {
            originalSettings = null;
            editedSettings = null;
            dialog.dismiss();
            finish();
        } else if (which == StringRes.popup_alert_cancel) dialog.dismiss();
    }

    private void onContentsClicked(TextView titleView, View itemView) {
        // The row's visible title picks the ModeSettings field, mirroring the adapter's bindItem;
        // location and safe zone go through the lock check, and all other rows toggle freely.
        String titleText = titleView.getText().toString();
        if (getString(StringRes.settings_contents_habit).equals(titleText)) {
            editedSettings.habit = toggleContentsState(titleView, itemView);
        } else if (getString(StringRes.settings_contents_phone_manager).equals(titleText)) {
            editedSettings.modeManage = toggleContentsState(titleView, itemView);
        } else if (getString(StringRes.settings_contents_location).equals(titleText)) {
            editedSettings.location = toggleLocationState(titleView, itemView);
        } else if (getString(StringRes.settings_contents_gift).equals(titleText)) {
            editedSettings.gift = toggleContentsState(titleView, itemView);
        } else if (getString(StringRes.settings_contents_safe_zone).equals(titleText)) {
            editedSettings.zone = toggleLocationState(titleView, itemView);
        } else if (getString(StringRes.settings_contents_talk).equals(titleText)) {
            editedSettings.talk = toggleContentsState(titleView, itemView);
        } else if (getString(StringRes.settings_contents_school_news).equals(titleText)) {
            editedSettings.school = toggleContentsState(titleView, itemView);
        } else if (getString(StringRes.settings_contents_send_feedback).equals(titleText)) {
            editedSettings.opinion = toggleContentsState(titleView, itemView);
        } else if (getString(StringRes.settings_contents_location_view).equals(titleText)) {
            editedSettings.location = toggleContentsState(titleView, itemView);
        } else if (getString(StringRes.settings_contents_event).equals(titleText)) {
            editedSettings.event = toggleContentsState(titleView, itemView);
        }
        updateSaveButton();
    }

    /**
     * Flips from the row's state before the click: the title is first set to the opposite of the
     * row, then the row flips, so both end up equal. For example, a selected row ends unselected
     * and "0" is returned.
     */
    private String toggleContentsState(TextView titleView, View itemView) {
        titleView.setSelected(!itemView.isSelected());
        itemView.setSelected(!itemView.isSelected());
        return titleView.isSelected() ? "1" : "0";
    }

    /**
     * While locked, a click shows the warning and forces the row off, returning "0" whatever its
     * prior state; otherwise it toggles like toggleContentsState.
     */
    private String toggleLocationState(TextView titleView, View itemView) {
        if (contentsAdapter.locked) {
            showLockedWarning();
            titleView.setSelected(false);
            itemView.setSelected(false);
            return "0";
        } else {
            titleView.setSelected(!itemView.isSelected());
            itemView.setSelected(!itemView.isSelected());
            return titleView.isSelected() ? "1" : "0";
        }
    }

    private boolean hasChildLocationPermission(ChildListInfo total_info) {
        // A missing info object or child list counts as no permission.
        if (total_info == null || total_info.mChildList == null) return false;
        boolean hasPermission = false;

        for(ChildProfile child : total_info.mChildList) {
            // A child qualifies with permission code "L003" (case ignored) or "L004" (exact case),
            // or with legal representative value "2"; the first qualifying child ends the loop.
            boolean isEnabled = (
                    ("L003".equalsIgnoreCase(child.mParentLocationPermission) || "L004".equals(child.mParentLocationPermission))
                            || "2".equals(child.mParentLegalRepresentative)
            );
            if(isEnabled) {
                hasPermission = true;
                break;
            };
        }

        return hasPermission;
    }

    private void setSwitchListeners() {
        receiveSwitch.setOnCheckedChangeListener(new MainSwitchCheckListener(this));
        noDisturbSwitch.setOnCheckedChangeListener(new NoDisturbCheckListener(this));
    }

    /**
     * The two time texts and the text between them are shown or removed together.
     */
    private void setDisturbVisibility(boolean isVisible) {
        if (isVisible) {
            disturbStartText.setVisibility(View.VISIBLE);
            noDisturbMiddleText.setVisibility(View.VISIBLE);
            disturbEndText.setVisibility(View.VISIBLE);
        } else {
            disturbStartText.setVisibility(View.GONE);
            noDisturbMiddleText.setVisibility(View.GONE);
            disturbEndText.setVisibility(View.GONE);
        }
    }

    /**
     * changed is the new receive state. On re-enables the rows and restores the stored sound
     * choice; off disables the rows and clears the boxes. Both paths pass editedSettings, so
     * pending row edits stay visible.
     */
    private void onMainSwitchToggled(CompoundButton compoundButton, boolean changed) {
        if (changed) {
            contentsAdapter.updateSettingsAndEnabled(editedSettings, true);
            applyCheckBoxes();
        } else {
            contentsAdapter.updateSettingsAndEnabled(editedSettings, false);
            clearCheckBoxes();
        }
        updateDisturbViews();
        updateSaveButton();
    }

    private void onNoDisturbToggled(CompoundButton compoundButton, boolean changed) {
        // Ignored while receiving is off. When turned on with empty times, the defaults "0000" and
        // "1200" in HHmm are filled in; turning it off leaves the times as they are.
        if (!receiveSwitch.isChecked()) return;
        setDisturbVisibility(changed);
        editedSettings.noPush = changed ? "1" : "0";

        if (editedSettings.startTime.isEmpty() && changed) {
            editedSettings.startTime = "0000";
        }
        if (editedSettings.endTime.isEmpty() && changed) {
            editedSettings.endTime = "1200";
        }
        updateSaveButton();
    }

    private void updateSaveButton() {
        if (hasChanges()) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }
    }

    private void setContentsListener() {
        contentsAdapter.setContentsClickListener(new ContentsClickDelegate(this));
    }

    private void showTimePicker(TextView timeView, boolean isStartTime) {
        // Does nothing while receiving is off. The shown text is in the "aa hh:mm" form, so it is
        // turned back into "HHmm" for the picker's initial value.
        if (!receiveSwitch.isChecked()) return;
        hideSoftKeyboard();
        String value = timeView.getText().toString();
        value = DateTimeUtils.convertDateFormat("aa hh:mm", value, "HHmm");

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, getString(StringRes.settings_not_received_title), "", CommonTimePickerLayout.w, CommonTimePickerLayout.y, true, value, new int[]{StringRes.popup_alert_cancel, StringRes.popup_alert_ok});

        // The chosen HHmm value returns through TimeSelectedListener to setTimeValue, with the
        // same view and start flag.
        timePickerDialog.setOnTimeSelectedListener(new TimeSelectedListener(this, timeView, isStartTime));
        timePickerDialog.show();
    }

    /**
     * Static entry points let the listener and callback classes reach this activity's private
     * handlers.
     */
    public static void onTimeSelected(NotificationSettingActivity activity, TextView timeView, boolean isStartTime, String value) {
        activity.setTimeValue(timeView, isStartTime, value);
    }

    public static void onMainSwitchChanged(NotificationSettingActivity activity, CompoundButton compoundButton, boolean changed) {
        activity.onMainSwitchToggled(compoundButton, changed);
    }

    public static void onContentsItemClicked(NotificationSettingActivity activity, TextView titleView, View itemView) {
        activity.onContentsClicked(titleView, itemView);
    }

    public static void onNoDisturbChanged(NotificationSettingActivity activity, CompoundButton compoundButton, boolean changed) {
        activity.onNoDisturbToggled(compoundButton, changed);
    }

    public static void onExitDialogClick(NotificationSettingActivity activity, DialogInterface dialog, int which) {
        activity.onExitDialogClicked(dialog, which);
    }

    /**
     * Accessors the callbacks use to reach the private views and the adapter.
     */
    static Button getSaveButton(NotificationSettingActivity activity) {
        return activity.saveButton;
    }

    static ContentsAdapter getContentsAdapter(NotificationSettingActivity activity) {
        return activity.contentsAdapter;
    }

    static ToggleButton getNoDisturbSwitch(NotificationSettingActivity activity) {
        return activity.noDisturbSwitch;
    }

    static ToggleButton getReceiveSwitch(NotificationSettingActivity activity) {
        return activity.receiveSwitch;
    }

    static void reloadSettings(NotificationSettingActivity activity) {
        activity.loadSettings();
    }

    static void retrySend(NotificationSettingActivity activity, ModeSettings modeSettings) {
        activity.sendSettings(modeSettings);
    }

    private void setTimeValue(TextView timeView, boolean isStartTime, String value) {
        // value arrives as HHmm and is stored that way in editedSettings; only the shown text is
        // converted, so "1330" is shown with the afternoon marker and 01:30.
        timeView.setText(DateTimeUtils.convertDateFormat("HHmm", value, "aa hh:mm"));
        if (isStartTime) {
            editedSettings.startTime = value;
        } else {
            editedSettings.endTime = value;
        }
        updateSaveButton();
    }

    private void onSaveClicked() {
        // Nothing is sent unless there are changes. For a parent while the rows are locked,
        // location and safe zone are forced to "0" before sending.
        if (hasChanges()) {
            if (contentsAdapter.locked && isParents()) {
                editedSettings.location = "0";
                editedSettings.zone = "0";
            }
            sendSettings(editedSettings);
        }
    }

    private void sendSettings(final ModeSettings modeSettings) {
        // SaveSettingsCallback dismisses the loading dialog on success or error; a retry calls
        // this again with the same settings object.
        showLoadingDialog();
        new KidzApi(this).setSettings(modeSettings, new SaveSettingsCallback(this, modeSettings));
    }

    private void loadSettings() {
        showLoadingDialog();
        new KidzApi(this).getSettings(new LoadSettingsCallback(this));
    }

    private String getDisturbTime(boolean isStart, String dateFormat) {
        String value = null;
        // Without a stored start key, the start text is the forenoon label, and without an end key
        // the end text is the afternoon label; both skip conversion. Otherwise the stored HHmm
        // value is used, with empty becoming "0000", and converted to dateFormat.
        if (!PrefsHelper.getInstance(this).hasKey("settings_no_push_start_time") && isStart) {
            return getString(StringRes.settings_not_received_forenoon);
        } else if (!PrefsHelper.getInstance(this).hasKey("settings_no_push_end_time") && !isStart) {
            return getString(StringRes.settings_not_received_afternoon);
        } else {
            value = isStart ? AppSettings.getNoPushStartTime(this) : AppSettings.getNoPushEndTime(this);
        }
        value = value.isEmpty() ? "0000" : value;
        value = DateTimeUtils.convertDateFormat("HHmm", value, dateFormat);

        return value;
    }

    private void setupContentsList() {
        contentsAdapter = new ContentsAdapter(getContentsItems());
        // Two columns; the spacing decoration is given the row count.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        contentsList.setLayoutManager(layoutManager);
        contentsList.setAdapter(contentsAdapter);
        contentsList.addItemDecoration(new GridSpacingDecoration(getContentsItems().size()));
    }

    private void bindViews() {
        titleBar = findViewById(ViewIds.titlebar);
        receiveSwitch = findViewById(ViewIds.tgNotificationReceive);
        contentsList = findViewById(ViewIds.rvNotificationList);
        cbSoundMute = findViewById(ViewIds.cbSoundMute);
        cbVibrate = findViewById(ViewIds.cbVibrate);
        cbSound = findViewById(ViewIds.cbSound);
        noDisturbSwitch = findViewById(ViewIds.tbNoDisturb);
        disturbStartText = findViewById(ViewIds.tvDisturbStart);
        noDisturbMiddleText = findViewById(ViewIds.tvNoDisturbMiddle);
        disturbEndText = findViewById(ViewIds.tvDisturbEnd);
        saveButton = findViewById(ViewIds.btnSave);

        cbSoundMute.setOnClickListener(this);
        cbVibrate.setOnClickListener(this);
        cbSound.setOnClickListener(this);
        disturbStartText.setOnClickListener(this);
        disturbEndText.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // A stored no-push mode of 1 turns the do-not-disturb switch on and also shows the time
        // texts.
        receiveSwitch.setChecked(PushPreferences.isPushEnabled(this));
        noDisturbSwitch.setChecked(AppSettings.getNoPushMode(this) == 1);
        setDisturbVisibility(AppSettings.getNoPushMode(this) == 1);

        disturbStartText.setText(getDisturbTime(true, "aa hh:mm"));

        disturbEndText.setText(getDisturbTime(false, "aa hh:mm"));

        infoText = (TextView) findViewById(ViewIds.settings_not_received_info_text);
        // Parents and children get different explanatory text.
        int infoStringId = isParents() ? StringRes.settings_not_received_desc : StringRes.settings_not_received_desc_child;
        infoText.setText(infoStringId);
    }
}
