/*
 * Shows the service terms list, which it fetches from the server on create and again after a
 * successful return from request 9001. When a fetch succeeds, it fills items, builds the list and
 * then opens any terms named by a push. Errors show a dialog offering close or retry, and an
 * overload error shows the overload popup.
 */
package com.skt.tjuniorparents.ui.useguide;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import app.faq.UseGuideActivity;
import app.callback.KidzResponseCallback;
import app.childapp.support.PopupHelper;
import app.dialog.PopupDialog;

import api.KidzApi;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.TermsItem;
import com.skt.lib_commonmodule.network.params.TermsList;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.auth.SingleTermsActivity;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

/**
 * 이용안내>서비스이용약관 화면
 */
public class ServiceTermsListActivity extends UseGuideActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 9001 with RESULT_OK triggers a reload. Other results leave the list as
        // it is.
        if (requestCode == 9001 && resultCode == RESULT_OK) {
            loadTerms();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate runs with this
        // content view already in place.
        setContentView(R.layout.activity_com_useguide_main);
        super.onCreate(savedInstanceState);
        setupTitleBar(new CommParentTitleBarLayout(this), R.string.terms);

        loadTerms();
    }

    /**
     * Depends on items, so it is called only after a successful load has assigned them.
     */
    private void openRequestedTerms() {
        Intent intent = getIntent();
        String pushDataKey = NEJni.callProcess("");
        if (intent.hasExtra(pushDataKey)) {
            PushData pushData = (PushData) getIntent().getSerializableExtra(pushDataKey);
            if (!StringUtil.isNullOrBlank(pushData.getContentId())) {
                for (TermsItem item : items) {
                    // The push content id is trimmed and compared with each item's mType, ignoring
                    // case. Only the first match opens. If nothing matches, nothing opens.
                    if (pushData.getContentId().trim().equalsIgnoreCase(item.mType)) {
                        openDetail(SingleTermsActivity.class, item);
                        break;
                    }
                }
            }
        }
    }

    private void loadTerms() {
        // The success and error callbacks each dismiss this dialog before checking isFinishing.
        showLoadingDialog();

        KidzApi api = new KidzApi(this);
        // A new KidzApi and callback are made on every call, including retries from the error
        // dialog.
        KidzResponseCallback<TermsList> callback = new KidzResponseCallback<TermsList>() {
            @Override
            public void onKidzResponse(TermsList result) {
                dismissLoadingDialog();
                if (isFinishing()) return;

                // A null result leaves the old items and list untouched and skips the push lookup.
                if (result == null) return;

                items = result.terms;
                initList();
                // The push extra stays on the intent, so each successful load, including a reload
                // after 9001 or a retry, runs this match again.
                openRequestedTerms();
            }

            @Override
            public void onKidzError(String errorMsg, Object object) {
                dismissLoadingDialog();
                if (isFinishing()) return;

                PopupHelper.showErrorDialog(
                        errorMsg,
                        ServiceTermsListActivity.this,
                        false,
                        new PopupDialog.DialogClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog reports which button was pressed as a string resource
                                // id, and that id is compared here.
                                if (which == R.string.popup_alert_close) {
                                    finish();
                                } else if (which == R.string.popup_alert_network_error_retry) {
                                    // Retry starts a fresh fetch, which shows the loading dialog
                                    // again.
                                    loadTerms();
                                }
                            }
                        });
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                showOverloadErrorPopup();
            }
        };
        api.getTerms(
                NEJni.callProcess(""),
                NEJni.callProcess(""),
                callback);
    }

    @Override
    protected void onGuideItemSelected(TermsItem item) {
        openDetail(SingleTermsActivity.class, item);
    }
}
