/*
 * Shows the screen that follows a finished sign-up. On creation it logs an analytics event whose
 * parameter depends on the stored member code. It returns result code 3333 to the caller when the
 * join button is tapped, or at once when the parent-info-first flag is already set. A referral box
 * sends a code of eight or more characters to KidzApi. Success disables the box and its button;
 * failure shows a toast and puts focus back on the input.
 */
package com.skt.tjuniorparents.ui.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;

import java.util.HashMap;

import analytics.Analytics;
import analytics.AnalyticsHelper;
import api.KidzApi;
import app.callback.KidzResponseCallback;
import login.SessionStore;
import parents.ParentsPreferences;
import util2.MemberManager;
import app.toast.UiHelper;

public class JoinSuccessActivity extends ParentsBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_success);

        CommonTitleBar titleBar = (CommonTitleBar)findViewById(R.id.title_bar);
        Button btnJoin = (Button) findViewById(R.id.join_btn);
        titleBar.setItems(0);

        // finish() only schedules the close, so the title bar, listeners and referral box below
        // are still set up in this case.
        if(ParentsPreferences.isParentInfoFirst(this)) {
            setResult(3333);
            finish();
        }

        HashMap<String, Object> params = new HashMap<>();
        // The value put here depends on whether the session's member code equals MemberType.TID's
        // value, so getMemberCode must not return null, or equals throws.
        params.put(NEJni.callProcess(""), SessionStore.getStore(this).getMemberCode().equals(MemberManager.MemberType.TID.getValue()) ?
                NEJni.callProcess("") :  NEJni.callProcess(""));

        AnalyticsHelper.logEventWithParams(NEJni.callProcess(""), params);

        // Tapping join stores the parent-info-first flag, so a later visit to this screen returns
        // 3333 at once; it then closes with that same 3333 result.
        btnJoin.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                ParentsPreferences.setParentInfoFirst(mContext, NEJni.callProcess(""));
                setResult(3333);
                finish();
            }
        });
        initReferralButton();
    }

    private void initReferralButton() {
        final CommonEditBox input = (CommonEditBox)findViewById(R.id.referralCodeEt);
        final Button btnSubmit = (Button)findViewById(R.id.referralCodeSumbitBtn);
        input.setAllCapsInput();
        btnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Analytics.logClick("JO_Recommend_Click");
                String code = input.getText().toString();
                // The code is checked on the device before any network call. A null, blank or
                // short code, e.g. seven characters, gets the same failure toast that the server
                // error shows.
                if(StringUtil.isNullOrBlank(code) || code.length() < 8) {
                    // 실패 토스트
                    UiHelper.showShortToast(mContext, getString(R.string.text_join_fail_code_referral));
                    input.getEditText().requestFocus();
                } else {
                    // 성공 -> api 호출
                    new KidzApi(mContext).registerReferralCode(input.getText().toString(), new KidzResponseCallback<BaseResponse>() {
                        // A server rejection is reported like a local validation failure, and the
                        // input stays editable for another try.
                        @Override
                        public void onKidzError(String message, Object obj) {
                            // 실패 토스트
                            UiHelper.showShortToast(mContext, getString(R.string.text_join_fail_code_referral));
                            input.getEditText().requestFocus();
                        }

                        @Override
                        public void onKidzOverloadError() {
                            super.onKidzOverloadError();
                            showOverloadErrorPopup();
                        }

                        @Override
                        public void onKidzResponse(BaseResponse result) {
                            AnalyticsHelper.logEvent("register_referee");
                            // 성공 토스트
                            UiHelper.showShortToast(mContext, getString(R.string.text_join_success_code_referral));
                            // Disabling both controls after success keeps this screen from sending
                            // a second code.
                            btnSubmit.setEnabled(false);
                            input.setEnabled(false);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        Analytics.logScreen(NEJni.callProcess(""));
    }
}
