/*
 * Holds the push-message constants and the static helpers that classify an incoming PushData. The
 * helpers choose the subscription topic, build a notification id, decide whether a popup is
 * forced, timed or important, and record badge flags. PUSH_CODE is filled once in the static block
 * and read only through getNotiIndex, which getNotiId adds to the digits of the data's cid or pid.
 * checkNewAlarmMsg reads and writes badge sets through AppSettings, using
 * CommonApplication.currentActivity as the context, and posts updateTitleNewBadgeEvent only when
 * it adds a flag that was not already set. isPushAppType may open an activity itself, and it
 * returns false for pushes that the app should not handle further.
 */
package com.skt.lib_commonmodule.network.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.appcontrol.AppControl;
import com.skt.lib_commonmodule.util.StringUtil;

import event.bus.EventBus;
import event.bus.EventNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import util2.AppSettings;
import util2.BuildConfig;

public final class PushConst {
    /**
     * Evaluated once at class load from BuildConfig; getPushTopic reads it on every call to pick
     * between the production and staging topic pairs.
     */
    public static boolean PRODUCT_SERVER = BuildConfig.environment == BuildConfig.Environment.PROD;

    /**
     * Production topic names, returned by getPushTopic when PRODUCT_SERVER is true.
     */
    public static String TOPIC_PARENT = "cookizparent";
    public static String TOPIC_CHILD = "cookizchild";

    /**
     * Staging topic names, returned by getPushTopic when PRODUCT_SERVER is false.
     */
    public static String TOPIC_STG_PARENT = "stgcookizparent";
    public static String TOPIC_STG_CHILD = "stgcookizchild";

    public static final String DECRYPT_KEY = "key";
    public static final String DECRYPT_DATA = "cryptData";
    public static final boolean IS_CRYPTDATA = true;
    public static final String PUSH_TAG = "[TJunior_Push]";

    /**
     * Landing-type values; isPushAppType compares mMessageRendingType with PUSH_TYPE_OUTURL to
     * decide whether an E-code push opens a URL instead of the app.
     */
    public static final String PUSH_TYPE_APP = "R001";
    public static final String PUSH_TYPE_OUTURL = "R002";

    public static final String MESSAGE_CODE_CHILD_SETTING_RELATION_FOR_ZEM = "MESSAGE_CODE_CHILD_SETTING_RELATION_FOR_ZEM";
    public static final String MESSAGE_CODE_GOTO_TALK_LIST = "MESSAGE_CODE_GOTO_TALK_LIST";
    public static final String MESSAGE_CODE_CHILD_APP_USAGE_SCREEN_UPDATE = "MESSAGE_CODE_CHILD_APP_USAGE_SCREEN_UPDATE";
    /**
     * The value here lacks the MESSAGE_CODE_ prefix the name suggests, so an incoming code only
     * matches when compared against this constant, not against its name text; isImportantPush uses
     * it for the parent side.
     */
    public static final String MESSAGE_CODE_CHILD_NOW_APP_USAGE_UPDATE_FAIL = "CHILD_NOW_APP_USAGE_UPDATE_FAIL";
    public static final String MESSAGE_CODE_CHILD_APP_USAGE_SELF_UPDATE_FAIL = "MESSAGE_CODE_CHILD_APP_USAGE_SELF_UPDATE_FAIL";
    public static final String MESSAGE_CODE_SCREEN_TIME_PERMISSION = "MESSAGE_CODE_SCREEN_TIME_PERMISSION";

    public static final String MESSAGE_CODE_BLUELITE_ON = "MESSAGE_CODE_BLUELITE_ON";
    public static final String MESSAGE_CODE_OVERLAY_OFF = "MESSAGE_CODE_OVERLAY_OFF";
    public static final String MESSAGE_CODE_HABIT_ALARM = "MESSAGE_CODE_HABIT_ALARM";
    public static final String MESSAGE_CODE_BLUELITE_CHANGE = "MESSAGE_CODE_BLUELITE_CHANGE";
    public static final String MESSAGE_CODE_BLUELITE_OFF = "MESSAGE_CODE_BLUELITE_OFF";

