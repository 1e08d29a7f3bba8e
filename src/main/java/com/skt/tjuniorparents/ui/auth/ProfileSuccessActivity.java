/*
 * Shows the screen that follows profile setup and offers to add a child phone or to close. The
 * register button opens ChildAddPhoneActivity with a boolean extra and finishes this screen. The
 * title-bar close button and the back key both go through completeRegistration, which records a
 * selection type in CardSelectionState before finishing.
 */
package com.skt.tjuniorparents.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import com.skt.tjuniorparents.ui.relation.ChildAddPhoneActivity;

import app.home.card.CardSelectionState;

public class ProfileSuccessActivity extends ParentsBaseActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // completeRegistration runs after the base back handling, so the selection type is set on
        // back as well as on close.
        completeRegistration();
    }

    private OnSingleClickListener childAddClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            Intent intent = new Intent(ProfileSuccessActivity.this, ChildAddPhoneActivity.class);
            intent.putExtra(NEJni.callProcess(""), true);
            startActivity(intent);
            finish();
        }
    };

    private void completeRegistration() {
        CardSelectionState.getInstance().setSelectionType(NEJni.callProcess(""));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_success);

        CommonTitleBar titlebar = (CommonTitleBar) findViewById(R.id.title_bar);
        titlebar.setItems(16384);
        titlebar.setCloseBtnListener(view -> completeRegistration());

        CommonTxtBtnConfirm registerBtn = (CommonTxtBtnConfirm) findViewById(R.id.register_btn);
        registerBtn.setOnClickListener(childAddClickListener);
    }

    /**
     * Lets callers outside the class take the same close path as the title-bar button.
     */
    public static void dispatchCompleteRegistration(final ProfileSuccessActivity activity) {
        activity.completeRegistration();
    }
}
