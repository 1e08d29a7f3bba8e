/*
 * Shows school news for the currently selected child, letting the user clear that child's school
 * and then route onward. onCreate reads the child from PrefManager and sets flow type 2, so
 * proceedToNext in the base class hands control to SchoolNewsRouter. A delete confirmed in the
 * edit popup calls KidzApi, and RemoveSchoolCallback clears the child's school code, school name
 * and education code. It also clears the child's meal cache, saves everything back to PrefManager
 * and calls proceedToNext. On an API error the router's error popup gets a
 * SchoolEditClickListener, whose retry repeats the same request for the same child id.
 */
package com.skt.lib_commonmodule.ui.schoolnews;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.push.PushData;

import java.util.List;

import analytics.Analytics;
import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.home.card.CardSelectionState;
import app.dialog.TextDialog;
import app.meal.MealCache;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import app.school.SchoolClickListener;
import app.school.SchoolListCallbackAdapter;
import schoolnews.SchoolNewsFragment;
import util2.PrefManager;
import util2.ZemCrashlyticsLog;

public class PsnSchoolNewsActivity extends SchoolNewsBaseActivity {
    public SchoolRefreshCallback refreshListener = new SchoolListCallbackAdapter(this);
    /**
     * Protected so SchoolNewsRouter.routeSchoolNews can swap in a fresh profile before calling
     * reloadSchoolNews.
     */
    protected ChildProfile child;
    private boolean isPsnUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Picks the analytics screen name in onResume and is passed to the fragment.
        isPsnUser = CommonApplication.isParentApp();
        child = PrefManager.getInstance(this).getCurrentChildInfo();

        setContentView(LayoutRes.activity_psn_school_news);

        // Flow type 2 makes proceedToNext call routeSchoolNews(this, false) and then finish this
        // activity.
        setFlowType(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.logScreen(isPsnUser ? "P_FD_01" : "C_FD_01");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class runs first, so result 100 (open main and finish) or 200 (route again) is
        // handled there before the request-code-30 checks below.
        super.onActivityResult(requestCode, resultCode, data);

        ZemCrashlyticsLog.logDebug(logTag, "resultCode=" + resultCode);

        // For request 30, result 300 re-reads the current child and reloads the news, and 400
        // closes the screen; other results for 30 get no extra handling here.
        if (30 == requestCode && 300 == resultCode) {

            child = PrefManager.getInstance(mContext).getCurrentChildInfo();

            reloadSchoolNews();

        } else if (30 == requestCode && 400 == resultCode) {
            finish();
        }

    }

    /**
     * replace, not add, so each reload swaps the fragment in the container instead of stacking a
     * new one.
     */
    public void showSchoolNewsFragment() {

        SchoolNewsFragment schoolNewsFragment = SchoolNewsFragment.newInstance(child, isPsnUser);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(ViewIds.school_news_layout, schoolNewsFragment)
                .commit();
    }

    /**
     * Scans the saved child list for the first profile whose school code equals the push message's
     * school code, makes it current and returns its index, or -1. Example: children [A with code
     * X, B with code Y] and a push for Y give 1, and B becomes current. A null push, list, detail
     * or school code also gives -1.
     */
    protected int matchChildByPushSchool(PushData data) {
        int n = -1;

        ChildListInfo tempChild = PrefManager.getInstance(this.mContext).getTotalChildInfo();
        if (data != null && tempChild != null && tempChild.mChildList != null)
            for (int i = 0; i < tempChild.mChildList.size(); i++) {

                ChildProfile profile = tempChild.mChildList.get(i);
                if (data.mMessageDetail != null && data.mMessageDetail.mSchoolCode != null && data.mMessageDetail.mSchoolCode.equals(profile.mSchoolCode)) {
                    ZemCrashlyticsLog.logDebug(logTag, "push school code=" + data.mMessageDetail.mSchoolCode + "  ,childInfo schoolCode=" + profile.mSchoolCode);
                    PrefManager.getInstance(mContext).setCurrentChildInfo(profile);

                    CardSelectionState.getInstance().setSelectionType("TYPE_PROFILE");
                    n = i;
                    break;
                }
            }

        return n;
    }

    protected void reloadSchoolNews() {
        showSchoolNewsFragment();
    }

    protected void insertTitleBar(View titleBar) {
        // The title bar container exists only after setContentView in onCreate, so this must be
        // called after that.
        LinearLayout layout = (LinearLayout) findViewById(ViewIds.school_titlebar);
        layout.addView(titleBar);
    }

