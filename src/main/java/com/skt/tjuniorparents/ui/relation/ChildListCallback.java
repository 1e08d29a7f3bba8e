/*
 * Handles the child-list response: it picks the child to make current, stores the list and the
 * selection in PrefManager, resets the card selection type and posts updateChildListEvent. On a
 * network error it shows a retry popup whose choice returns through dispatchRetryDialog. Retry
 * asks the activity to update the selection with no child id; any other choice finishes the
 * activity.
 */
package com.skt.tjuniorparents.ui.relation;

import android.content.DialogInterface;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.tjuniorparents.R;

import java.util.HashMap;

import analytics.AnalyticsHelper;
import app.callback.KidzResponseCallback;
import app.home.card.CardSelectionState;
import util2.PrefManager;
import util2.ZemCrashlyticsLog;
import event.bus.EventBus;
import event.bus.EventNames;

/**
 * 자녀 목록 요청 응답 콜백
 */
class ChildListCallback extends KidzResponseCallback {
    final ParentFamilyNewsActivity owner;
    /**
     * Id of the child to select; null keeps the first child of the list.
     */
    final String childId;

    ChildListCallback(ParentFamilyNewsActivity owner, String childId) {
        this.owner = owner;
        this.childId = childId;
    }

    public static void dispatchRetryDialog(ChildListCallback instance, DialogInterface dialog, int which) {
        instance.handleRetryDialog(dialog, which);
    }

    @Override
    public void onKidzResponse(Object response) {
        ChildListInfo childListInfo = (ChildListInfo) response;
        // Defaults to the first entry, replaced below when childId matches an item.
        ChildProfile selected = childListInfo.mChildList.get(0);

        if (childId != null) {
            // The loop does not stop at a match. If several items share the id, the last one is
            // selected and an analytics event is logged for each.
            for (ChildProfile item : childListInfo.mChildList) {
                if (item.mId.equals(childId)) {
                    selected = item;
                    final HashMap<String, Object> eventMap = new HashMap<>();
                    // Whole years, approximated as days since birth divided by 365 and truncated:
                    // 3652 days gives 10.
                    Integer age = (int) (DateUtil.daysBetween(item.mBirth, DateUtil.getToday()) / 365L);

                    eventMap.put(NEJni.callProcess(""), age);

                    AnalyticsHelper.logEvent(NEJni.callProcess(""), eventMap);
                }
            }
        }

        // 선택된 자녀 정보 저장
        PrefManager.getInstance(owner).setTotalChildInfo(childListInfo);
        // The prefs are written before the event is posted, so a subscriber reading PrefManager
        // sees the new values.
        PrefManager.getInstance(owner).setCurrentChildInfo(selected);
        PrefManager.getInstance(owner).setTotalChildInfo(childListInfo);

        CardSelectionState.getInstance().setSelectionType(NEJni.callProcess(""));
        EventBus.getInstance().post(EventNames.updateChildListEvent, null);
    }

    @Override
    public void onKidzError(String errorCode, Object extra) {
        ZemCrashlyticsLog.logDebug("jdoe", NEJni.callProcess(""));

        owner.dismissLoadingDialog();
        owner.showNetworkErrorPopup(errorCode, new ParentFamilyNewsDismissListener(this));
    }

    @Override
    public void onKidzOverloadError() {
        super.onKidzOverloadError();
        owner.showOverloadErrorPopup();
    }


    /**
     * which is the string resource id of the pressed button; only the retry id retries.
     */
    private void handleRetryDialog(DialogInterface dialog, int which) {
        dialog.dismiss();

        if (which == R.string.popup_alert_network_error_retry) {
            ParentFamilyNewsActivity.updateChildSelection(owner, null);

        } else {
            owner.finish();
        }
    }
}
