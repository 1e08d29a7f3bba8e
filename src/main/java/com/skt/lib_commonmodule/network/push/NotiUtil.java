/*
 * Turns an incoming PushData into a system notification, an optional popup activity and a local
 * refresh broadcast. showNotify first computes the notification id and builds a PendingIntent to
 * DummyLandingActivity that carries the push and the landing map. It then stores three static
 * flags: important, alarm enabled, and category enabled. Next it builds the notification with
 * setBigNotification or setNotification, both of which take their builder from getNotiBuilder and
 * so from the channel picked by getOreoChannelID. Posting is gated by those flags, refreshView and
 * the quiet-hours window, and is followed by the broadcast and a main-thread popup. The popup
 * class and landing map come from static setters, which should run before pushes arrive.
 */
package com.skt.lib_commonmodule.network.push;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.DisplayMetrics;

import androidx.core.app.NotificationCompat;

import app.res.DrawableRes;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.lib_commonmodule.util.PushPreferences;
import com.skt.lib_commonmodule.util.StringUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import util2.ActivityStack;
import util2.AppSettings;
import util2.SettingsSnapshot;

import java.util.ArrayList;
import java.util.HashMap;

public class NotiUtil {
    /**
     * Ids of the three channels registered in getOreoChannelID; one of them is always the value it
     * returns.
     */
    static final String NOTI_MUTE = "NOTI_MUTE";
    static final String NOTI_SOUND = "NOTI_SOUND";
    static final String NOTI_VIB = "NOTI_VIB";
    /**
     * Activity class that showNotiDialog launches; it stays null until setNotiDialogActivity is
     * called.
     */
    private static Class mNotiClass = null;

    /**
     * These flags are overwritten by each showNotify call and read by the public showNotiDialog
     * overload, which therefore uses the values from the most recent showNotify (true, true, false
     * before any call).
     */
    private static boolean isAlarmEnable = true;
    private static boolean isNotiEnable = true;
    private static boolean isImportantPush = false;

    /**
     * Filled once by setNotiLandingPage and attached to every notification's content intent as
     * LANDING_MAP.
     */
    private static final HashMap<String, Class<?>> LANDING_PAGE = new HashMap<>();

    /**
     * Shared static list rebuilt from scratch on each getCurrentPushEnable call.
     */
    private static final ArrayList<String> mEnableMassageCodeList = new ArrayList<>();

