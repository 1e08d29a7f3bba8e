/*
 * Shows and edits a child's emergency settings: a main switch, alarm and SMS toggles, and an
 * emergency number. onCreate reads the current child profile and, when its relation matches,
 * requests the settings; SettingsLoadCallback stores them as saved values and only then builds the
 * views. Each toggle change is compared with those saved values to enable saving and to decide
 * whether leaving needs confirmation. Saving builds a ChildEmergencyParams from the toggles and
 * sends it through SaveCallback, which finishes on success or shows an error popup. The number is
 * edited in SettingEmergencyMdnActivity and comes back through onActivityResult.
 */
package com.skt.tjuniorparents.ui.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import api.ChildEmergencyParams;
import api.KidzApi;

import app.callback.KidzResponseCallback;
import app.dialog.TextDialog;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.CommonToggleButton;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;

import util2.AppSettings;
import util2.PrefManager;

public class SettingEmergencyActivity extends ParentsBaseActivity {

    protected CommonBaseActivity activityRef;

    private ChildProfile parentsInfo;
    private CommonToggleButton onOffButton;
    private CommonToggleButton alarmButton;
    private CommonToggleButton smsButton;
    private Button saveButton;
    private Button mdnButton;
    private CommonEditBox mdnEditBox;

    /**
     * True while any toggle differs from the saved values. Only updateSaveButtonState sets it, and
     * both exit paths check it before leaving.
     */
    private boolean hasChanges = false;

    private ChildEmergencyParams loadedSettings;
    /**
     * Rebuilt on every save click and kept, so that SaveCallback can read the sound value that was
     * sent.
     */
    private ChildEmergencyParams saveRequest;

    /**
     * The saved values are held as strings and compared with the toggle states. savedAlarm and
     * savedSms start with one shared default, which stays in place when the load response has no
     * sound or sms value.
     */
    private String savedOnOff;
    private String savedAlarm;
    private String savedSms = savedAlarm = NEJni.callProcess("");
    /**
     * Filled from the load response, passed to the number screen, and replaced by that screen's
     * result.
     */
    private String emergencyMdn;
    private String memberId;
    private TextView guideText;

    /**
     * A saved value equal to this one checks the matching toggle in initViews; any other value
     * leaves the toggle unchecked.
     */
    private final String enabledValue = NEJni.callProcess("");

    private final CompoundButton.OnCheckedChangeListener checkedListener;
    private final OnSingleClickListener clickListener;

