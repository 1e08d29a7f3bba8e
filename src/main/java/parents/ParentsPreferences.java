/*
 * Static helpers that read and write parent-app flags through PrefsHelper: which permission
 * screens were shown, the emergency popup and parent info. clearUserData wipes per-user badges,
 * child data and the stored id, and restores the popup defaults. clearReportCache resets login
 * session progress. setParentPhone stops location services bound to the previous id before it
 * replaces that id.
 */
package parents;

import android.content.Context;
import android.text.TextUtils;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.util.PrefsHelper;

import dust.DustInfoStorage;
import location.service.LocationServiceController;
import login.LoginController;
import login.SessionStore;
import util2.AppSettings;
import util2.PrefManager;

public class ParentsPreferences extends AppSettings {

    /**
     * Each getter in this class returns false when its key has never been written.
     */
    public static boolean isEmergencyPopupFloated(Context context) {
        return PrefsHelper.getInstance(context).getBoolean("KEY_EMERGENCY_POPUP_FLOATED", false);
    }

    public static boolean isParentsPermissionActivityShown(Context context) {
        return PrefsHelper.getInstance(context).getBoolean("parents_permission_notification_activity", false);
    }

    public static boolean isParentsPermissionIntroShown(Context context) {
        return PrefsHelper.getInstance(context).getBoolean("parents_permission_notification_intro", false);
    }

    public static boolean isParentInfoFirst(Context context) {
        return PrefsHelper.getInstance(context).getBoolean("KEY_PARENT_INFO_FIRST", false);
    }

    public static boolean isParentInfo(Context context) {
        return PrefsHelper.getInstance(context).getBoolean("KEY_PARENT_INFO", false);
    }

    /**
     * Resets with force set to true first, so the settings item value goes back to -1 and the
     * sound setting goes back to 4, whatever their current values.
     */
    public static void clearUserData(Context context) {
        resetPopupState(context, true);

        PrefsHelper.getInstance(context).putLong("KEY_EVENT_POPUP_DATE_NOT_SHOW_7DAY", 0L);
        // 신규 톡톡 보기 초기화
        PrefsHelper.getInstance(context).putStringSet("PP_PREFERENCE_KEY_NEW_TALK_LIST", null);

        // The child list is read before setTotalChildInfo(null) below, because the dust entries
        // and the per-child badge keys are built from it. When no list is stored, those steps are
        // skipped.
        ChildListInfo childListInfo = PrefManager.getInstance(CommonApplication.currentActivity).getTotalChildInfo();
        if (childListInfo != null) {
            // 먼지 정보 초기화
            DustInfoStorage dustStorage = new DustInfoStorage(CommonApplication.currentActivity);
            dustStorage.removeDustInfoList(childListInfo.mChildList);

            // 아이 습관, 선물 뱃지 초기화
            for (ChildProfile child : childListInfo.mChildList) {
                // Each key is the child id followed by a fixed suffix. For example, id c7 gives
                // c7KEY_MESSAGE_BOX_HABIT_BADGE_TYPE.
                PrefsHelper.getInstance(context).putStringSet(child.mId + "KEY_MESSAGE_BOX_HABIT_BADGE_TYPE", null);
                PrefsHelper.getInstance(context).putStringSet(child.mId + "KEY_MESSAGE_BOX_GIFT_BADGE_TYPE", null);
            }
        }

        // 요청 보기 초기화
        PrefsHelper.getInstance(context).putStringSet("KEY_MESSAGE_BOX_REQ_BADGE_TYPE", null);

        // 선택된 자녀 & 자녀 리스트 초기화
        PrefManager.getInstance(context).setTotalChildInfo(null);
        PrefManager.getInstance(context).setCurrentChildInfo(null);

        //zemId 초기화
        setZemId(context, null, true);

        // Only the first-info flag is reset here; KEY_PARENT_INFO keeps its value.
        PrefsHelper.getInstance(context).putBoolean("KEY_PARENT_INFO_FIRST", false);
    }

    /**
     * Ends the login session, then restarts the stored session flow at step 0, marked as initial
     * and not completed.
     */
    public static void clearReportCache(Context context) {
        LoginController.getInstance().clearSession(context);
        SessionStore.getStore(context).setStep(0);
        SessionStore.getStore(context).setInitial(true);
        SessionStore.getStore(context).setCompleted(false);
    }

    public static void resetPopupState(Context context, boolean force) {
        // Restore defaults when unset or when forced
        if (AppSettings.getSettingsItems(context) == -1 || force) {
            AppSettings.setSettingsItems(context, -1);
        }

        if (AppSettings.getSoundSetting(context) == -1 || force) {
            AppSettings.setSoundSetting(context, 4);
        }
    }

    public static void setEmergencyPopupFloated(Context context, boolean floated) {
        PrefsHelper.getInstance(context).putBoolean("KEY_EMERGENCY_POPUP_FLOATED", floated);
    }

    public static void setParentsPermissionActivityShown(Context context) {
        PrefsHelper.getInstance(context).putBoolean("parents_permission_notification_activity", true);
    }

    public static void setParentsPermissionIntroShown(Context context) {
        PrefsHelper.getInstance(context).putBoolean("parents_permission_notification_intro", true);
    }

    /**
     * Example: with stored id A and new phone B, services for A are stopped and then B is stored.
     * If the stored id is empty or equals the phone, nothing is stopped, but the id is still
     * written.
     */
    public static void setParentPhone(Context context, String phone) {
        String zemId = getZemId(context);
        if (!TextUtils.isEmpty(zemId) && !zemId.equals(phone)) { // 변경시
            LocationServiceController.stopAllServices(context, zemId);
        }

        AppSettings.setZemId(context, phone, true);
    }

    /**
     * Only the exact string 1 maps to true and any other value gives false. A null value throws
     * NullPointerException.
     */
    public static void setParentInfoFirst(Context context, String value) {
        boolean parentInfoFirst = value.equals("1");
        PrefsHelper.getInstance(context).putBoolean("KEY_PARENT_INFO_FIRST", parentInfoFirst);
    }

    /**
     * Same rule as setParentInfoFirst: only 1 gives true, and null throws.
     */
    public static void setParentInfo(Context context, String value) {
        boolean parentInfo = value.equals("1");
        PrefsHelper.getInstance(context).putBoolean("KEY_PARENT_INFO", parentInfo);
    }
}