    /**
     * Returns true when data.mMessageCode exactly matches (case-sensitive equals) a code allowed
     * right now. Each enabled settings category adds its codes, then a fixed set is added
     * regardless of settings. data.mMessageCode must be non-null.
     */
    private static boolean getCurrentPushEnable(Context context, PushData data) {
        // Cleared first so that codes from a category enabled on an earlier call do not survive
        // after it is switched off.
        mEnableMassageCodeList.clear();

        SettingsSnapshot appSettings = AppSettings.buildSettingsSnapshot(context);

        // Example: with habit pushes off, TJM_H_001 is never added, so a push with that code
        // returns false and showNotify will not post it.
        if (appSettings.habitPushEnabled) {
            mEnableMassageCodeList.add("MESSAGE_CODE_HABIT_ALARM");
            mEnableMassageCodeList.add("TJM_H_001");
            mEnableMassageCodeList.add("TJM_H_002");
            mEnableMassageCodeList.add("TJM_H_003");
            mEnableMassageCodeList.add("TJM_H_004");
            mEnableMassageCodeList.add("TJM_H_005");
            mEnableMassageCodeList.add("TJM_H_006");
            mEnableMassageCodeList.add("TJM_H_007");
            mEnableMassageCodeList.add("TJM_H_008");
            mEnableMassageCodeList.add("TJM_E_603");
            mEnableMassageCodeList.add("TJM_E_604");
        }

        if (appSettings.classPushEnabled) {
            mEnableMassageCodeList.add("TJM_P_004");
            mEnableMassageCodeList.add("TJM_P_005");
            mEnableMassageCodeList.add("TJM_G_001");
            mEnableMassageCodeList.add("TJM_G_002");
            mEnableMassageCodeList.add("TJM_G_003");
            mEnableMassageCodeList.add("TJM_G_004");
            mEnableMassageCodeList.add("TJM_G_006");
            mEnableMassageCodeList.add("TJM_G_007");
            mEnableMassageCodeList.add("TJM_G_008");
            mEnableMassageCodeList.add("TJM_G_009");
        }

        if (appSettings.exerciseMissionPushEnabled) {
            mEnableMassageCodeList.add("TJM_A_002");
            mEnableMassageCodeList.add("TJM_A_005");
            mEnableMassageCodeList.add("TJM_A_006");
            mEnableMassageCodeList.add("TJM_A_010");
            mEnableMassageCodeList.add("TJM_A_012");
            mEnableMassageCodeList.add("TJM_A_017");
            mEnableMassageCodeList.add("TJM_A_018");
            mEnableMassageCodeList.add("TJM_A_019");
            mEnableMassageCodeList.add("TJM_A_020");
        }

        if (appSettings.exerciseWatchPushEnabled) {
            mEnableMassageCodeList.add("TJM_L_007");
            mEnableMassageCodeList.add("TJM_L_008");
        }

        if (appSettings.exerciseStartPushEnabled) {
            mEnableMassageCodeList.add("TJM_L_001");
            mEnableMassageCodeList.add("TJM_L_003");
            mEnableMassageCodeList.add("TJM_L_006");
        }

        if (appSettings.talkPushEnabled) {
            mEnableMassageCodeList.add("TJM_M_008");
            mEnableMassageCodeList.add("TJM_L_015");
        }

        if (appSettings.solutionPushEnabled) {
            mEnableMassageCodeList.add("TJM_SC_002");
            mEnableMassageCodeList.add("TJM_SC_003");
        }

        if (appSettings.rhythmPushEnabled) {
            mEnableMassageCodeList.add("TJM_E_600");
        }

        if (appSettings.overlayPushEnabled) {
            mEnableMassageCodeList.add("TJM_E_002");
        }

        //푸시설정에 상관없이 받아야 하는 Push
        mEnableMassageCodeList.add("TJM_A_022");

        mEnableMassageCodeList.add("TJM_U_001");
        mEnableMassageCodeList.add("TJM_U_002");
        mEnableMassageCodeList.add("TJM_U_003");
        mEnableMassageCodeList.add("TJM_U_005");
        mEnableMassageCodeList.add("TJM_U_006");
        mEnableMassageCodeList.add("TJM_U_007");
        mEnableMassageCodeList.add("TJM_U_008");
        mEnableMassageCodeList.add("TJM_U_012");
        mEnableMassageCodeList.add("TJM_U_015");
        mEnableMassageCodeList.add("TJM_U_016");
        mEnableMassageCodeList.add("TJM_U_019");
        mEnableMassageCodeList.add("TJM_U_021");
        mEnableMassageCodeList.add("TJM_U_024");
        mEnableMassageCodeList.add("TJM_U_025");
        mEnableMassageCodeList.add("TJM_U_030");
        mEnableMassageCodeList.add("TJM_U_031");
        mEnableMassageCodeList.add("TJM_U_032");
        mEnableMassageCodeList.add("TJM_U_033");
        mEnableMassageCodeList.add("TJM_U_034");
        mEnableMassageCodeList.add("TJM_U_035");
        mEnableMassageCodeList.add("TJM_U_036");
        mEnableMassageCodeList.add("TJM_U_040");
        mEnableMassageCodeList.add("TJM_U_050");

        mEnableMassageCodeList.add("TJM_M_015");
        mEnableMassageCodeList.add("TJM_M_016");
        // TJM_L_004 and TJM_L_013, like TJM_U_033 above, are also forced past the alarm setting in
        // showNotify, so they can post even with push alarms off, still subject to refreshView and
        // quiet hours.
        mEnableMassageCodeList.add("TJM_L_004");
        mEnableMassageCodeList.add("TJM_L_005");
        mEnableMassageCodeList.add("TJM_L_009");
        mEnableMassageCodeList.add("TJM_L_010");
        mEnableMassageCodeList.add("TJM_L_011");
        mEnableMassageCodeList.add("TJM_L_012");
        mEnableMassageCodeList.add("TJM_L_013");
        mEnableMassageCodeList.add("TJM_L_014");

        mEnableMassageCodeList.add("TJM_E_601");
        mEnableMassageCodeList.add("TJM_E_602");

        mEnableMassageCodeList.add("TJM_U_052");

        mEnableMassageCodeList.add("TJM_E_703");
        mEnableMassageCodeList.add("TJM_E_704");

        mEnableMassageCodeList.add("TJM_E_000");
        mEnableMassageCodeList.add("TJM_E_001");

        //블루라이트, 스크린 오버레이 관련 푸시
        mEnableMassageCodeList.add("MESSAGE_CODE_BLUELITE_ON");
        mEnableMassageCodeList.add("MESSAGE_CODE_BLUELITE_OFF");
        mEnableMassageCodeList.add("MESSAGE_CODE_BLUELITE_CHANGE");
        mEnableMassageCodeList.add("MESSAGE_CODE_OVERLAY_OFF");

        mEnableMassageCodeList.add("D001");
        mEnableMassageCodeList.add("D002");

        //기간 모드 관련 푸시
        mEnableMassageCodeList.add("MESSAGE_CODE_PERIOD_MODE_FINISH_5MIN");
        mEnableMassageCodeList.add("MESSAGE_CODE_PERIOD_MODE_FINISH");
        mEnableMassageCodeList.add("MESSAGE_CODE_PROMISE_MODE_AUTO_CANCEL");

        mEnableMassageCodeList.add("TJM_E_700");
        mEnableMassageCodeList.add("TJM_E_701");
        mEnableMassageCodeList.add("TJM_E_702");

        mEnableMassageCodeList.add("MESSAGE_CODE_GOTO_TALK_LIST"); //라이브톡 진입
        mEnableMassageCodeList.add("MESSAGE_CODE_PERMISSION_ALARM"); //알림 권한 부여 유도

        // A linear scan that returns on the first match, so duplicate entries would be harmless.
        for (int i = 0; i < mEnableMassageCodeList.size(); ++i) {
            if (data.mMessageCode.equals(mEnableMassageCodeList.get(i))) {
                return true;
            }
        }

        // An empty or unlisted code ends here, which blocks both the posted notification and the
        // popup.
        return false;
    }

