/*
 * Handles Firebase push messages for the parent app: each message is logged and parsed by
 * PushMain, then its message code is compared against a long chain of codes from NEJni.callProcess
 * to pick one reaction. Reactions include posting to EventBus, sending LocalBroadcastManager
 * broadcasts to open screens, starting or stopping EmergencySoundService, marking talks unread,
 * clearing the session, or showing an alert dialog on a worker Looper. Branches share a single
 * showNoti flag, and pushMain.showNotification at the end uses it to decide about the status bar
 * notification. Early returns skip that final call entirely. New FCM tokens are stored locally and
 * sent to the server through KidzApi.
 */
package com.skt.tjuniorparents.network.push;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.jni.NEJni;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.push.NotiUtil;
import com.skt.lib_commonmodule.network.push.PushConst;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.network.push.PushMain;
import com.skt.lib_commonmodule.util.PushPreferences;
import com.skt.lib_commonmodule.util.PrefsHelper;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.location.EmergencySoundService;
import com.skt.tjuniorparents.ui.appcontrol.ParentControlMainActivity;
import com.skt.tjuniorparents.ui.conversation.ConversationActivity;
import com.skt.tjuniorparents.ui.location.LocationMainActivity;
import com.skt.tjuniorparents.ui.main.activity.ParentMainHomeActivity;
import com.skt.tjuniorparents.ui.pelbedor.schoolmode.SchoolModeListActivity;

import app.dialog.TextDialog;

import api.KidzApi;

import app.callback.KidzResponseCallback;

import app.home.card.CardSelectionState;

import dust.DustInfoStorage;

import event.bus.EventBus;
import event.bus.EventNames;

import login.SessionStore;
import login.TidMemberManager;

import parents.ParentsPreferences;

import java.util.ArrayList;
import java.util.Set;

import util2.ActivityStack;
import util2.PrefManager;
import util2.ZemCrashlyticsLog;

/**
 * Keeps no fields, so every callback works only from its arguments, singletons and preferences.
 */
public class FcmParentListenerService extends FirebaseMessagingService {
    @Override
    public void handleIntent(Intent intent) {
        // The six extras are removed from the bundle before the base class reads the intent, and
        // replaceExtras writes the trimmed bundle back so FirebaseMessagingService dispatches
        // without them.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            extras.remove(NEJni.callProcess(""));
            extras.remove(NEJni.callProcess(""));
            extras.remove(NEJni.callProcess(""));
            extras.remove(NEJni.callProcess(""));
            extras.remove(NEJni.callProcess(""));
            extras.remove(NEJni.callProcess(""));
            intent.replaceExtras(extras);
        }
        // Called for null intents too, so the base class still sees every delivery.
        super.handleIntent(intent);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // 메시지바디 가져오기
        String messageBody = NEJni.callProcess("") + remoteMessage.getFrom();
        // The same tag is used for every debug log in this method, including the guest-logout
        // case.
        String tag = NEJni.callProcess("");
        ZemCrashlyticsLog.logDebug(tag, messageBody);

        // 메시지 데이터 로그
        if (remoteMessage.getData().size() > 0) {
            ZemCrashlyticsLog.logDebug(tag, NEJni.callProcess("") + remoteMessage.getData());
        }

        // LandingPage, NotiDialogActivity 지정
        NotiUtil.setNotiLandingPage(LandingPage.getLandingMap());
        NotiUtil.setNotiDialogActivity(NotiDialogActivity.class);

        // parseMsg fills the PushData that getPushData returns below; if it returns false,
        // handling stops with no notification at all.
        PushMain pushMain = new PushMain(getApplicationContext());

        if (!pushMain.parseMsg(getApplicationContext(), remoteMessage)) {
            return;
        }

        // push msg 초기화 ex push msg 의 데이터들을 파싱한뒤 set 한다.
        PushData data = pushMain.getPushData();
        // Starts true; branches set it false to suppress the notification, while returns skip
        // showNotification altogether.
        boolean showNoti = true;