    public static final String MESSAGE_CODE_PERIOD_MODE_FINISH_5MIN = "MESSAGE_CODE_PERIOD_MODE_FINISH_5MIN";
    public static final String MESSAGE_CODE_PERIOD_MODE_FINISH = "MESSAGE_CODE_PERIOD_MODE_FINISH";
    public static final String MESSAGE_CODE_PROMISE_MODE_AUTO_CANCEL = "MESSAGE_CODE_PROMISE_MODE_AUTO_CANCEL";
    public static final String MESSAGE_CODE_PERMISSION_ALARM = "MESSAGE_CODE_PERMISSION_ALARM";

    public final static String KEY_MESSAGE_CONTENT = "messageContent";
    public static final String KEY_PUSH_DATA = "KEY_PUSH_DATA";

    public static final String KEY_LOCK_SCREEN_MODE = "KEY_LOCK_SCREEN_MODE";

    public static final String KEY_SCREEN_ON_OFF_STATE = "KEY_SCREEN_ON_OFF_STATE";

    public static final int TOKEN_WAIT_DELAY = 1000;
    public static final int TOKEN_WAIT_DELAY_COUNT =20;
    public static final int PUSH_POPUP_TIMER = 10000;

    public static final String DETAIL_TYPE_CHILD_APP_DELETE_ACCEPT = "D001";
    public static final String DETAIL_TYPE_CHILD_APP_DELETE_REJECT = "D002";

    /**
     * Message types tested by checkNewAlarmMsg: P012, P020, P024 and C012 set the REQ badge, H001
     * to H004 set habit badges, and G001 to G004 set gift badges.
     */
    public static final String MSG_TYPE_P012 = "P012";   // 요청
    public static final String MSG_TYPE_P020 = "P020";   // 요청
    public static final String MSG_TYPE_P024 = "P024";   // 요청

    public static final String MSG_TYPE_H001 = "H001";   // 습관
    public static final String MSG_TYPE_H002 = "H002";   // 습관
    public static final String MSG_TYPE_H003 = "H003";   // 습관
    public static final String MSG_TYPE_H004 = "H004";   // 습관

    public static final String MSG_TYPE_C012 = "C012";   // 요청
    public static final String MSG_TYPE_G001 = "G001";   // 선물함
    public static final String MSG_TYPE_G002 = "G002";   // 선물함
    public static final String MSG_TYPE_G003 = "G003";   // 선물함
    public static final String MSG_TYPE_G004 = "G004";   // 선물함

    /**
     * Message codes compared against PushData.mMessageCode; only codes with an entry in PUSH_CODE
     * get a nonzero offset, so codes such as TJM_U_026, TJM_U_040 or TJM_D_000 yield 0 from
     * getNotiIndex.
     */
    public static final String TJM_U_001 = "TJM_U_001";
    public static final String TJM_U_002 = "TJM_U_002";
    public static final String TJM_U_003 = "TJM_U_003";
    public static final String TJM_U_005 = "TJM_U_005";
    public static final String TJM_U_006 = "TJM_U_006";
    public static final String TJM_U_007 = "TJM_U_007";
    public static final String TJM_U_008 = "TJM_U_008";
    public static final String TJM_U_012 = "TJM_U_012";
    public static final String TJM_U_015 = "TJM_U_015";
    public static final String TJM_U_016 = "TJM_U_016";
    public static final String TJM_U_019 = "TJM_U_019";
    public static final String TJM_U_021 = "TJM_U_021";
    public static final String TJM_U_024 = "TJM_U_024";
    public static final String TJM_U_025 = "TJM_U_025";
    public static final String TJM_U_026 = "TJM_U_026";
    public static final String TJM_U_027 = "TJM_U_027";
    public static final String TJM_U_028 = "TJM_U_028";
    public static final String TJM_U_030 = "TJM_U_030";
    public static final String TJM_U_031 = "TJM_U_031";
    public static final String TJM_U_032 = "TJM_U_032";
    public static final String TJM_U_033 = "TJM_U_033";
    public static final String TJM_U_034 = "TJM_U_034";
    public static final String TJM_U_035 = "TJM_U_035";
    public static final String TJM_U_036 = "TJM_U_036";
    public static final String TJM_U_037 = "TJM_U_037";
    public static final String TJM_U_038 = "TJM_U_038";
    public static final String TJM_U_040 = "TJM_U_040";
    public static final String TJM_U_050 = "TJM_U_050";
    public static final String TJM_U_051 = "TJM_U_051";
    public static final String TJM_U_052 = "TJM_U_052";

