/*
 * Verifies a phone number with AuthLayout and hands it back as the emergency number. onCreate
 * reads the number passed in, then builds the views and prefills the auth layout with that number
 * or with the device's own number. A successful submit passes the number to the TID or MDN member
 * manager, sets result 5000 with the number and enables OK, which finishes the screen. Leaving
 * after any auth input asks for confirmation. The auth timer runs while the screen is resumed and
 * stops on onStop and onDestroy.
 */
package com.skt.tjuniorparents.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.ui.auth.AuthLayout;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.DeviceUtils;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;

import app.nice.AuthCategory;
import app.toast.UiHelper;
import login.LoginController;
import login.TidMemberManager;
import util2.MemberManager;

public class SettingEmergencyMdnActivity extends ParentsBaseActivity {

    private Button okButton;
    private String mdnFromIntent;
    private AuthLayout authLayout;
    /**
     * Set on the first input change in the auth layout; once true, both the back key and
     * requestExit ask before leaving.
     */
    private boolean authStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.skt.tjuniorparents.R.layout.activity_setting_emergency_mdn);

        // The number must be read from the intent first, because initViews prefills the auth
        // layout from it.
        this.loadMdnFromIntent();
        this.initViews();
    }

    private void loadMdnFromIntent() {
        Intent intent = this.getIntent();
        String mdn = intent.getStringExtra(NEJni.callProcess(""));
        this.mdnFromIntent = mdn;
    }

    private void initViews() {
        CommonTitleBar titleBar = this.findViewById(com.skt.tjuniorparents.R.id.emergency_mdn_titlebar);
        titleBar.setItems(1);
        titleBar.setBackBtnListener(new listeners.MdnBackButtonListener(this));

        this.okButton = this.findViewById(com.skt.tjuniorparents.R.id.emergency_ok);
        this.okButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                SettingEmergencyMdnActivity.this.finish();
            }
        });

        this.authLayout = this.findViewById(com.skt.tjuniorparents.R.id.ll_auth);
        this.authLayout.initLayout(this, AuthCategory.PARENT_EMERGENCY_SETTING);

        // The number passed in wins; a null or blank extra falls back to the device's phone
        // number.
        if(!StringUtil.isNullOrBlank(this.mdnFromIntent)) {
            this.authLayout.applyPhoneNumber(this.mdnFromIntent, true, true);
        } else {
            String phoneNumber = DeviceUtils.getPhoneNumber(this.mContext);
            this.authLayout.applyPhoneNumber(phoneNumber, true, true);
        }

        this.authLayout.setAuthResultListener(new AuthLayout.AuthResultListener() {
            @Override
            public void onAuthSubmit(String mdn, String authResult) {
                // Depending on the member type, the verified number is handed to either
                // TidMemberManager or LoginController; if the member is neither, it is handed to
                // neither.
                if(MemberManager.getInstance(SettingEmergencyMdnActivity.this.mContext).isTid()) {
                    TidMemberManager.getInstance().setTidAccessToken(mdn);
                } else if(MemberManager.getInstance(SettingEmergencyMdnActivity.this.mContext).isMdn()) {
                    LoginController.getInstance().setNickname(mdn);
                }

                Intent resultIntent = new Intent();
                resultIntent.putExtra(NEJni.callProcess(""), mdn);
                // Because the result is set at this point, leaving by any route afterwards still
                // delivers code 5000 with this number to SettingEmergencyActivity.
                SettingEmergencyMdnActivity.this.setResult(5000, resultIntent);
                UiHelper.showLongToastRes(SettingEmergencyMdnActivity.this.mContext, com.skt.tjuniorparents.R.string.auth_done_toast_new);
                okButton.setEnabled(true);
            }

            @Override
            public void onAuthInputChanged() {
                authStarted = true;
            }
        });
    }

    public static void requestExit(SettingEmergencyMdnActivity activity) {
        activity.exitWithConfirm();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 1108, any result other than 0 (granted) finishes the screen.
        if(1108 == requestCode) {
            for(int result : grantResults) {
                if(result != 0) {
                    this.finish();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from request 1108 finishes the screen whatever its result code.
        if(1108 == requestCode) {
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        if(this.authStarted) {
            this.onPopupInputCancel();
        } else {
            super.onBackPressed();
        }
    }

    private void exitWithConfirm() {
        if(this.authStarted) {
            this.onPopupInputCancel();
        } else {
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        // authLayout is always set by onCreate before onResume, so starting the timer here is safe
        // on every resume.
        this.authLayout.setTimerRunning(true);
        super.onResume();
    }

    @Override
    protected void onStop() {
        this.authLayout.setTimerRunning(false);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        this.authLayout.setTimerRunning(false);
        super.onDestroy();
    }
}