    // ================================ Click Listener (Interface Implementation) ====================

    private void showSchoolEditPopup() {
        int titleResId = StringRes.school_news_school_edit_popup_title;
        int[] buttonTextResIds = new int[]{StringRes.popup_alert_cancel, StringRes.popup_alert_delete};

        TextDialog dialog = new TextDialog(mContext, titleResId, buttonTextResIds);
        // Reads child.msdSchoolName, so child must be set before the popup opens.
        String schoolName = getString(StringRes.school_news_school_edit_popup_main, child.msdSchoolName);

        dialog.setText(schoolName);
        dialog.setClickListener(new SchoolClickListener(this));
        dialog.show();
    }

    /**
     * The static forwarders let listener classes in this package reach the private click handlers.
     */
    public static void forwardEditClick(PsnSchoolNewsActivity instance){
        instance.showSchoolEditPopup();
    }

    public static void forwardDeleteClick(PsnSchoolNewsActivity instance, DialogInterface dialog, int which){
        instance.onSchoolDeleteClicked(dialog, which);
    }

    private void onSchoolDeleteClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is dismissed for any button, and only the delete button id starts the
        // request; the loading dialog stays up until the callback dismisses it.
        if (which == StringRes.popup_alert_delete) {
            showLoadingDialog();
            // The id is captured into the callback so a retry targets the same child.
            new KidzApi(mContext).getChildSchoolNews(child.mId, new RemoveSchoolCallback(child.mId));
        }
    }


    public interface SchoolRefreshCallback {
        void onRefresh();
    }

    class RemoveSchoolCallback extends KidzResponseCallback<Object> {
        /**
         * Used only by retries; the success path re-reads the current child from PrefManager
         * instead.
         */
        String childId;

        public RemoveSchoolCallback(String child) {
            this.childId = child;
        }

        @Override
        public void onKidzResponse(Object result) {
            dismissLoadingDialog();
            String success = "remove success!!!!!=" + result.toString();
            ZemCrashlyticsLog.logDebug(logTag, success);

            ChildProfile child = PrefManager.getInstance(mContext).getCurrentChildInfo();
            MealCache cash;
            // Uses the stored meal cache for this child, or a new empty one, so the cleared cache
            // can be written back under the child id.
            if (PrefManager.getInstance(mContext).getCashData(child.mId) == null) {
                cash = new MealCache();
            } else {
                cash = PrefManager.getInstance(mContext).getCashData(child.mId);
            }

            // The current child and the matching entry in the full list are cleared separately,
            // because each is saved to PrefManager on its own.
            child.mSchoolCode = null;
            child.msdSchoolName = null;
            child.mEducationCode = null;
            cash.clear();
            PrefManager.getInstance(mContext).setCurrentChildInfo(child);

            ChildListInfo totalList = PrefManager.getInstance(mContext).getTotalChildInfo();

            List<ChildProfile> mChildList = totalList.mChildList;
            // Every entry with the same id is cleared, not just the first one.
            for (ChildProfile item : mChildList) {
                if (item.mId.equals(child.mId)) {
                    item.mSchoolCode = null;
                    item.msdSchoolName = null;
                    item.mEducationCode = null;

                    cash.clear();

                }
            }

            PrefManager.getInstance(mContext).setTotalChildInfo(totalList);
            PrefManager.getInstance(mContext).setCashData(cash, child.mId);

            CardSelectionState.getInstance().setSelectionType("TYPE_PROFILE");

            // The school code is now empty, so the router sends the user on to a school search or
            // an intro screen.
            proceedToNext();

        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            showOverloadErrorPopup();
        }

        @Override
        public void onKidzError(String message, Object error) {
            ZemCrashlyticsLog.logDebug(logTag, "error !!!!!!!!!!!=" + message);
            dismissLoadingDialog();

            // finishFlag is true, and the listener routes the popup's buttons back to onRetryClick
            // on this callback.
            SchoolNewsRouter.getInstance(mContext).showErrorPopup(message, mContext, true, new SchoolEditClickListener(this));

        }

        private void onRetryClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (which == StringRes.popup_alert_network_error_retry) {
                showLoadingDialog();
                // A fresh callback is built for the retry with the same child id, so a later
                // failure can retry again.
                new KidzApi(mContext).getChildSchoolNews(childId, new RemoveSchoolCallback(this.childId));
            }
        }

        public static void forwardRemoveClick(PsnSchoolNewsActivity.RemoveSchoolCallback instance, DialogInterface dialog, int which){
            instance.onRetryClick(dialog, which);
        }


    }
}