    public static final String TJM_A_002 = "TJM_A_002";
    public static final String TJM_A_005 = "TJM_A_005";
    public static final String TJM_A_006 = "TJM_A_006";
    public static final String TJM_A_010 = "TJM_A_010";
    public static final String TJM_A_012 = "TJM_A_012";
    public static final String TJM_A_016 = "TJM_A_016";
    public static final String TJM_A_017 = "TJM_A_017";
    public static final String TJM_A_018 = "TJM_A_018";
    public static final String TJM_A_019 = "TJM_A_019";
    public static final String TJM_A_020 = "TJM_A_020";
    public static final String TJM_A_021 = "TJM_A_021";
    public static final String TJM_A_022 = "TJM_A_022";

    public static final String TJM_SC_002 = "TJM_SC_002";
    public static final String TJM_SC_003 = "TJM_SC_003";

    public static final String TJM_L_013 = "TJM_L_013";
    public static final String TJM_L_015 = "TJM_L_015";
    public static final String TJM_L_014 = "TJM_L_014";
    public static final String TJM_L_001 = "TJM_L_001";
    public static final String TJM_L_002 = "TJM_L_002";
    public static final String TJM_L_003 = "TJM_L_003";
    public static final String TJM_L_004 = "TJM_L_004";
    public static final String TJM_L_005 = "TJM_L_005";
    public static final String TJM_L_006 = "TJM_L_006";
    public static final String TJM_L_007 = "TJM_L_007";
    public static final String TJM_L_008 = "TJM_L_008";
    public static final String TJM_L_009 = "TJM_L_009";
    public static final String TJM_L_010 = "TJM_L_010";
    public static final String TJM_L_011 = "TJM_L_011";
    public static final String TJM_L_012 = "TJM_L_012";

    public static final String TJM_M_008 = "TJM_M_008";
    public static final String TJM_M_009 = "TJM_M_009";
    public static final String TJM_M_019 = "TJM_M_019";

    public static final String TJM_M_015 = "TJM_M_015";
    public static final String TJM_M_016 = "TJM_M_016";
    public static final String TJM_M_017 = "TJM_M_017";

    public static final String TJM_H_001 = "TJM_H_001";
    public static final String TJM_H_002 = "TJM_H_002";
    public static final String TJM_H_003 = "TJM_H_003";
    public static final String TJM_H_004 = "TJM_H_004";
    public static final String TJM_H_005 = "TJM_H_005";
    public static final String TJM_H_006 = "TJM_H_006";
    public static final String TJM_H_007 = "TJM_H_007";
    public static final String TJM_H_008 = "TJM_H_008";

    public static final String TJM_P_004 = "TJM_P_004";
    public static final String TJM_P_005 = "TJM_P_005";

    public static final String TJM_G_001 = "TJM_G_001";
    public static final String TJM_G_002 = "TJM_G_002";
    public static final String TJM_G_003 = "TJM_G_003";
    public static final String TJM_G_004 = "TJM_G_004";
    public static final String TJM_G_006 = "TJM_G_006";
    public static final String TJM_G_007 = "TJM_G_007";
    public static final String TJM_G_008 = "TJM_G_008";
    public static final String TJM_G_009 = "TJM_G_009";

    public static final String TJM_D_000 = "TJM_D_000";
    public static final String TJM_D_001 = "TJM_D_001";
    public static final String TJM_D_002 = "TJM_D_002";