        // A message with no code skips all dispatch and reaches showNotification with showNoti
        // still true.
        if (data != null && !TextUtils.isEmpty(data.mMessageCode)) {
            String code = data.mMessageCode;
            // Posted before any filtering, so subscribers see every coded message, including ones
            // dropped by the checks below.
            EventBus.getInstance().post(data, null);
            // In a guest session, this one code ends handling silently with no notification.
            if (SessionStore.getInstance(this).isGuest() && NEJni.callProcess("").equals(code)) {
                ZemCrashlyticsLog.logDebug(tag, "Logout user!!!");
                return;
            }
            PushConst.checkNewAlarmMsg(true, data);
            String cid = data.getCid();
            String stopSoundCode = NEJni.callProcess("");
            // While the emergency popup flag is set, every code except stopSoundCode returns here
            // before any branch runs, so only the stop code can get through to end the sound.
            if (ParentsPreferences.isEmergencyPopupFloated(FcmParentListenerService.this)) {
                if (!stopSoundCode.equals(code)) {
                    return;
                }
            }
            // broadcastAction, cidKey and contentKey are shared by several branches, so their
            // receivers read the child id and content under the same extra names.
            boolean isTalkCode = NEJni.callProcess("").equals(code);
            String locationTalkCode = NEJni.callProcess("");
            String contentKey = NEJni.callProcess("");
            String broadcastAction = NEJni.callProcess("");
            String cidKey = NEJni.callProcess("");
            if (isTalkCode || locationTalkCode.equals(code)) {
                // If the location screen is on top, the app is in the foreground and the message
                // id equals the selected child's mId, the content goes straight to that screen as
                // a local broadcast, and neither unread marking nor a notification happens.
                if (locationTalkCode.equals(code) && ActivityStack.getInstance().getTopActivity() instanceof LocationMainActivity
                        && ((CommonApplication) getApplicationContext()).isForeground() && !StringUtil.isNullOrBlank(data.getId())
                        && PrefManager.getInstance(getApplicationContext()).getCurrentChildInfo() != null
                        && data.getId().equals(PrefManager.getInstance(getApplicationContext()).getCurrentChildInfo().mId)) {
                    Intent intent = new Intent(broadcastAction);
                    intent.putExtra(cidKey, data.getId());
                    intent.putExtra(contentKey, data.mMessageContent);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    return;
                }

                PrefsHelper prefsHelper = PrefsHelper.getInstance(FcmParentListenerService.this);
                String key = NEJni.callProcess("");
                // Unread talks are kept as a string set of talkIdx values under this preference
                // key.
                Set<String> unReadTalkList = prefsHelper.getStringSet(key);
                Activity currentActivity = ActivityStack.getInstance().getTopActivity();

                String talkIdx = data.getTalkIdx();
                boolean isConversationRoomActivity = (currentActivity instanceof ConversationActivity) && ((CommonApplication) getApplicationContext()).isForeground();
                if (isConversationRoomActivity && showNoti) {
                    ConversationActivity talkPage = (ConversationActivity) currentActivity;
                    String openTalkIdx = talkPage.getTalkIdx();

                    // An open conversation with no talk index is matched by member id instead.
                    // Example: page memberId "A", push id "A", non-group type gives showNoti
                    // false, while a group type leaves it true.
                    if (StringUtil.isNullOrBlank(openTalkIdx)) {
                        String memberId = talkPage.getMemberId();
                        String id = data.getId();
                        boolean isGroup = NEJni.callProcess("").equals(data.getTalkType());

                        if (!StringUtil.isNullOrBlank(memberId) && memberId.equals(id) && !isGroup) {
                            showNoti = false;
                        }
                    } else if (openTalkIdx.equals(talkIdx)) {
                        // The conversation with this index is already on screen, so the
                        // notification is skipped and the talk is not marked unread.
                        showNoti = false;
                    }
                }

                // Only a non-blank index not yet in the set is added, so a duplicate leaves both
                // the set and the badge event untouched.
                if (showNoti && !StringUtil.isNullOrBlank(talkIdx) && !unReadTalkList.contains(talkIdx)) {
                    unReadTalkList.add(talkIdx);
                    PrefsHelper.getInstance(FcmParentListenerService.this).putStringSet(key, unReadTalkList);
                    EventBus.getInstance().post(EventNames.updateTitleNewBadgeEvent);
                }
            } else if (NEJni.callProcess("").equals(code) || NEJni.callProcess("").equals(code)) {
                // These two codes only suppress the notification; nothing else is done with them.
                showNoti = false;
            } else if (NEJni.callProcess("").equals(code) || NEJni.callProcess("").equals(code)) {
                // The broadcast is always sent; the notification is then dropped only when the
                // location screen for that same child is in front.
                Intent intent = new Intent(broadcastAction);
                intent.putExtra(cidKey, cid);
                intent.putExtra(contentKey, data.mMessageContent);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                if (ActivityStack.getInstance().getTopActivity() instanceof LocationMainActivity && ((CommonApplication) getApplicationContext()).isForeground() && PrefManager.getInstance(getApplicationContext()).getCurrentChildInfo() != null && cid.equals(PrefManager.getInstance(getApplicationContext()).getCurrentChildInfo().mId)) {
                    return;
                }
            } else {
                // Applied to CardSelectionState only when the home screen is showing the child
                // named by cid.
                String selectionType = NEJni.callProcess("");
                if (NEJni.callProcess("").equals(code)
                        || NEJni.callProcess("").equals(code)
                        || NEJni.callProcess("").equals(code)) {
                    Intent intent = new Intent(broadcastAction);
                    intent.putExtra(cidKey, cid);
                    intent.putExtra(contentKey, data.mMessageContent);

                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                    if (ActivityStack.getInstance().getTopActivity() instanceof LocationMainActivity && ((CommonApplication) getApplicationContext()).isForeground() && PrefManager.getInstance(getApplicationContext()).getCurrentChildInfo() != null && cid.equals(PrefManager.getInstance(getApplicationContext()).getCurrentChildInfo().mId)) {
                        return;
                    }
                    // On the home screen for the same child, the card selection changes, but the
                    // notification is still shown.
                    if (ActivityStack.getInstance().getTopActivity() instanceof ParentMainHomeActivity && ((CommonApplication) getApplicationContext()).isForeground() && PrefManager.getInstance(getApplicationContext()).getCurrentChildInfo() != null && cid.equals(PrefManager.getInstance(getApplicationContext()).getCurrentChildInfo().mId)) {
                        CardSelectionState.getInstance().setSelectionType(selectionType);
                    }

                } else if (NEJni.callProcess("").equals(code)) {
                    // Two broadcasts go out: one with the child id only, then a popup broadcast
                    // carrying the whole PushData plus a transmission extra.
                    Intent intent = new Intent(NEJni.callProcess(""));
                    intent.putExtra(cidKey, cid);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                    final Intent popupIntent = new Intent(NEJni.callProcess(""));
                    popupIntent.putExtra(cidKey, cid);

                    popupIntent.putExtra(NEJni.callProcess(""), data);
                    String transmissionKey = NEJni.callProcess("");
                    // The transmission extra is always present: the configured value when
                    // mTransmission matches it ignoring case, otherwise an empty string.
                    if (!TextUtils.isEmpty(data.mMessageDetail.mTransmission)) {
                        String transmissionValue = NEJni.callProcess("");
                        if (data.mMessageDetail.mTransmission.equalsIgnoreCase(transmissionValue)) {
                            popupIntent.putExtra(transmissionKey, transmissionValue);
                        } else {
                            popupIntent.putExtra(transmissionKey, "");
                        }
                    } else {
                        popupIntent.putExtra(transmissionKey, "");
                    }
                    LocalBroadcastManager.getInstance(this).sendBroadcast(popupIntent);

                    if (ActivityStack.getInstance().getTopActivity() instanceof LocationMainActivity && ((CommonApplication) getApplicationContext()).isForeground() && PrefManager.getInstance(getApplicationContext()).getCurrentChildInfo() != null && cid.equals(PrefManager.getInstance(getApplicationContext()).getCurrentChildInfo().mId)) {
                        return;
                    }
                    if (ActivityStack.getInstance().getTopActivity() instanceof ParentMainHomeActivity && ((CommonApplication) getApplicationContext()).isForeground() && PrefManager.getInstance(getApplicationContext()).getCurrentChildInfo() != null && cid.equals(PrefManager.getInstance(getApplicationContext()).getCurrentChildInfo().mId)) {
                        CardSelectionState.getInstance().setSelectionType(selectionType);
                    }
                } else if (NEJni.callProcess("").equals(code)) {
                    // The sound service receives the child id; showNoti stays true, so the
                    // notification is shown as well.
                    Intent serviceIntent = new Intent(getApplicationContext(), EmergencySoundService.class);
                    serviceIntent.putExtra(cidKey, cid);

                    startService(serviceIntent);
                } else if (stopSoundCode.equals(code)) {
                    // stopService is only called once the running-service scan finds the sound
                    // service by class name.
                    if (isEmergencySoundServiceRunningCheck()) {
                        Intent serviceIntent = new Intent(getApplicationContext(), EmergencySoundService.class);
                        stopService(serviceIntent);
                    }
                } else if (NEJni.callProcess("").equals(code)) {
                    // The alert is only raised while an activity is resumed; postOnLooper runs on
                    // a new thread because it prepares and runs its own Looper.
                    if (((CommonApplication) getApplicationContext()).hasResumedActivity()) {

                        String message = data.mMessageContent;
                        String messageCode = data.mMessageCode;

                        new Thread(() -> postOnLooper(message, messageCode)).start();
                    }
                } else if (NEJni.callProcess("").equals(code)) {
                    // All activities are finished and all notifications cancelled first, then
                    // auto-login and stored user and report data are cleared; showNoti stays true,
                    // so showNotification still runs afterwards.
                    ActivityStack.getInstance().finishAll();

                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancelAll();

                    TidMemberManager.getInstance().disableAutoLogin();
                    ParentsPreferences.clearUserData(getApplicationContext());
                    ParentsPreferences.clearReportCache(getApplicationContext());
                } else if (NEJni.callProcess("").equals(code)) {

                } else if (NEJni.callProcess("").equals(code)) {
                    // Sets a one-time preference flag to true, never back to false, and suppresses
                    // the notification.
                    String key = NEJni.callProcess("");
                    if (!PrefsHelper.getInstance(this).getBoolean(key, false)) {
                        PrefsHelper.getInstance(this).putBoolean(key, true);
                    }
                    showNoti = false;

                } else if (NEJni.callProcess("").equals(code)
                        || NEJni.callProcess("").equals(code)
                        || NEJni.callProcess("").equals(code)
                        || NEJni.callProcess("").equals(code)
                        || NEJni.callProcess("").equals(code)
                        || NEJni.callProcess("").equals(code)) {
                } else {
                    boolean isSchoolCode = NEJni.callProcess("").equals(code);
                    String schoolResetCode = NEJni.callProcess("");
                    if (isSchoolCode || schoolResetCode.equals(code)) {
                        // For the reset code, the school fields of the current child are cleared
                        // and saved back before the card selection is updated; with no current
                        // child, only the selection changes.
                        if (schoolResetCode.equals(code)) {
                            ChildProfile profile = PrefManager.getInstance(getApplicationContext()).getCurrentChildInfo();
                            if (profile != null) {
                                profile.mSchoolCode = null;
                                profile.mEducationCode = null;
                                profile.msdSchoolName = null;
                                PrefManager.getInstance(getApplicationContext()).setCurrentChildInfo(profile);
                            }
                        }

                        CardSelectionState.getInstance().setSelectionType(NEJni.callProcess(""));
                    } else if (NEJni.callProcess("").equals(code)) {
                        // For this code and the next two, the notification appears only when the
                        // matching screen is on top, and is suppressed otherwise.
                        showNoti = ActivityStack.getInstance().getTopActivity() instanceof ParentControlMainActivity;

                    } else if (NEJni.callProcess("").equals(code)) {
                        showNoti = ActivityStack.getInstance().getTopActivity() instanceof SchoolModeListActivity;

                    } else if (NEJni.callProcess("").equals(code)) {
                        showNoti = ActivityStack.getInstance().getTopActivity() instanceof ParentMainHomeActivity;
                    } else if (NEJni.callProcess("").equals(code) || NEJni.callProcess("").equals(code)
                            || NEJni.callProcess("").equals(code)) {
                        // A message with no child id borrows the first child's id from the stored
                        // list, so a later step that reads the child id finds one; an empty or
                        // missing list leaves it unset.
                        if (StringUtil.isNullOrBlank(data.getCid())) {
                            ChildListInfo childListInfo = PrefManager.getInstance(getApplicationContext()).getTotalChildInfo();
                            if (childListInfo != null) {
                                ArrayList<ChildProfile> list = childListInfo.mChildList;
                                if (list != null && list.size() > 0) {
                                    data.setChildId(childListInfo.mChildList.get(0).mId);
                                }
                            }
                        }
                    } else {
                        boolean isFirstPidCode = NEJni.callProcess("").equals(code);
                        String pidKey = NEJni.callProcess("");
                        // Both pid codes notify listeners by broadcast with child id and pid
                        // instead of showing a notification.
                        if (isFirstPidCode) {
                            Intent intent = new Intent(NEJni.callProcess(""));
                            intent.putExtra(cidKey, cid);
                            intent.putExtra(pidKey, data.getPid());
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                            showNoti = false;
                        } else if (NEJni.callProcess("").equals(code)) {
                            Intent intent = new Intent(NEJni.callProcess(""));
                            intent.putExtra(cidKey, cid);
                            intent.putExtra(pidKey, data.getPid());
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                            showNoti = false;
                        } else if (NEJni.callProcess("").equals(code)) {
                            // Stored dust data for the message's child is dropped and a
                            // child-change event is posted; the notification is still shown.
                            DustInfoStorage storage = new DustInfoStorage(getApplicationContext());
                            storage.removeDustInfo(pushMain.getPushData().mMessageDetail.mChildId);
                            EventBus.getInstance().post(EventNames.changeChildFromProfileEvent, null);

                        } else if (NEJni.callProcess("").equals(code)) {
                            Intent intent = new Intent(NEJni.callProcess(""));
                            intent.putExtra(cidKey, cid);
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                            showNoti = false;
                        } else if (NEJni.callProcess("").equals(code)) {
                            // The content broadcast only goes to an on-screen location view for
                            // the same child, but the card selection type is set in every case.
                            if (ActivityStack.getInstance().getTopActivity() instanceof LocationMainActivity && ((CommonApplication) getApplicationContext()).isForeground() && PrefManager.getInstance(getApplicationContext()).getCurrentChildInfo() != null && cid.equals(PrefManager.getInstance(getApplicationContext()).getCurrentChildInfo().mId)) {
                                Intent intent = new Intent(broadcastAction);
                                intent.putExtra(cidKey, cid);
                                intent.putExtra(contentKey, data.mMessageContent);
                                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                            }
                            CardSelectionState.getInstance().setSelectionType(selectionType);
                        } else if ("".equals(code)
                                || "".equals(code)
                                || "".equals(code)
                                || "".equals(code)
                                || "".equals(code)
                                || "".equals(code)) {
                        } else if ("".equals(code) || "".equals(code)) {
                            CardSelectionState.getInstance().setSelectionType(NEJni.callProcess(""));
                        } else if ("".equals(code)) {
                            CardSelectionState.getInstance().setSelectionType(NEJni.callProcess(""));
                        }
                    }
                }
            }
        }