    /**
     * Returns a builder bound to the channel id from getOreoChannelID; that call also registers
     * the channels, so they exist before notify uses them.
     */
    private static NotificationCompat.Builder getNotiBuilder(Context context, NotificationManager mNotificationManager) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        SettingsSnapshot appSettings = AppSettings.buildSettingsSnapshot(context);
        int ringerMode = audioManager.getRingerMode();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Cookiz_Noti");

        String channelID = getOreoChannelID(context, mNotificationManager);
        builder = new NotificationCompat.Builder(context, channelID);
        return builder;
    }

    /**
     * Registers the vibrate, mute and sound channels on every call, then picks one from the ringer
     * mode and the mute/vibrate settings. Re-creating an existing channel id does not change its
     * sound or vibration, so the settings below only choose between the three fixed channels.
     */
    private static String getOreoChannelID(Context context, NotificationManager mNotificationManager) {
        SettingsSnapshot appSettings = AppSettings.buildSettingsSnapshot(context);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();

        String channelID = "";

        NotificationChannel vibrationNotificationChannel = new NotificationChannel(NOTI_VIB, "ZEM 알림 진동", NotificationManager.IMPORTANCE_HIGH);
        vibrationNotificationChannel.enableVibration(true);
        // A null sound makes this channel and the mute channel silent; only the sound channel
        // keeps the default sound.
        vibrationNotificationChannel.setSound(null, null);
        mNotificationManager.createNotificationChannel(vibrationNotificationChannel);

        NotificationChannel muteNotificationChannel = new NotificationChannel(NOTI_MUTE, "ZEM 알림 무음", NotificationManager.IMPORTANCE_HIGH);
        muteNotificationChannel.enableVibration(false);
        muteNotificationChannel.setSound(null, null);
        mNotificationManager.createNotificationChannel(muteNotificationChannel);

        NotificationChannel soundNotificationChannel = new NotificationChannel(NOTI_SOUND, "ZEM 알림 소리", NotificationManager.IMPORTANCE_HIGH);
        soundNotificationChannel.enableVibration(false);
        mNotificationManager.createNotificationChannel(soundNotificationChannel);

        // Examples: vibrate ringer with mute on gives NOTI_MUTE, with mute off gives NOTI_VIB;
        // normal ringer with mute off and vibrate on gives NOTI_VIB, with both off gives
        // NOTI_SOUND; silent ringer gives NOTI_MUTE whatever the settings.
        if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
            if (appSettings.muteEnabled) {
                channelID = NOTI_MUTE;
            } else {
                channelID = NOTI_VIB;
            }
        } else if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            if (appSettings.muteEnabled) {  //무음 설정 -> 무음
                channelID = NOTI_MUTE;
            } else if (appSettings.vibrateEnabled) {  //진동 설정 -> 진동
                channelID = NOTI_VIB;
            } else {  //그 외 -> 소리
                channelID = NOTI_SOUND;
            }
        } else { //무음모드 -> 무음
            channelID = NOTI_MUTE;
        }

        return channelID;
    }

    /**
     * Returns false only while do-not-disturb is on and the current HHmm time falls inside the
     * start–end window; boundaries are inclusive. The stored times must parse as integers, or
     * parseInt throws NumberFormatException.
     */
    public static boolean isAvailableToNotiTime(Context context) {
        // 방해금지모드가 설정되어 있고
        boolean isNoPushMode = AppSettings.isNoPushModeOn(context);
        if (isNoPushMode) {
            int now = Integer.parseInt(DateUtil.getNowFormatted("HHmm"));
            int start = Integer.parseInt(AppSettings.getNoPushStartTime(context));
            int end = Integer.parseInt(AppSettings.getNoPushEndTime(context));

            // Midnight (0000) is read as 2400, the end of the day. For example, start 2200 and end
            // 0000 becomes 2200–2400, which is then handled as a same-day window.
            if (now == 0) {
                now = Integer.parseInt("2400");
            }
            if (start == 0) {
                start = Integer.parseInt("2400");
            }
            if (end == 0) {
                end = Integer.parseInt("2400");
            }

            //시작시간이 종료시간보다 크거나 같을때
            boolean case1 = (start >= end);
            //현재시간이 시작시간부터 2400까지 or 0부터 종료시간까지면 알림 불가
            if (case1 && ((now >= start) || (now <= end))) {
                // Example of a window that wraps past midnight, start 2200 and end 0700: now 2330
                // and now 0630 both block, now 1200 passes. If start equals end, every time
                // blocks.
                return false;
            }

            //시작시간이 종료시간보다 작을때
            boolean case2 = (start < end);
            //현재시간이 시작시간부터 종료시간까지면 알림 불가
            if (case2 && (now >= start) && (now <= end)) {
                // Example of a same-day window, start 0900 and end 1800: now 1000 blocks, now 1900
                // passes.
                return false;
            }
        }

        return true;
    }

    /**
     * Shows mMessageContent as the popup text, gated by the static flags left by the last
     * showNotify.
     */
    static void showNotifyDialog(Context context, PushData data) {
        showNotiDialog(context, data.mMessageContent, data);
    }

    /**
     * Notification text prefers mNotiMsg and falls back to mMessageContent when mNotiMsg is blank.
     * A pByte that does not decode gives the big picture style without a picture.
     */
    private static Notification setBigNotification(Context context, NotificationManager mNotificationManager, PushData data, long mNotificationID, PendingIntent pi, byte[] pByte) {
        // Selects the parent or child small icon.
        final boolean isParent = CommonApplication.isParentApp();
        NotificationCompat.Builder mBuilder = getNotiBuilder(context, mNotificationManager);
        String msg = StringUtil.isNullOrBlank(data.mNotiMsg) ? data.mMessageContent : data.mNotiMsg;
        Bitmap bitmap;

        if (pByte != null && pByte.length > 0) {
            Bitmap mSrc = null;

            // Payloads of at least 2 MiB (2,097,152 bytes) are decoded at 1/4 width and height, so
            // 4000x3000 becomes 1000x750; no further scaling is applied in this branch.
            if (pByte.length >= (1024 * 1024 * 2)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                mSrc = BitmapFactory.decodeByteArray(pByte, 0, pByte.length, options);

            } else {
                mSrc = BitmapFactory.decodeByteArray(pByte, 0, pByte.length);

                int sourceWidth = mSrc == null ? 0 : mSrc.getWidth();
                int sourceHeight = mSrc == null ? 0 : mSrc.getHeight();

                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                // This is the screen width in dp, not a density: 1080 px at density 3.0 gives 360.
                int densityDpi = (int) ((metrics.widthPixels / metrics.density));

                // Only for 320 or 360 dp wide screens, each side is clamped on its own, so the
                // aspect ratio can change: 1024x768 becomes 512x256, and 400x300 becomes 400x256.
                if (mSrc != null && (densityDpi == 320 || densityDpi == 360)) {
                    int newWidth = 0;
                    int newHeight = 0;

                    if (sourceWidth > 512) {
                        newWidth = 512;
                    } else {
                        newWidth = sourceWidth;
                    }

                    if (sourceHeight > 256) {
                        newHeight = 256;
                    } else {
                        newHeight = sourceHeight;
                    }

                    mSrc = Bitmap.createScaledBitmap(mSrc, newWidth, newHeight, true);
                }
            }

            bitmap = mSrc;
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setBigContentTitle(data.mNotificationTitle).setSummaryText(msg).bigPicture(bitmap);

            mBuilder.setStyle(bigPictureStyle);
        } else {
            // Reached for a null or zero-length pByte; showNotify passes an empty array here,
            // since it only checks for null.
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(msg);

            mBuilder.setStyle(bigTextStyle);
        }

        //noinspection deprecation
        NotificationCompat.Builder result = mBuilder.setContentIntent(pi)
                .setSmallIcon(isParent ? DrawableRes.pcom_icon_app_indicator : DrawableRes.ccom_icon_app_indicator)
                .setWhen(mNotificationID)
                .setContentTitle(data.mNotificationTitle)
                .setTicker(msg)
                .setAutoCancel(true);

        // setWhen receives the millisecond posting time from showNotify, and setAutoCancel removes
        // the notification once it is tapped.
        return result.build();
    }

    /**
     * Replaces any previously set popup activity class.
     */
    public static void setNotiDialogActivity(Class c) {
        mNotiClass = c;
    }

    /**
     * Only the first non-null, non-empty map is kept, and later calls are ignored. An empty map
     * leaves LANDING_PAGE empty, so a later call can still fill it.
     */
    public static void setNotiLandingPage(HashMap<String, Class<?>> landingPage) {
        if (landingPage != null && LANDING_PAGE.size() == 0) {
            LANDING_PAGE.putAll(landingPage);
        }
    }

    /**
     * Builds the text-only notification with the same channel, icon, title and intent as the
     * picture variant, and also sets the content text for the collapsed view.
     */
    private static Notification setNotification(Context context, NotificationManager mNotificationManager, PushData data, long mNotificationID, PendingIntent pi) {
        final boolean isParent = CommonApplication.isParentApp();
        NotificationCompat.Builder mBuilder = getNotiBuilder(context, mNotificationManager);

        String msg;
        msg = StringUtil.isNullOrBlank(data.mNotiMsg) ? data.mMessageContent : data.mNotiMsg;

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(mBuilder);
        bigTextStyle.bigText(msg);
        mBuilder.setStyle(bigTextStyle);

        //noinspection deprecation
        NotificationCompat.Builder result = mBuilder.
                setContentIntent(pi).
                setSmallIcon(isParent ? DrawableRes.pcom_icon_app_indicator : DrawableRes.ccom_icon_app_indicator).
                setWhen(mNotificationID).
                setContentTitle(data.mNotificationTitle).
                setContentText(msg).
                setTicker(msg).
                setAutoCancel(true);

        return result.build();
    }

    /**
     * Uses the static flags from the most recent showNotify instead of values passed by the
     * caller.
     */
    public static void showNotiDialog(Context context, String strMsg, PushData pushData) {
        showNotiDialog(context, strMsg, pushData, isImportantPush, isAlarmEnable, isNotiEnable);
    }

    /**
     * Runs the popup path when the app has a resumed activity or PushConst forces the popup. The
     * activity starts only if the push is important or (alarms are on and it is outside quiet
     * hours), and also if the category is enabled or the push is important. Otherwise only a
     * refresh broadcast is sent. A blocked popup in the foreground sends nothing.
     */
    private static void showNotiDialog(Context context, String strMsg, PushData pushData, boolean isImportantPush, boolean isAlarmEnable, boolean isNotiEnable) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        Intent intent = new Intent();
        if (((CommonApplication) (context.getApplicationContext())).hasResumedActivity() || PushConst.isAlwaysShowPopup(CommonApplication.isParentApp(), pushData)) {
            if (isImportantPush || (isAlarmEnable && isAvailableToNotiTime(context))) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                // True for important pushes or while the device is interactive; the popup receives
                // it as KEY_SCREEN_ON_OFF_STATE.
                boolean isScreenOff = isImportantPush || pm.isInteractive();

                if (isNotiEnable || isImportantPush) {
                    String name = strMsg;
                    intent.putExtra("messageContent", name);
                    intent.putExtra("KEY_LOCK_SCREEN_MODE", km.inKeyguardRestrictedInputMode());
                    intent.putExtra("KEY_SCREEN_ON_OFF_STATE", isScreenOff);

                    // A null pushData leaves out the extra, so the popup finds it absent.
                    if (pushData != null) {
                        intent.putExtra("KEY_PUSH_DATA", pushData);
                    }

                    // NEW_TASK is required because the context may not be an Activity; SINGLE_TOP
                    // delivers to an existing top instance instead of stacking another.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setClass(context, mNotiClass);
                    context.startActivity(intent);
                }
            }
        } else {
            // In the background without a forced popup, the push is only broadcast so that
            // listeners can refresh.
            intent.setAction("android.intent.action.PUSH.REFRESH");
            intent.putExtra("KEY_PUSH_DATA", pushData);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * With no image bytes this always goes through setNotification.
     */
    public static void showNotify(Context context, PushData data, final boolean refreshView) {
        showNotify(context, data, refreshView, null);
    }

    /**
     * Main entry: builds and posts the notification, sends the refresh broadcast and schedules the
     * popup. data is modified: mNotiId is set and a blank title becomes the default.
     */
    public static void showNotify(Context context, PushData data, final boolean refreshView, byte[] noti_image) {
        final boolean isParent = CommonApplication.isParentApp();
        // Pushes that map to the same id replace each other in the tray, because of the
        // cancel-then-notify below.
        int notificationId = PushConst.getNotiId(isParent, data);
        data.mNotiId = notificationId;

        if (StringUtil.isNullOrBlank(data.mNotificationTitle)) data.mNotificationTitle = "ZEM";

        // Used both as the shown time and, cast to int, as the PendingIntent request code.
        // Distinct codes keep FLAG_UPDATE_CURRENT from overwriting the extras of earlier
        // notifications.
        long mNotificationID = System.currentTimeMillis();

        Intent intentNotification = new Intent(context, DummyLandingActivity.class);
        intentNotification.putExtra("KEY_PUSH_DATA", data);
        intentNotification.putExtra("LANDING_MAP", LANDING_PAGE);
        // CLEAR_TASK with NEW_TASK clears the app's existing task before DummyLandingActivity
        // starts.
        intentNotification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // IMMUTABLE means the extras cannot be changed by whoever fires the intent; newer Android
        // versions require a mutability flag.
        PendingIntent pi = PendingIntent.getActivity(context, (int) mNotificationID, intentNotification, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Written to the statics so that the public showNotiDialog overload sees this push's flags
        // later.
        isImportantPush = PushConst.isImportantPush(data, isParent);
        isAlarmEnable = PushPreferences.isPushEnabled(context);
        isNotiEnable = getCurrentPushEnable(context, data);

        // Example: with alarms off, a TJM_L_004 push sets isAlarmEnable to true here, and since
        // TJM_L_004 is always in the enabled list, it can still be posted.
        if (isImportantPush || data.mMessageCode.equals("TJM_L_004") || data.mMessageCode.equals("TJM_L_013") || data.mMessageCode.equals("TJM_U_033")) {  //중요 푸시와 일부 코드는 알람 설정과 무관하게 허용
            isAlarmEnable = true;
        }

        // Kept because later showNotify calls overwrite the statics before the posted popup runs.
        final boolean important = isImportantPush, alarmEnable = isAlarmEnable, notiEnable = isNotiEnable;

        Notification notification = null;

        // Any non-null array, even an empty one, takes the picture path.
        if (noti_image != null) {
            notification = setBigNotification(context, mNotificationManager, data, mNotificationID, pi, noti_image);
        } else {
            notification = setNotification(context, mNotificationManager, data, mNotificationID, pi);
        }

        if (notification != null) {
            // Posting requires (alarm or important), the category enabled, refreshView and a time
            // outside quiet hours. Unlike the popup, an important push with a code not in the list
            // is not posted. cancel first makes a same-id notification reappear as new.
            if (isAlarmEnable || isImportantPush) {
                if (isNotiEnable) {
                    if (refreshView && isAvailableToNotiTime(context)) {
                        mNotificationManager.cancel(notificationId);
                        mNotificationManager.notify(notificationId, notification);
                    }
                }
            }

            // In the child app these four codes also get no popup and skip the TJM_W_001 handling,
            // though the notification above may already have been posted.
            if (!isParent && (data.mMessageCode.equals("TJM_L_001") || data.mMessageCode.equals("TJM_L_003") || data.mMessageCode.equals("TJM_L_006") || data.mMessageCode.equals("TJM_L_014"))) {
                //자녀앱에서는 위 코드들에 대해 갱신 브로드캐스트를 보내지 않음
            } else {
                // For TJM_W_001 with no resumed activity, all tracked activities are finished
                // before the broadcast.
                if (data.mMessageCode.equals("TJM_W_001")) {
                    if (!((CommonApplication) (context.getApplicationContext())).hasResumedActivity()) {
                        ActivityStack.getInstance().finishAll(); //전체 Finish시키기
                    }
                }

                // Sent whether or not the notification was posted.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.PUSH.REFRESH");
                intent.putExtra("KEY_PUSH_DATA", data);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                if (refreshView) {
                    // Runs the popup on the main thread whatever thread calls showNotify. It uses
                    // the flag values taken when posted.
                    new Handler(Looper.getMainLooper()).post(() -> showNotiDialog(context, data.mMessageContent, data, important, alarmEnable, notiEnable));
                }
            }
        }
    }
}