    public static final String TJM_E_000 = "TJM_E_000";
    public static final String TJM_E_300 = "TJM_E_300";
    public static final String TJM_E_301 = "TJM_E_301";
    public static final String TJM_E_001 = "TJM_E_001";
    public static final String TJM_E_002 = "TJM_E_002";
    public static final String TJM_E_500 = "TJM_E_500";
    public static final String TJM_E_600 = "TJM_E_600";
    public static final String TJM_E_700 = "TJM_E_700";
    public static final String TJM_E_701 = "TJM_E_701";
    public static final String TJM_E_702 = "TJM_E_702";
    public static final String TJM_E_703 = "TJM_E_703";
    public static final String TJM_E_704 = "TJM_E_704";
    public static final String TJM_E_400 = "TJM_E_400";

    public static final String TJM_E_601 = "TJM_E_601";
    public static final String TJM_E_602 = "TJM_E_602";
    public static final String TJM_E_603 = "TJM_E_603";
    public static final String TJM_E_604 = "TJM_E_604";
    public static final String TJM_W_001 = "TJM_W_001";

    /**
     * Maps a message code to the offset that getNotiId adds to a cid or pid. Values are not
     * unique: TJM_L_001 and TJM_L_014 both map to 31, and TJM_M_008 and TJM_L_015 both map to 51,
     * so each pair produces the same notification id for the same cid or pid.
     */
    private static final HashMap<String, Integer> PUSH_CODE = new HashMap<>();
    static {
        PUSH_CODE.put(TJM_U_001, 1);
        PUSH_CODE.put(TJM_U_002, 2);
        PUSH_CODE.put(TJM_U_003, 3);
        PUSH_CODE.put(TJM_U_005, 4);
        PUSH_CODE.put(TJM_U_006, 5);
        PUSH_CODE.put(TJM_U_007, 6);
        PUSH_CODE.put(TJM_U_008, 7);
        PUSH_CODE.put(TJM_U_012, 8);
        PUSH_CODE.put(TJM_U_015, 9);
        PUSH_CODE.put(TJM_U_016, 10);
        PUSH_CODE.put(TJM_U_019, 11);
        PUSH_CODE.put(TJM_U_021, 12);
        PUSH_CODE.put(TJM_U_024, 13);
        PUSH_CODE.put(TJM_U_025, 14);
        PUSH_CODE.put(TJM_U_030, 15);
        PUSH_CODE.put(TJM_U_031, 16);
        PUSH_CODE.put(TJM_U_034, 17);
        PUSH_CODE.put(TJM_U_035, 18);

        PUSH_CODE.put(TJM_A_002, 21);
        PUSH_CODE.put(TJM_A_005, 22);
        PUSH_CODE.put(TJM_A_006, 23);
        PUSH_CODE.put(TJM_A_010, 24);
        PUSH_CODE.put(TJM_A_017, 25);
        PUSH_CODE.put(TJM_A_018, 26);
        PUSH_CODE.put(TJM_A_019, 27);
        PUSH_CODE.put(TJM_A_020, 28);
        PUSH_CODE.put(TJM_A_021, 29);
        PUSH_CODE.put(TJM_A_012, 30);
        PUSH_CODE.put(TJM_A_022, 100);

        PUSH_CODE.put(TJM_L_001, 31);
        PUSH_CODE.put(TJM_L_003, 32);
        PUSH_CODE.put(TJM_L_004, 33);
        PUSH_CODE.put(TJM_L_005, 34);
        PUSH_CODE.put(TJM_L_006, 35);
        PUSH_CODE.put(TJM_L_007, 36);
        PUSH_CODE.put(TJM_L_008, 44);
        PUSH_CODE.put(TJM_L_009, 37);
        PUSH_CODE.put(TJM_L_010, 38);
        PUSH_CODE.put(TJM_L_011, 39);
        PUSH_CODE.put(TJM_L_012, 40);
        PUSH_CODE.put(TJM_L_014, 31);

        PUSH_CODE.put(TJM_L_013, 41);
        PUSH_CODE.put(TJM_U_032, 42);
        PUSH_CODE.put(TJM_U_033, 43);

        PUSH_CODE.put(TJM_M_008, 51);
        PUSH_CODE.put(TJM_L_015, 51);
        PUSH_CODE.put(TJM_M_015, 52);
        PUSH_CODE.put(TJM_M_016, 53);

        PUSH_CODE.put(TJM_H_001, 61);
        PUSH_CODE.put(TJM_H_002, 62);
        PUSH_CODE.put(TJM_H_003, 63);
        PUSH_CODE.put(TJM_H_004, 64);
        PUSH_CODE.put(TJM_H_005, 65);
        PUSH_CODE.put(TJM_H_006, 66);
        PUSH_CODE.put(TJM_H_007, 67);
        PUSH_CODE.put(TJM_H_008, 68);

        PUSH_CODE.put(TJM_P_004, 71);
        PUSH_CODE.put(TJM_P_005, 72);

        PUSH_CODE.put(TJM_G_001, 73);
        PUSH_CODE.put(TJM_G_002, 75);
        PUSH_CODE.put(TJM_G_003, 76);
        PUSH_CODE.put(TJM_G_004, 77);
        PUSH_CODE.put(TJM_G_006, 78);
        PUSH_CODE.put(TJM_G_007, 79);
        PUSH_CODE.put(TJM_G_008, 80);
        PUSH_CODE.put(TJM_G_009, 81);

        PUSH_CODE.put(TJM_SC_002, 91);
        PUSH_CODE.put(TJM_SC_003, 92);
        PUSH_CODE.put(TJM_U_036, 93);
        PUSH_CODE.put(TJM_U_037, 94);

        PUSH_CODE.put(TJM_E_000, 101);
        PUSH_CODE.put(TJM_E_001, 102);
        PUSH_CODE.put(TJM_E_002, 103);
        PUSH_CODE.put(TJM_E_500, 104);
        PUSH_CODE.put(TJM_E_600, 105);

        PUSH_CODE.put(TJM_E_700, 106);
        PUSH_CODE.put(TJM_E_701, 107);
        PUSH_CODE.put(TJM_E_702, 108);
        PUSH_CODE.put(TJM_E_703, 109);
        PUSH_CODE.put(TJM_E_704, 110);

        PUSH_CODE.put(TJM_E_601, 130);
        PUSH_CODE.put(TJM_E_602, 131);
        PUSH_CODE.put(TJM_E_603, 132);
        PUSH_CODE.put(TJM_E_604, 133);

        PUSH_CODE.put(TJM_W_001, 111);

        // Local message codes get offsets too (121 to 124), so their notifications are separated
        // from server codes for the same id.
        PUSH_CODE.put(MESSAGE_CODE_PERIOD_MODE_FINISH_5MIN, 121);
        PUSH_CODE.put(MESSAGE_CODE_PERIOD_MODE_FINISH,      122);
        PUSH_CODE.put(MESSAGE_CODE_PROMISE_MODE_AUTO_CANCEL,      123);
        PUSH_CODE.put(MESSAGE_CODE_PERMISSION_ALARM,      124);

    }

