/*
 * Adapts the shared notification settings screen for the parent app. onCreate checks notification
 * permission and, if it is missing, shows a one-button TextDialog. handleNotificationDialogClick
 * forwards that dialog's clicks to openNotificationSettings, which dismisses it and on OK opens
 * the system notification settings for this package. The overrides supply the save and
 * locked-setting toasts, the parent title bar at the top of the given layout and nine content
 * category labels. Leaving goes through confirmExit, which shows the unsaved-changes dialog when
 * hasChanges reports edits and finishes otherwise.
 */
package com.skt.tjuniorparents.ui.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import app.dialog.TextDialog;

import app.notification.NotificationSettingActivity;

import app.toast.UiHelper;

import java.util.ArrayList;

import settingslisteners.ParentsBackListener;

import settingslisteners.ParentsPermissionDialogListener;

import util2.PermissionManager;

import analytics.Analytics;

public class ParentsNotificationSettingActivity extends NotificationSettingActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Checked only at creation, so coming back from system settings does not show the dialog
        // again or change anything here.
        if (!PermissionManager.hasNotificationPermission(this.mContext)) {
            this.showPermissionDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, which includes returning from the system notification settings
        // screen.
        Analytics.sendScreenView(NEJni.callProcess(""));
    }

    @Override
    protected void onSettingsSaved() {
        UiHelper.showShortToastRes(this, R.string.settings_confirm_save);
    }

    @Override
    protected void showLockedWarning() {
        UiHelper.showShortToastRes(this, R.string.location_toast_permission_fail_setting_error_message);
    }

    @Override
    protected void setupTitleBar(LinearLayout linearLayout) {
        CommonTitleBar commParentTitleBarLayout = new CommParentTitleBarLayout(this);
        commParentTitleBarLayout.setItems(1);
        // The back button goes to ParentsBackListener, built with this activity, instead of
        // finishing directly.
        commParentTitleBarLayout.setBackBtnListener(new ParentsBackListener(this));
        // Index 0 places the title bar above any views the layout already holds.
        linearLayout.addView(commParentTitleBarLayout, 0);
    }

    // Called from the title bar back listener.
    public static void handleExit(ParentsNotificationSettingActivity activity) {
        activity.confirmExit();
    }

    protected void showPermissionDialog() {
        // popup_alert_ok is the only button, so its id is the value openNotificationSettings
        // checks for.
        TextDialog textDialog = new TextDialog(this, R.string.parents_request_exact_alarm_permission_title, R.string.parents_request_post_notification_permission_message, new int[]{R.string.popup_alert_ok});
        // The listener gets the dialog itself so the click handler can dismiss it.
        textDialog.setDialogClickListener(new ParentsPermissionDialogListener(this, textDialog));
        textDialog.show();
    }

    // Called from the permission dialog listener.
    public static void handleNotificationDialogClick(ParentsNotificationSettingActivity activity, TextDialog textDialog, DialogInterface dialogInterface, int n) {
        activity.openNotificationSettings(textDialog, dialogInterface, n);
    }

    private void openNotificationSettings(TextDialog textDialog, DialogInterface dialogInterface, int n) {
        // Dismissed for any value, so a click other than OK only closes the dialog.
        textDialog.dismiss();
        if (R.string.popup_alert_ok == n) {
            // Standard Settings action; the package extra opens the notification page for this app
            // in particular.
            Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", this.getPackageName());
            this.startActivity(intent);
        }
    }

    @Override
    protected ArrayList<String> getContentsItems() {
        // Builds a new list on each call, and the labels are handed to the base class in this
        // order.
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(this.getString(R.string.settings_contents_habit));
        arrayList.add(this.getString(R.string.settings_contents_gift));
        arrayList.add(this.getString(R.string.settings_contents_phone_manager));
        arrayList.add(this.getString(R.string.settings_contents_safe_zone));
        arrayList.add(this.getString(R.string.settings_contents_location));
        arrayList.add(this.getString(R.string.settings_contents_talk));
        arrayList.add(this.getString(R.string.settings_contents_school_news));
        arrayList.add(this.getString(R.string.settings_contents_send_feedback));
        arrayList.add(this.getString(R.string.settings_contents_event));
        return arrayList;
    }

    private void confirmExit() {
        // hasChanges and showUnsavedDialog come from NotificationSettingActivity; with no changes
        // the screen closes at once.
        if (this.hasChanges()) {
            this.showUnsavedDialog();
        } else {
            this.finish();
        }
    }
}
