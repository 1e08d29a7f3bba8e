/*
 * Screen where a parent answers a pending promise-mode change request: the parent can open the
 * affected app list, go to the reject page, or agree. Agreeing builds a MakingRecord from the
 * current child and AppControl's promise info and sends it through KidzApi.
 * PromiseModeDialogHandler receives the reply and calls back in through the static wrappers below.
 * The agree path's success and a reject page that returns RESULT_OK both end with this activity
 * finishing with RESULT_OK, while back navigation raises ParentControlMainActivity's shouldFinish
 * flag first.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.appcontrol.AppControl;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import analytics.Analytics;
import api.KidzApi;
import app.control.list.ControlRequestModeActivity;
import app.toast.UiHelper;
import usage.AppListResponse;
import usage.MakingRecord;
import util2.PrefManager;

import java.util.ArrayList;
import com.google.gson.Gson;

public class ParentControlRequestPromiseModeActivity extends ControlRequestModeActivity {

    /**
     * Static package-level entry point to the private requestPromiseMode; PromiseModeDialogHandler
     * uses it to re-send the request from its retry dialog.
     */
    static void callRequestPromise(ParentControlRequestPromiseModeActivity activity) {
        activity.requestPromiseMode();
    }

    /**
     * Gives PromiseModeDialogHandler access to the private toast helper, which it uses when a
     * request succeeds.
     */
    static void callShowToast(ParentControlRequestPromiseModeActivity activity, String message) {
        activity.showToast(message);
    }

    @Override
    protected void initTitleBar() {
        CommonTitleBar titleBar = new CommParentTitleBarLayout(this);
        // The flag value is passed to setItems as it stands; the close button is then wired to the
        // same onBackPressed handling as the system back key.
        titleBar.setItems(16384);
        titleBar.setCloseBtnListener(new CommonTitleBar.ButtonListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        addTitleBar(titleBar);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one openRejectPage uses, so only a reject page that ended with
        // RESULT_OK passes that result on here and closes this screen as well.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The flag is raised before the superclass back handling runs, and finish() afterwards
        // closes this screen explicitly.
        ParentControlMainActivity.Companion.setShouldFinish(true);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Context, child info and AppControl are assigned before super.onCreate, so they are
        // already set when the superclass's onCreate runs.
        mContext = this;
        networkParams = PrefManager.getInstance(this).getCurrentChildInfo();

        // With no current child stored, controlTitle keeps its previous value, and
        // requestPromiseMode later sends that value as the record id.
        if (networkParams != null)
            controlTitle = networkParams.mId;
        appControl = AppControl.getInstance(mContext);
        super.onCreate(savedInstanceState);

        /**
         * 적용대상 화면 클릭시 화면 전환
         */
        setAppListClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                /**
                 * 적용대상 체크박스가 선택되어 있으면 해제해준다
                 */
                if (appListCheckBox.isChecked())
                    appListCheckBox.setChecked(false);
                openAppList();
            }
        });

        /**
         * '취소하기' 클릭시 리젝상태값 선택 화면으로 이동한다
         */
        setCancelClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Analytics.logEvent("MD_My_Reject_Click");
                openRejectPage();
            }
        });

        /**
         * '동의하기' 클릭시 변경 요청에 동의한다
         */
        setApplyClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Analytics.logEvent("MD_My_Confirm_Click");
                requestPromiseMode();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.logScreen(NEJni.callProcess(""));
    }

    /**
     * Copies appList into a fresh list inside an AppListResponse and hands it to
     * ParentControlEditAppListActivity as Gson JSON, along with this class's simple name and the
     * promise duration and weekend values when they are not null or blank. It is started without
     * asking for a result.
     */
    private void openAppList() {
        AppListResponse appListResponse = new AppListResponse();
        appListResponse.application = new ArrayList<>();

        appListResponse.application.addAll(appList);

        Intent intent = new Intent();
        intent.setClass(mContext, ParentControlEditAppListActivity.class);
        intent.putExtra(NEJni.callProcess(""), ParentControlRequestPromiseModeActivity.class.getSimpleName());
        // 요일설정
        if (!StringUtil.isNullOrBlank(appControl.getPromiseInfo().makingRecord.duration)) {
            String dayStr = appControl.getPromiseInfo().makingRecord.duration;
            intent.putExtra(NEJni.callProcess(""), dayStr);
        }
        // 요일별 설정
        if (!StringUtil.isNullOrBlank(appControl.getPromiseInfo().makingRecord.weekend)) {
            String dayWeekStr = appControl.getPromiseInfo().makingRecord.weekend;
            intent.putExtra(NEJni.callProcess(""), dayWeekStr);
        }
        String json = new Gson().toJson(appListResponse);
        intent.putExtra(NEJni.callProcess(""), json);
        startActivity(intent);
    }

    /**
     * Sends days, and daysWeek only alongside it; weekend is used only when days is null or blank.
     * For example, blank days with weekend set gives a single weekend extra, while a non-blank
     * days ignores weekend entirely. The request code 0 is what onActivityResult checks.
     */
    private void openRejectPage() {
        Intent intent = new Intent();
        if (!StringUtil.isNullOrBlank(days)) {
            intent.putExtra(NEJni.callProcess(""), days);
            if (!StringUtil.isNullOrBlank(daysWeek)) {
                intent.putExtra(NEJni.callProcess(""), daysWeek);
            }
        } else if (!StringUtil.isNullOrBlank(weekend)) {
            intent.putExtra(NEJni.callProcess(""), weekend);
        }

        intent.setClass(mContext, ParentControlRejectPromiseModeActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * 약속모드 변경에 동의하는 요청
     */
    private void requestPromiseMode() {
        // The loading dialog stays up until PromiseModeDialogHandler dismisses it in its response
        // or error callback.
        showLoadingDialog();
        MakingRecord makingRecord = new MakingRecord();
        // recordId is the current child's mId taken in onCreate; makeIdx is copied from
        // AppControl's current promise info.
        makingRecord.recordId = controlTitle;
        makingRecord.makeIdx = appControl.getPromiseInfo().makingRecord.makeIdx;
        makingRecord.confirm = NEJni.callProcess("");
        new KidzApi(mContext).sendSettings(makingRecord, new PromiseModeDialogHandler(this));
    }

    private void showToast(String message) {
        UiHelper.showShortToast(mContext, message);
    }
}