    /**
     * 최근 수신한 BADGE 정보 갱신.
     *
     * @param isForParent
     * @param data
     */
    public static void checkNewAlarmMsg(boolean isForParent, PushData data) {
        // A push without data or a message type records no badge.
        if (data == null || data.mMessageType == null) {
            return;
        }

        // Badge owner for the habit and gift sets: the child id carried in the message detail when
        // present, otherwise the id stored by AppSettings; the REQ/NOTI set below is not stored
        // per child.
        String keyZemId;
        if (data.mMessageDetail != null && !TextUtils.isEmpty(data.mMessageDetail.mChildId)) {
            keyZemId = data.mMessageDetail.mChildId;
        } else {
            keyZemId = AppSettings.getZemId(CommonApplication.currentActivity);
        }

        Set<String> keys;
        /* 부모, 자녀 Type이 일치하는 경우만. */
        if ((data.mMessageType.contains("P") && isForParent) || (data.mMessageType.contains("C") && !isForParent)) {
            keys = AppSettings.getMessageBoxReqBadgeTypes(CommonApplication.currentActivity);
            // The all-notices types P000 and C000 leave the badge set unchanged.
            if (data.mMessageType.equals("P000") || data.mMessageType.equals("C000")) {
                //알림 수신 시 전체알림에 대한 Badge 설정 없음.
            } else if (data.mMessageType.equals(MSG_TYPE_P012) || data.mMessageType.equals(MSG_TYPE_P020) || data.mMessageType.equals(MSG_TYPE_P024) || data.mMessageType.equals(MSG_TYPE_C012)) {
                // The flag is added only if absent, then the set is written back through the
                // setter so it persists, and the event fires once per new flag rather than on
                // every push.
                if (!keys.contains("REQ")) {
                    keys.add("REQ");
                    AppSettings.setMessageBoxReqBadgeTypes(CommonApplication.currentActivity, keys);
                    EventBus.getInstance().post(EventNames.updateTitleNewBadgeEvent);
                }
            } else {
                // Any other matching type falls into the general notice badge; for example P005 on
                // the parent side adds NOTI.
                if (!keys.contains("NOTI")) {
                    keys.add("NOTI");
                    AppSettings.setMessageBoxReqBadgeTypes(CommonApplication.currentActivity, keys);
                    EventBus.getInstance().post(EventNames.updateTitleNewBadgeEvent);
                }
            }
        } else if (PushConst.MSG_TYPE_H001.equals(data.mMessageType)) {
            keys = AppSettings.getMessageBoxHabitBadgeTypes(CommonApplication.currentActivity, keyZemId);

            if (!keys.contains("S001")) {
                keys.add("S001");
                AppSettings.setMessageBoxHabitBadgeTypes(CommonApplication.currentActivity, keyZemId, keys);
                EventBus.getInstance().post(EventNames.updateTitleNewBadgeEvent);
            }
        } else if (PushConst.MSG_TYPE_H004.equals(data.mMessageType)) {
            keys = AppSettings.getMessageBoxHabitBadgeTypes(CommonApplication.currentActivity, keyZemId);

            if (!keys.contains("S004")) {
                keys.add("S004");
                AppSettings.setMessageBoxHabitBadgeTypes(CommonApplication.currentActivity, keyZemId, keys);
                EventBus.getInstance().post(EventNames.updateTitleNewBadgeEvent);
            }
        } else if (PushConst.MSG_TYPE_H002.equals(data.mMessageType)) {
            keys = AppSettings.getMessageBoxHabitBadgeTypes(CommonApplication.currentActivity, keyZemId);

            if (!keys.contains("S002")) {
                keys.add("S002");
                AppSettings.setMessageBoxHabitBadgeTypes(CommonApplication.currentActivity, keyZemId, keys);
                EventBus.getInstance().post(EventNames.updateTitleNewBadgeEvent);
            }
        } else if (PushConst.MSG_TYPE_H003.equals(data.mMessageType)) {
            keys = AppSettings.getMessageBoxHabitBadgeTypes(CommonApplication.currentActivity, keyZemId);

            if (!keys.contains("S003")) {
                keys.add("S003");
                AppSettings.setMessageBoxHabitBadgeTypes(CommonApplication.currentActivity, keyZemId, keys);
                EventBus.getInstance().post(EventNames.updateTitleNewBadgeEvent);
            }
        } else if (PushConst.MSG_TYPE_G001.equals(data.mMessageType)) {
            keys = AppSettings.getMessageBoxGiftBadgeTypes(CommonApplication.currentActivity, keyZemId);

            if (!keys.contains("S001")) {
                keys.add("S001");
                AppSettings.setMessageBoxGiftBadgeTypes(CommonApplication.currentActivity, keyZemId, keys);
                EventBus.getInstance().post(EventNames.updateTitleNewBadgeEvent);
            }
        } else if (PushConst.MSG_TYPE_G004.equals(data.mMessageType)) {
            keys = AppSettings.getMessageBoxGiftBadgeTypes(CommonApplication.currentActivity, keyZemId);

            if (!keys.contains("S004")) {
                keys.add("S004");
                AppSettings.setMessageBoxGiftBadgeTypes(CommonApplication.currentActivity, keyZemId, keys);
                EventBus.getInstance().post(EventNames.updateTitleNewBadgeEvent);
            }
        } else if (PushConst.MSG_TYPE_G002.equals(data.mMessageType)) {
            keys = AppSettings.getMessageBoxGiftBadgeTypes(CommonApplication.currentActivity, keyZemId);

            if (!keys.contains("S002")) {
                keys.add("S002");
                AppSettings.setMessageBoxGiftBadgeTypes(CommonApplication.currentActivity, keyZemId, keys);
                EventBus.getInstance().post(EventNames.updateTitleNewBadgeEvent);
            }
        } else if (PushConst.MSG_TYPE_G003.equals(data.mMessageType)) {
            keys = AppSettings.getMessageBoxGiftBadgeTypes(CommonApplication.currentActivity, keyZemId);

            if (!keys.contains("S003")) {
                keys.add("S003");
                AppSettings.setMessageBoxGiftBadgeTypes(CommonApplication.currentActivity, keyZemId, keys);
                EventBus.getInstance().post(EventNames.updateTitleNewBadgeEvent);
            }
        }
    }

