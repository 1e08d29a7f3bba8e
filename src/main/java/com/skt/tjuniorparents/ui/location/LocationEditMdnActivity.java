/*
 * Runs phone-number verification through an AuthLayout. The number is prefilled from an extra in
 * the starting Intent or, if that is blank, from the device's own number. On a submitted code, the
 * returned token is stored in TidMemberManager or LoginController depending on the member type, a
 * toast is shown and the screen closes. The layout's timer is switched off in onPause and back on
 * in onResume.
 */
package com.skt.tjuniorparents.ui.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.ui.auth.AuthLayout;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.DeviceUtils;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import app.location.listeners.LocationEditMdnTitleBarListener;
import login.LoginController;
import login.TidMemberManager;
import app.nice.AuthCategory;
import app.toast.UiHelper;
import util2.MemberManager;

public class LocationEditMdnActivity extends ParentsBaseActivity {

    /**
     * Stays null when the starting Intent carries no such extra.
     */
    private String mdn = null;

    private void readMdnExtra() {
        Intent intent = getIntent();
        String mdnKey = NEJni.callProcess("");
        // mdn is only assigned when the extra is non-null, so it otherwise keeps its null default.
        if (intent.getStringExtra(mdnKey) != null) {
            mdn = getIntent().getStringExtra(mdnKey);
        }
    }

    private AuthLayout authLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setupAuthLayout, which chooses between mdn and the device number.
        readMdnExtra();
        setContentView(R.layout.activity_pcl_edit_mdn);
        initTitleBar();
        setupAuthLayout();
        setupListeners();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // The auth timer is stopped while the screen is paused and restarted in onResume.
        authLayout.setTimerRunning(false);
        super.onPause();
    }

    @Override
    protected void onResume() {
        authLayout.setTimerRunning(true);
        super.onResume();
    }

    private void setupListeners() {

        authLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                LocationEditMdnActivity.this.hideSoftKeyboard();
            }
        });

        authLayout.setAuthResultListener(new AuthLayout.AuthResultListener() {
            @Override
            public void onAuthSubmit(String token, String authNumber) {

                // A TID member gets the token as its access token, and an MDN member gets it
                // through setNickname. If neither applies, the token is not stored, but the toast
                // and finish still happen.
                if (MemberManager.getInstance(mContext).isTid()) {
                    TidMemberManager.getInstance().setTidAccessToken(token);
                } else if (MemberManager.getInstance(mContext).isMdn()) {
                    LoginController.getInstance().setNickname(token);
                }
                UiHelper.showLongToastRes(mContext, R.string.auth_done_toast);
                finish();
            }

            @Override
            public void onAuthInputChanged() {
            }
        });
    }

    private void setupAuthLayout() {
        authLayout = (AuthLayout) findViewById(R.id.ll_auth);
        authLayout.initLayout(this, AuthCategory.PARENT_EMERGENCY);

        // A blank mdn falls back to the device number just as a null one does. Both calls pass the
        // same two true flags.
        if (!StringUtil.isNullOrBlank(mdn)) {
            authLayout.applyPhoneNumber(mdn, true, true);
        } else {
            authLayout.applyPhoneNumber(DeviceUtils.getPhoneNumber(mContext), true, true);
        }
    }

    /**
     * Lets code outside this class close the screen through the private closeScreen.
     */
    public static void requestClose(LocationEditMdnActivity activity) {
        activity.closeScreen();
    }

    private void closeScreen() {
        finish();
    }

    private void initTitleBar() {
        CommParentTitleBarLayout titleLayout = (CommParentTitleBarLayout)findViewById(R.id.title_bar_layout);
        // The bar is set up with setItems(1) and a null child listener. Only the right button gets
        // a listener, which is given this activity.
        titleLayout.setItems(1);
        titleLayout.setChildSelectListener(null);
        titleLayout.setRightBtnListener(new LocationEditMdnTitleBarListener(this));
    }
}