        // Reached by every path that did not return early; showNoti decides whether the
        // notification is shown.
        pushMain.showNotification(getApplicationContext(), showNoti);
    }

    /**
     * Runs on the worker thread started above: it prepares a Looper there, binds a Handler to it,
     * posts the popup, then Looper.loop keeps this thread processing that queue.
     */
    private void postOnLooper(String message, String code) {
        Looper.prepare();
        Handler mMainHandler = new Handler();
        mMainHandler.post(() -> showAlertPopup(message, code));
        Looper.loop();
    }

    /**
     * Looks up the application's currentActivity and gives up quietly when it is null, finishing
     * or destroyed, so the dialog is only attached to a live activity.
     */
    private void showAlertPopup(String message, String code) {

        final CommonApplication application = (CommonApplication) getApplicationContext();
        if (application.currentActivity == null) {
            return;
        }

        final Activity activity = ((CommonApplication) getApplicationContext()).currentActivity;
        if (activity == null) {
            // instance is dead.
            return;
        }
        if (activity.isFinishing()) {
            // instance is dead.
            return;
        }
        if (activity.isDestroyed()) {
            // instance is dead.
            return;
        }

        // The single button uses the string resource id R.string.popup_alert_ok as its id, which
        // onAlertButtonClicked matches on.
        TextDialog dialog = new TextDialog(activity, R.string.popup_alert_txt_title, new int[]{R.string.popup_alert_ok});
        dialog.setText(message);
        dialog.show();
        dialog.setOnButtonClickListener((dialogInterface, id) -> onAlertButtonClicked(code, dialogInterface, id));
    }

    /**
     * Always dismisses the dialog; for the OK id, it cancels the notification whose index
     * PushConst.getNotiIndex maps from the message code and finishes every activity in
     * ActivityStack.
     */
    void onAlertButtonClicked(String code, DialogInterface dialog, int id) {
        dialog.dismiss();
        switch (id) {
            case R.string.popup_alert_ok:
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                int notiIndex = PushConst.getNotiIndex(code);
                manager.cancel(notiIndex);
                ActivityStack.getInstance().finishAll();
                break;
        }
    }

    /**
     * Scans the services ActivityManager reports, with no count limit, and returns true on the
     * first whose class name equals the expected name; an empty list gives false.
     */
    private boolean isEmergencySoundServiceRunningCheck() {
        ActivityManager manager = (ActivityManager) this.getSystemService(NEJni.callProcess(""));
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NEJni.callProcess("").equals(service.service.getClassName()))
                return true;
        }
        return false;
    }

    /**
     * Static entry that shows a notification for given PushData with the foreground flag fixed at
     * true, configuring NotiUtil the same way onMessageReceived does first.
     */
    public static void setAlarmNoti(Context context, PushData data) {
        boolean isForeground = true;

        // LandingPage, NotiDialogActivity 지정
        NotiUtil.setNotiLandingPage(LandingPage.getLandingMap());
        NotiUtil.setNotiDialogActivity(NotiDialogActivity.class);

        // Noti 바노출
        NotiUtil.showNotify(context, data, isForeground);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        // The token is saved locally before the server update, so the stored value is current even
        // if the request fails; both callbacks only log, and any Throwable is swallowed.
        try {
            super.onNewToken(token);
            PushPreferences.setToken(getApplicationContext(), token);

            KidzApi api = new KidzApi(getApplicationContext());
            api.updateFcmToken(token, new KidzResponseCallback() {
                @Override
                public void onKidzResponse(Object paramObject) {
                    ZemCrashlyticsLog.logDebug("[TJunior_Push]", NEJni.callProcess(""));
                }

                @Override
                public void onKidzError(String code, Object paramObject) {
                    ZemCrashlyticsLog.logInfo("[TJunior_Push]", "updateFcmToken fail!");
                }
            });
        } catch (Throwable t) {
            // ignored.
        }
    }
}