    /**
     * Builds a notification id as the numeric part of the cid (or pid when forCid is false) plus
     * the code's PUSH_CODE offset. For example, cid "C-12345" with TJM_U_002 gives 12345 + 2 =
     * 12347. A blank id contributes 0, so only the offset remains, and null data returns -1.
     */
    public static int getNotiId(boolean forCid , PushData data) {
        if(data != null) {
            long pid = 0L;
            long cid = 0L;
            if(forCid) {
                if(!StringUtil.isNullOrBlank(data.getCid())) {
                    // Every non-digit is stripped before parsing. An id with no digits becomes an
                    // empty string, and a digit run beyond the long range both make Long.valueOf
                    // throw NumberFormatException.
                    cid = Long.valueOf(data.getCid().replaceAll("[^0-9]", ""));
                }
                // The cast applies before the addition and keeps only the low 32 bits, so a large
                // id wraps; for example, 4294967301 becomes 5 before the offset is added.
                return (int) cid + getNotiIndex(data.mMessageCode);
            } else {
                if(!StringUtil.isNullOrBlank(data.getPid())) {
                    pid = Long.valueOf(data.getPid().replaceAll("[^0-9]", ""));
                }
                return (int) pid + getNotiIndex(data.mMessageCode);
            }
        }
        return -1;
    }

