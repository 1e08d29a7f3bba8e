/*
 * Adds a parent title bar and an exit confirmation to the common allergy settings screen. onCreate
 * loads the current child from PrefManager into schoolInfo, builds the title bar and registers
 * exitConfirmListener as the base class's dialog listener. handleBack leads to confirmExit, which
 * shows the exit dialog only when there are unsaved changes. In that dialog, OK either closes the
 * screen or stores childProfile as schoolInfo and reloads it, and any other button copies
 * schoolInfo back into childProfile.
 */
package com.skt.tjuniorparents.ui.schoolnews;

import android.content.DialogInterface;
import android.os.Bundle;

import app.dialog.PopupDialog;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import schoolnewslisteners.AllergyBackListener;

import util2.PrefManager;

public class AllergySettingActivity extends com.skt.lib_commonmodule.ui.schoolnews.AllergySettingActivity {
    private String tag = NEJni.callProcess("");
    private CommParentTitleBarLayout titleBar;
    private ChildProfile schoolInfo;
    /**
     * Handles the exit confirmation dialog; schoolInfo holds the last kept profile and
     * childProfile holds the base class's working copy.
     */
    private PopupDialog.DialogClickListener exitConfirmListener = new PopupDialog.DialogClickListener(){

        @Override
        public void onClick(DialogInterface dialogInterface, int n) {
            if (n == R.string.popup_alert_ok) {
                dialogInterface.dismiss();
                // finishAfterClose is base-class state, and when it is set OK simply closes the
                // screen without saving the profile here.
                if (AllergySettingActivity.this.finishAfterClose) {
                    AllergySettingActivity.this.finish();
                } else {
                    AllergySettingActivity.this.setSchoolInfo(AllergySettingActivity.this.childProfile);
                    // A kept profile with a blank school code ends the screen with result code 200
                    // instead of running init again.
                    if (StringUtil.isNullOrBlank(AllergySettingActivity.this.childProfile.mSchoolCode)) {
                        AllergySettingActivity.this.setResult(200);
                        AllergySettingActivity.this.finish();
                    } else {
                        AllergySettingActivity.this.init();
                    }
                }
            } else {
                // Any other button throws the working copy away by resetting childProfile to the
                // profile saved in schoolInfo.
                AllergySettingActivity.this.childProfile = AllergySettingActivity.this.getSchoolInfo();
                dialogInterface.dismiss();
            }
        }
    };
    private CommonTitleBar.TitleBarBackListener backListener = new AllergyBackListener(this);

    // Called from the title bar back listener.
    public static void handleBack(AllergySettingActivity activity) {
        activity.confirmExit();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Loaded before the dialog listener is registered, so the non-OK branch always has a saved
        // profile to copy back.
        schoolInfo = PrefManager.getInstance(this).getCurrentChildInfo();
        initTitleBar();
        setDialogListener(exitConfirmListener);
    }

    private void initTitleBar() {
        titleBar = new CommParentTitleBarLayout(this);
        insertTitleBar(titleBar);
        titleBar.setItems(1);
        // The back button goes to backListener rather than straight to finish, so unsaved edits
        // can trigger the confirmation.
        titleBar.setBackBtnListener(backListener);
    }

    private ChildProfile getSchoolInfo() {
        return schoolInfo;
    }

    private void setSchoolInfo(ChildProfile childProfile) {
        schoolInfo = childProfile;
    }

    private void confirmExit() {
        // hasUnsavedChanges and showExitConfirm belong to the base class; when nothing has changed
        // the screen closes at once.
        if (hasUnsavedChanges()) {
            showExitConfirm(true);
        } else {
            finish();
        }
    }
}