    public SettingEmergencyActivity () {
        super();
        // One single-click listener serves both buttons and branches on the view id. Save must
        // build before it sends, because sendSaveRequest sends whatever saveRequest currently
        // holds.
        this.clickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(v.getId() == com.skt.tjuniorparents.R.id.setting_emergency_save) {
                    buildSaveRequest();
                    sendSaveRequest();
                } else if(v.getId() == com.skt.tjuniorparents.R.id.setting_emergency_mdn_btn) {
                    Intent mdnIntent = new Intent(SettingEmergencyActivity.this.mContext, SettingEmergencyMdnActivity.class);
                    // The current number goes along as an extra so the number screen can prefill
                    // it; request code 100 is used for the launch.
                    mdnIntent.putExtra(NEJni.callProcess(""), emergencyMdn);
                    SettingEmergencyActivity.this.startActivityForResult(mdnIntent, 100);
                }
            }
        };
        // Every toggle change, whether on, off or the same state again, leads to the save button
        // being recomputed.
        this.checkedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingEmergencyActivity.this.onToggleChanged(buttonView, isChecked);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.skt.tjuniorparents.R.layout.activity_setting_emergency);
        this.activityRef = this;

        PrefManager prefManager = PrefManager.getInstance(this.mContext);
        this.parentsInfo = prefManager.getCurrentChildInfo();
        // Settings are requested only when a profile exists and its relation matches. Otherwise no
        // request runs and initViews is never called, so the view fields stay null.
        if(this.parentsInfo != null
                && this.parentsInfo.mRelation.equals(NEJni.callProcess(""))) {
            // The same id is used as the child id for both the load request and the save request.
            this.memberId = this.parentsInfo.mId;
            this.requestSettings();
        }
    }

    /**
     * Runs only from a successful load, so the saved strings are already filled when the toggles
     * are set from them.
     */
    private void initViews() {
        CommonTitleBar titleBar = this.findViewById(com.skt.tjuniorparents.R.id.emergency_title);
        titleBar.setItems(1);

        titleBar.setBackBtnListener(new listeners.BackButtonListener(this));

        this.onOffButton = this.findViewById(com.skt.tjuniorparents.R.id.settings_emergency_onoff_button);
        this.alarmButton = this.findViewById(com.skt.tjuniorparents.R.id.settings_emergency_alarm_btn);
        this.smsButton = this.findViewById(com.skt.tjuniorparents.R.id.settings_emergency_sms_btn);
        this.mdnEditBox = this.findViewById(com.skt.tjuniorparents.R.id.setting_emergency_mdn);

        this.saveButton = this.findViewById(com.skt.tjuniorparents.R.id.setting_emergency_save);
        this.mdnButton = this.findViewById(com.skt.tjuniorparents.R.id.setting_emergency_mdn_btn);

        this.guideText = this.findViewById(com.skt.tjuniorparents.R.id.settings_emergency_onoff_text);
        ChildProfile currentChild = this.getCurrentChild();

        // The guide text is formatted with 7 by default and with 5 when the child's mDevice
        // matches the value from NEJni; a null device keeps 7.
        String guideString = String.format(this.getString(com.skt.tjuniorparents.R.string.parents_settings_emergency_guide_text), 7);
        this.guideText.setText(guideString);
        if(currentChild != null) {
            String deviceType = currentChild.mDevice;
            if(deviceType != null && NEJni.callProcess("").equals(deviceType)) {
                String guideStringAlt = String.format(this.getString(com.skt.tjuniorparents.R.string.parents_settings_emergency_guide_text), 5);
                this.guideText.setText(guideStringAlt);
            }
        }

        // Save starts disabled because the toggles are about to be set to the saved values. The
        // number box is disabled and changes only through the number screen.
        this.saveButton.setEnabled(false);
        this.saveButton.setOnClickListener(this.clickListener);
        this.mdnButton.setOnClickListener(this.clickListener);
        this.mdnEditBox.setEnabled(false);

        // Without parent permission the main switch is disabled, so the user cannot flip it.
        if(!this.hasParentPermission(this.parentsInfo)) {
            this.onOffButton.setEnabled(false);
            this.onOffButton.setChecked(false);
        }

        // Initial states are set before the change listener is attached below, so these setChecked
        // calls do not run updateSaveButtonState.
        if(this.savedOnOff.equals(this.enabledValue)) {
            this.onOffButton.setChecked(true);
        } else {
            this.onOffButton.setChecked(false);
        }

        if(this.savedAlarm.equals(this.enabledValue)) {
            this.alarmButton.setChecked(true);
        } else {
            this.alarmButton.setChecked(false);
        }

        if(this.savedSms.equals(this.enabledValue)) {
            this.smsButton.setChecked(true);
        } else {
            this.smsButton.setChecked(false);
        }

        // Attached only after the initial states are set, so only later user changes drive
        // hasChanges and the save button.
        this.onOffButton.setOnCheckedChangeListener(this.checkedListener);
        this.alarmButton.setOnCheckedChangeListener(this.checkedListener);
        this.smsButton.setOnCheckedChangeListener(this.checkedListener);

        // A null or blank number leaves the box empty. Any other number needs at least 7
        // characters or substring throws; for example, 12345678901 becomes 123, 4567 and 8901
        // joined by the separator.
        if(!StringUtil.isNullOrBlank(this.emergencyMdn)) {
            // Show the number split into groups after the 3rd and 7th digits
            String firstPart = this.emergencyMdn.substring(0, 3);
            String separator = NEJni.callProcess("");
            String middlePart = this.emergencyMdn.substring(3, 7);
            String lastPart = this.emergencyMdn.substring(7);
            String formatted = firstPart + separator + middlePart + separator + lastPart;
            this.mdnEditBox.setText(formatted);
        }
    }

    /**
     * Returns true when the profile exists and either its location permission matches one of two
     * values (the first compared ignoring case) or its legal-representative field matches. A null
     * profile gives false.
     */
    private boolean hasParentPermission(ChildProfile profile) {
        if(profile != null
                && (NEJni.callProcess("").equalsIgnoreCase(profile.mParentLocationPermission) || NEJni.callProcess("").equals(profile.mParentLocationPermission) || NEJni.callProcess("").equals(profile.mParentLegalRepresentative))) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved toggle changes, the back key opens the cancel confirmation through
        // onPopupInputCancel instead of leaving.
        if(this.hasChanges) {
            this.onPopupInputCancel();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Static entry point that sends an exit request through the same unsaved-changes check that
     * the back key uses.
     */
    public static void requestExit(SettingEmergencyActivity activity) {
        activity.exitWithConfirm();
    }

    private void exitWithConfirm() {
        if(this.hasChanges) {
            this.onPopupInputCancel();
        } else {
            this.finish();
        }
    }

    private void onToggleChanged(CompoundButton buttonView, boolean isChecked) {
        this.updateSaveButtonState();
    }

    /**
     * Maps each toggle to the on or off value and compares the result with the saved strings. For
     * example, if all three are saved on and the alarm is turned off, currentAlarm differs, so
     * save is enabled; turning the alarm back on disables it again.
     */
    private void updateSaveButtonState() {
        boolean onOffIsOn = this.onOffButton.isChecked();
        String onValue = NEJni.callProcess("");
        String offValue = NEJni.callProcess("");

        String currentOnOff = onOffIsOn ? onValue : offValue;
        String currentAlarm = this.alarmButton.isChecked() ? onValue : offValue;
        String currentSms = this.smsButton.isChecked() ? onValue : offValue;

        // savedOnOff must be non-null here, because unlike sound and sms it gets no fallback when
        // the response leaves it out.
        boolean unchanged = this.savedOnOff.equals(currentOnOff)
                && this.savedAlarm.equals(currentAlarm)
                && this.savedSms.equals(currentSms);

        if(unchanged) {
            this.hasChanges = false;
            this.saveButton.setEnabled(false);
        } else {
            this.hasChanges = true;
            this.saveButton.setEnabled(true);
        }
    }

    /**
     * Builds a new request on every save so that no earlier values carry over. It copies the
     * member id and maps each toggle to the on or off value, and it needs emergency and noti to be
     * non-null after construction.
     */
    private void buildSaveRequest() {
        this.saveRequest = new ChildEmergencyParams();
        this.saveRequest.childId = this.memberId;

        boolean onOffChecked = this.onOffButton.isChecked();
        String onValue = NEJni.callProcess("");
        String offValue = NEJni.callProcess("");

        if(onOffChecked) {
            this.saveRequest.emergency.status = onValue;
        } else {
            this.saveRequest.emergency.status = offValue;
        }

        if(this.alarmButton.isChecked()) {
            this.saveRequest.emergency.noti.sound = onValue;
        } else {
            this.saveRequest.emergency.noti.sound = offValue;
        }

        if(this.smsButton.isChecked()) {
            this.saveRequest.emergency.noti.sms = onValue;
        } else {
            this.saveRequest.emergency.noti.sms = offValue;
        }
    }

    /**
     * Shows the loading dialog that the success path of SettingsLoadCallback dismisses; the retry
     * button calls this again.
     */
    private void requestSettings() {
        this.showLoadingDialog();
        KidzApi api = new KidzApi(this.mContext);
        SettingsLoadCallback callback = new SettingsLoadCallback();
        api.getGiftStatus(this.memberId, callback);
    }

    /**
     * Sends the current saveRequest as it stands; a retry from the error popup resends it without
     * rebuilding it.
     */
    private void sendSaveRequest() {
        this.showLoadingDialog();
        KidzApi api = new KidzApi(this.mContext);
        SaveCallback callback = new SaveCallback();
        api.sendSettingsData(this.saveRequest, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. 5000 is what SettingEmergencyMdnActivity sets after a
        // verified number, and the returned number replaces the shown one.
        if(resultCode == 5000) {
            String returnedMdn = data.getStringExtra("");
            this.emergencyMdn = returnedMdn;
            this.mdnEditBox.setText(this.emergencyMdn);
        }
    }

    /**
     * Handles the save response. Its static helpers are called by the popup listener classes,
     * which pass the pressed button id back in.
     */
    class SaveCallback extends KidzResponseCallback<BaseResponse> {
        private SaveCallback() {
        }

        @Override
        public void onKidzResponse(BaseResponse r) {
            super.onKidzResponse(r);
            SettingEmergencyActivity.this.dismissLoadingDialog();
            // The stored flag comes from the sound value in the request that was sent, not from
            // the server's reply.
            AppSettings.setLocationEmergencySmsEnabled(SettingEmergencyActivity.this.mContext, saveRequest.emergency.noti.sound.equals(NEJni.callProcess("")));
            Toast.makeText(SettingEmergencyActivity.this.mContext, SettingEmergencyActivity.this.getResources().getString(com.skt.tjuniorparents.R.string.parents_settings_save_toast), Toast.LENGTH_SHORT).show();
            SettingEmergencyActivity.this.finish();
        }

        @Override
        public void onKidzError(String errorCode, Object extra) {
            super.onKidzError(errorCode, extra);
            // The error code chooses the popup: one of two single-OK text dialogs, a "child not
            // supported" popup, or, for any unmatched code, a network-error popup with retry.
            if("".equals(errorCode)) {
                TextDialog dialog = new TextDialog(SettingEmergencyActivity.this.mContext, com.skt.tjuniorparents.R.string.popup_title_text_cr, new int[] {com.skt.tjuniorparents.R.string.popup_alert_ok});
                dialog.setTextResId(com.skt.tjuniorparents.R.string.mp2_pop_can_use_after_join_mini);
                dialog.setButtonListener(new PopupOkListener(dialog));
                dialog.show();
            } else if("".equals(errorCode)) {
                TextDialog dialog = new TextDialog(SettingEmergencyActivity.this.mContext, com.skt.tjuniorparents.R.string.location_popup_edit_terms_title, new int[] {com.skt.tjuniorparents.R.string.popup_alert_ok});
                dialog.setTextResId(com.skt.tjuniorparents.R.string.location_popup_permission_fail_message);
                dialog.setButtonListener(new PopupOkAltListener(dialog));
                dialog.show();
            } else if("".equals(errorCode)) {
                SettingEmergencyActivity.this.showChildNotSupportPopup();
            } else {
                SettingEmergencyActivity.this.showNetworkErrorPopup(errorCode, new SaveRetryListener(this));
            }
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            SettingEmergencyActivity.this.showOverloadErrorPopup();
        }

        /**
         * which is the string resource id of the pressed button. The retry button resends the
         * request that is already built; any other button finishes the activity and drops the
         * unsaved changes.
         */
        private void handleSaveErrorRetry(DialogInterface dialog, int which) {
            dialog.dismiss();
            if(which == com.skt.tjuniorparents.R.string.popup_alert_network_error_retry) {
                SettingEmergencyActivity.this.sendSaveRequest();
            } else {
                SettingEmergencyActivity.this.finish();
            }
        }

        /**
         * Closes the TextDialog itself, not the DialogInterface it was given; any button id other
         * than OK leaves it open.
         */
        private static void dismissIfOk(TextDialog dialog, DialogInterface didalog, int which) {
            if(which == com.skt.tjuniorparents.R.string.popup_alert_ok) {
                dialog.dismiss();
            }
        }

        private static void dismissIfOkAlt(TextDialog dialog, DialogInterface didalog, int which) {
            if(which == com.skt.tjuniorparents.R.string.popup_alert_ok) {
                dialog.dismiss();
            }
        }

        /**
         * Public static entry points for the listener classes; each one only delegates to the
         * matching private handler.
         */
        public static void dismissOnOk(TextDialog dialog, DialogInterface didalog, int which) {
            dismissIfOk(dialog, didalog, which);
        }

        public static void handleSaveErrorDialog(SaveCallback callback, DialogInterface dialog, int which) {
            callback.handleSaveErrorRetry(dialog, which);
        }

        public static void dismissOnOkFromSecondPopup(TextDialog dialog, DialogInterface didalog, int which) {
            dismissIfOkAlt(dialog, didalog, which);
        }
    }

    /**
     * Handles the settings load. Its success path is the only place that calls initViews, and its
     * error path offers a reload through SettingsRetryListener.
     */
    class SettingsLoadCallback extends KidzResponseCallback<ChildEmergencyParams> {
        private SettingsLoadCallback() {
        }

        public static void onNetworkErrorRetry(SettingsLoadCallback callback, DialogInterface dialog, int which) {
            callback.handleErrorDialog(dialog, which);
        }

        @Override
        public void onKidzResponse(ChildEmergencyParams r) {
            super.onKidzResponse(r);
            SettingEmergencyActivity.this.dismissLoadingDialog();
            // The response is assumed non-null, with emergency and noti objects present. sound and
            // sms overwrite the defaults only when present, so a missing value keeps the shared
            // initial default.
            loadedSettings = r;
            savedOnOff = loadedSettings.emergency.status;
            emergencyMdn = loadedSettings.emergency.mdn;
            if(loadedSettings.emergency.noti.sound != null) {
                savedAlarm = loadedSettings.emergency.noti.sound;
            }
            if(loadedSettings.emergency.noti.sms != null) {
                savedSms = loadedSettings.emergency.noti.sms;
            }
            // The locally stored flag is refreshed from the loaded alarm value on every successful
            // load.
            AppSettings.setLocationEmergencySmsEnabled(SettingEmergencyActivity.this.mContext, savedAlarm.equals(NEJni.callProcess("")));
            // Called last, so the views read the fields that were just set.
            SettingEmergencyActivity.this.initViews();
        }

        @Override
        public void onKidzError(String errorCode, Object extra) {
            super.onKidzError(errorCode, extra);
            SettingEmergencyActivity.this.showNetworkErrorPopup(errorCode, new SettingsRetryListener(this));
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            SettingEmergencyActivity.this.showOverloadErrorPopup();
        }

        /**
         * The retry button starts a full reload with a new loading dialog; any other button
         * finishes the activity.
         */
        private void handleErrorDialog(DialogInterface dialog, int which) {
            dialog.dismiss();
            if(which == com.skt.tjuniorparents.R.string.popup_alert_network_error_retry) {
                SettingEmergencyActivity.this.requestSettings();
            } else {
                SettingEmergencyActivity.this.finish();
            }
        }
    }
}