    /**
     * 알림 구분값
     *
     * @param messageCode
     * @return
     */
    public static int getNotiIndex(String messageCode) {
        // Unknown or null codes give offset 0, so the notification id then equals the numeric cid
        // or pid alone.
        if(messageCode != null && PUSH_CODE.containsKey(messageCode)){
            return PUSH_CODE.get(messageCode);
        }
        return 0;
    }

    /**
     * 비어 있지 않은 Push Popup 버튼 텍스트 목록을 반환한다.
     *
     * @param pushData
     * @return
     */
    public static String[] getPushPopupBtnResource(PushData pushData) {
        // Keeps button 1 before button 2 and drops blank ones. For example, a blank button 1 and
        // "OK" as button 2 give ["OK"], and two blank buttons give an empty array; pushData itself
        // must not be null.
        ArrayList<String> list = new ArrayList<>();

        if (!StringUtil.isNullOrBlank(pushData.mMessageBtn1)) {
            list.add(pushData.mMessageBtn1);
        }

        if (!StringUtil.isNullOrBlank(pushData.mMessageBtn2)) {
            list.add(pushData.mMessageBtn2);
        }

        // Copies the list into an array of exactly the kept size, so callers can use the array
        // length as the button count.
        int size = list.size();
        String[] arr = new String[size];
        for (int i = 0; i < size; i++) {
            arr[i] = list.get(i);
        }

        return arr;
    }

    /**
     * Returns one of four topics. For example, a staging build on the child side gets
     * TOPIC_STG_CHILD.
     */
    public static String getPushTopic(boolean isforParent) {
        if (PRODUCT_SERVER) {
            return isforParent? TOPIC_PARENT : TOPIC_CHILD;
        }
        return isforParent? TOPIC_STG_PARENT : TOPIC_STG_CHILD;
    }

    /**
     * mMessageCode must be non-null because equals is called on it. Forced popups are TJM_L_009
     * and TJM_A_022 on the parent side only, TJM_U_001 on the child side only, and TJM_L_011 on
     * either side.
     */
    public static boolean isAlwaysShowPopup(boolean isForParent, PushData pushData) {
        String code = pushData.mMessageCode;

        if (code.equals(TJM_L_009) && isForParent) {
            return true;
        }
        if (code.equals(TJM_L_011)) {
            return true;
        }
        if (code.equals(TJM_U_001) && !isForParent) {
            return true;
        }
        return code.equals(TJM_A_022) && isForParent;
    }

    /**
     * 특정 코드의 팝업에는 자동 닫힘 타이머를 적용하지 않는다.
     *
     * @param pushData
     * @return
     */
    public static boolean isDismissSecondsTimerApply(PushData pushData) {
        // A String switch throws NullPointerException on a null code. TJM_U_001, TJM_L_004 and
        // TJM_A_022 never get the timer.
        switch (pushData.mMessageCode) {
            case TJM_U_001:
            case TJM_L_004:
            case TJM_A_022:
                return false;

            // For TJM_U_016, any landing code disables the timer; without one the switch breaks
            // out and the method returns true.
            case PushConst.TJM_U_016:
                if(!TextUtils.isEmpty(pushData.mMessageRendingCode)) {
                    return false;
                }
                break;

            // For TJM_U_008, only the two listed landing codes disable the timer; any other
            // landing code keeps it.
            case PushConst.TJM_U_008:
                if ("P_RG_01_02_01".equals(pushData.mMessageRendingCode)
                        || "C_RG_01_01".equals(pushData.mMessageRendingCode)) {
                    return false;
                }
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Uses separate lists per side. TJM_U_001 and TJM_W_001 are important for both sides,
     * TJM_L_004, TJM_E_002 and the app-usage failure code only for parents, and
     * MESSAGE_CODE_PERMISSION_ALARM only for children; mMessageCode must be non-null.
     */
    public static boolean isImportantPush(PushData pushData, boolean isForParent) {
        boolean isImportant = false;
        String code = pushData.mMessageCode;

        if (isForParent) {
            if (code.equals(TJM_U_001) || code.equals(TJM_L_004) || code.equals(TJM_W_001) || code.equals(MESSAGE_CODE_CHILD_NOW_APP_USAGE_UPDATE_FAIL) || code.equals(TJM_E_002)) {
                isImportant = true;
            }
        } else {
            if (code.equals(TJM_W_001) || code.equals(TJM_U_001) || code.equals(MESSAGE_CODE_PERMISSION_ALARM)) {
                isImportant = true;
            }
        }

        return isImportant;
    }

    /**
     * 외부 URL 또는 설정 화면으로 처리되는 푸시는 false, 앱에서 처리할 푸시는 true.
     * @param context
     * @param pushData
     * @return
     */
    public static boolean isPushAppType(Context context, PushData pushData) {
        // A String switch, so a null mMessageCode throws NullPointerException; codes not listed
        // here are handled by the app and return true.
        switch (pushData.mMessageCode) {
            case PushConst.TJM_E_000:
            case PushConst.TJM_E_001:
            case PushConst.TJM_E_002:
                //타입이 URL일 경우에만 열어준다.
                if((!StringUtil.isNullOrBlank(pushData.mMessageRendingType)) && pushData.mMessageRendingType.equals(PushConst.PUSH_TYPE_OUTURL)) {
                    // With a URL present, the notification whose id is in mNotiId is cancelled
                    // before the URL opens in a viewer. With a blank URL nothing opens and the
                    // notification stays, but the method still returns false.
                    if (!StringUtil.isNullOrBlank(pushData.mMessageRendingURL)) {
                        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        manager.cancel(pushData.mNotiId);
                        Uri uri = Uri.parse(pushData.mMessageRendingURL);
                        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }
                    return false;
                }
                return true;
            // Marks the settings screen as allowed through AppControl first, then opens this
            // package's overlay-permission settings page, so the app itself does not handle this
            // push.
            case PushConst.MESSAGE_CODE_OVERLAY_OFF:
                AppControl.setAllowSettingApp(context, true);
                context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + context.getPackageName())));
                return false;
        }
        return true;
    }
}
