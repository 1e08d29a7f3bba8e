package util2;

import android.content.Context;
import android.text.TextUtils;

import api.KidzApi;
import com.google.gson.Gson;
import app.callback.KidzResponseCallback;
import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.LegalDialogData;
import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.lib_commonmodule.util.PrefsHelper;
import com.skt.lib_commonmodule.util.StringUtil;
import crypto2.StringObfuscator;
import usage.ModeSettings;

import java.util.Set;

/**
 * 환경설정값 관리
 */
@SuppressWarnings("JavaDoc")
public class AppSettings {


    /**
     * 설정 항목 비트값 셋팅하기
     *
     * @param context context
     * @param value   설정값
     */
    public static void setSettingsItems(Context context, int value) {
        // Stored as a bit set. Each item's mask is the value the matching DeviceLimits getter
        // returns. applyResponse and applyResponseSkippingBlank overwrite the whole value, not
        // single bits.
        PrefsHelper.getInstance(context).putInt("settings_items", value);
    }

    /**
     * 설정 항목 비트값 가져오기
     *
     * @param context context
     */
    public static int getSettingsItems(Context context) {
        // -1 means never set. -1 has every bit on, so every isXEnabled check returns true until
        // initDefaults or a server response stores a real value.
        return PrefsHelper.getInstance(context).getIntOr("settings_items", -1);
    }

    /**
     * 설정 항목 비트값 중 Event 항목 비트가 들어있는지 체크하기
     *
     * @param context context
     * @return Event 항목 비트가 들어있는지 여부
     */
    public static boolean isEventEnabled(Context context) {
        // Every isXEnabled method follows this pattern. The item is on if any bit of its
        // DeviceLimits mask is set in settings_items. The same getter must be used for the same
        // item here and in both apply methods, or reads and writes disagree.
        final int settingsItems = getSettingsItems(context);
        final int item = DeviceLimits.getBufferSize(context);
        // Event is written only by applyResponseSkippingBlank. After applyResponse this is always
        // false.
        return (settingsItems & item) != 0;
    }

    /**
     * 설정 항목 비트값 중 Gift 항목 비트가 들어있는지 체크하기
     *
     * @param context context
     * @return Gift 항목 비트가 들어있는지 여부
     */
    public static boolean isGiftEnabled(Context context) {
        final int settingsItems = getSettingsItems(context);
        final int item = DeviceLimits.getThreadCount(context);
        return (settingsItems & item) != 0;
    }

    /**
     * 설정 항목 비트값 중 Habit 항목 비트가 들어있는지 체크하기
     *
     * @param context context
     * @return Habit 항목 비트가 들어있는지 여부
     */
    public static boolean isHabitEnabled(Context context) {
        final int settingsItems = getSettingsItems(context);
        final int item = DeviceLimits.getQueueSize(context);
        return (settingsItems & item) != 0;
    }

    /**
     * 설정 항목 비트값 중 Location 항목 비트가 들어있는지 체크하기
     *
     * @param context context
     * @return Location 항목 비트가 들어있는지 여부
     */
    public static boolean isLocationEnabled(Context context) {
        final int settingsItems = getSettingsItems(context);
        final int item = DeviceLimits.getPoolSize(context);
        return (settingsItems & item) != 0;
    }

    /**
     * 설정 항목 비트값 중 Opinion 항목 비트가 들어있는지 체크하기
     *
     * @param context context
     * @return Opinion 항목 비트가 들어있는지 여부
     */
    public static boolean isOpinionEnabled(Context context) {
        final int settingsItems = getSettingsItems(context);
        final int item = DeviceLimits.getCacheSize(context);
        return (settingsItems & item) != 0;
    }

    /**
     * 설정 항목 비트값 중 Mode manage 항목 비트가 들어있는지 체크하기
     *
     * @param context context
     * @return Mode manage 항목 비트가 들어있는지 여부
     */
    public static boolean isModeManageEnabled(Context context) {
        final int settingsItems = getSettingsItems(context);
        final int item = DeviceLimits.getMaxCount(context);
        return (settingsItems & item) != 0;
    }

    /**
     * 설정 항목 비트값 중 School 항목 비트가 들어있는지 체크하기
     *
     * @param context context
     * @return School 항목 비트가 들어있는지 여부
     */
    public static boolean isSchoolEnabled(Context context) {
        final int settingsItems = getSettingsItems(context);
        final int item = DeviceLimits.getScheduleLimit(context);
        return (settingsItems & item) != 0;
    }

    /**
     * 설정 항목 비트값 중 Talk 항목 비트가 들어있는지 체크하기
     *
     * @param context context
     * @return Talk 항목 비트가 들어있는지 여부
     */
    public static boolean isTalkEnabled(Context context) {
        final int settingsItems = getSettingsItems(context);
        final int item = DeviceLimits.getFlagValue(context);
        return (settingsItems & item) != 0;
    }

    /**
     * 설정 항목 비트값 중 Zone 항목 비트가 들어있는지 체크하기
     *
     * @param context context
     * @return Zone 항목 비트가 들어있는지 여부
     */
    public static boolean isZoneEnabled(Context context) {
        final int settingsItems = getSettingsItems(context);
        final int item = DeviceLimits.getDefaultLimit(context);
        // Zone is written only by applyResponseSkippingBlank. After applyResponse this is always
        // false.
        return (settingsItems & item) != 0;
    }

    /**
     * 알림 (소리/진동) 설정 셋팅하기
     *
     * @param context context
     * @param value   설정값
     */
    public static void setSoundSetting(Context context, int value) {
        PrefsHelper.getInstance(context).putInt("settings_sound", value);
    }

    /**
     * 알림 (소리/진동) 설정 가져오기
     *
     * @param context context
     */
    public static int getSoundSetting(Context context) {
        // -1 means unset. Because -1 has every bit on, all three isSoundFlag checks return true
        // until initDefaults stores 4.
        return PrefsHelper.getInstance(context).getIntOr("settings_sound", -1);
    }

    /**
     * 알림 설정 숫자 중 1 값이 있는지 체크
     *
     * @param context context
     * @return 1값 있는지 여부
     */
    public static boolean isSoundFlagOne(Context context) {
        final int soundSettings = getSoundSetting(context);
        // Bits 1, 2 and 4 are independent. For example, a stored 6 makes isSoundFlagTwo and
        // isSoundFlagFour true and isSoundFlagOne false.
        return (soundSettings & 1) != 0;
    }

    /**
     * 알림 설정 숫자 중 2 값이 있는지 체크
     *
     * @param context context
     * @return 2 값이 있는지 여부
     */
    public static boolean isSoundFlagTwo(Context context) {
        final int soundSettings = getSoundSetting(context);
        return (soundSettings & 2) != 0;
    }

    /**
     * 알림 설정 숫자 중 4 값이 있는지 체크
     *
     * @param context context
     * @return 4 값이 있는지 여부
     */
    public static boolean isSoundFlagFour(Context context) {
        final int soundSettings = getSoundSetting(context);
        return (soundSettings & 4) != 0;
    }

    /**
     * Push 알림 거부 모드 셋팅하기
     *
     * @param context context
     * @param value   설정값
     */
    public static void setNoPushMode(Context context, int value) {
        PrefsHelper.getInstance(context).putInt("settings_no_push_mode", value);
    }

    public static int getNoPushMode(Context context) {
        // -1 means unset. initDefaults replaces it with 0.
        return PrefsHelper.getInstance(context).getIntOr("settings_no_push_mode", -1);
    }

    public static boolean isNoPushModeOn(Context context) {
        // Only exactly 1 counts as on. Unset (-1), 0 and any other value all read as off.
        return getNoPushMode(context) == 1;
    }

    public static void setNoPushStartTime(Context context, String value) {
        PrefsHelper.getInstance(context).putString("settings_no_push_start_time", value);
    }

    public static String getNoPushStartTime(Context context) {
        // Returns "0000" until a start time is stored. The end time returns "1200" in the same
        // case.
        return PrefsHelper.getInstance(context).getStringOr("settings_no_push_start_time", "0000");
    }

    public static void setNoPushEndTime(Context context, String value) {
        PrefsHelper.getInstance(context).putString("settings_no_push_end_time", value);
    }

    public static String getNoPushEndTime(Context context) {
        return PrefsHelper.getInstance(context).getStringOr("settings_no_push_end_time", "1200");
    }

    /** The habit summary the habit screen last received (HabitSummaryData.getSummaryValue). */
    public static void saveHabitSummaryValue(Context context, String value) {
        PrefsHelper.getInstance(context).putString("settings_habit_summary_value", value);
    }

    /**
     * 자신과 부/모 상관없는 아이디
     * 인코딩해서 zem_id 로 갖고있고, 기존 service_id 는 지운다
     *
     * @param context context
     * @param id      id
     */
    public static void setZemId(Context context, String id, boolean isClear) {
        ZemCrashlyticsLog.logDebug("TJuniorSettings", "id = [" + id + "]");

        // A null or empty id is stored as given, without encoding. getZemId then falls back to
        // service_id, which this method removes below.
        String encodeId = id;
        if (!TextUtils.isEmpty(id)) {
            encodeId = new StringObfuscator().encode(id);
        }
        PrefsHelper.getInstance(context).putString("zem_id", encodeId);
        // service_id is removed on every call, so getZemId reads only zem_id after this.
        PrefsHelper.getInstance(context).remove("service_id");

    }

    public static String getZemId(Context context) {
        // zem_id takes priority. service_id is read only while zem_id is null or empty.
        String encodeId = PrefsHelper.getInstance(context).getStringOr("zem_id", null);
        // 신규 zemid 가져오기
        if (!TextUtils.isEmpty(encodeId)) {
            // This decode must stay the inverse of the encode in setZemId. Changing either one
            // makes already stored ids unreadable.
            return new StringObfuscator().decode(encodeId);
        }
        return PrefsHelper.getInstance(context).getStringOr("service_id", null);
    }

    /**
     * 서비스 점검 여부 셋팅하기
     *
     * @param context context
     */
    public static void setServiceInspection(Context context, boolean value) {
        PrefsHelper.getInstance(context).putBoolean("KEY_SERVICE_INSPECTION", value);
    }

    /**
     * core_server mdn(사용자id) 네임
     *
     * @param context context
     * @param name    String
     */
    public static void setMdnName(Context context, String name) {
        PrefsHelper.getInstance(context).putString("KEY_MDN_NAME", name);
    }

    /**
     * core_server mdn(사용자id) 네임
     *
     * @param context String
     */
    public static String getMdnName(Context context) {
        return PrefsHelper.getInstance(context).getStringOr("KEY_MDN_NAME", "");
    }

    /**
     * 보유한 코코인 수량
     * 정보를 갖고있는다
     *
     * @param context context
     * @param coin    zem coin
     */
    public static void setZemCoin(Context context, int coin) {
        PrefsHelper.getInstance(context).putInt("KEY_ZEM_COIN", coin);
    }

    /**
     * 보유한 코코인 수량 조회
     * 정보를 갖고있는다
     *
     * @param context context
     * @return 코코인 수량
     */
    public static int getZemCoin(Context context) {
        // Returns 0 when no amount has been stored.
        return PrefsHelper.getInstance(context).getIntOr("KEY_ZEM_COIN", 0);
    }


    /**
     * 모드 약속 지난 기록
     *
     * @param context                  context
     * @param modePromiseEventDuration modePromiseEventDuration
     */
    public static void setModePromiseDuration(Context context, String modePromiseEventDuration) {
        PrefsHelper.getInstance(context).putString("KEY_MODE_PROMISE_DURATION", modePromiseEventDuration);
    }



    /**
     * 모드 약속 지난 기록
     *
     * @param context                  context
     */
    public static String getModePromiseDuration(Context context) {
        // Returns the string "0", not null, when nothing is stored.
        return PrefsHelper.getInstance(context).getStringOr("KEY_MODE_PROMISE_DURATION", "0");
    }

    /**
     * 설정값이 없거나 강제 초기화인 경우 기본값 셋팅
     *
     * @param context context
     * @param isForce boolean
     */
    public static void initDefaults(Context context, boolean isForce) {
        // The getters return -1 for a missing key, so a stored -1 is also treated as unset and
        // replaced. When isForce is false, values that are already set are left alone.
        if (getSettingsItems(context) == -1 || isForce) {
            // 기본값 할당
            setSettingsItems(context, DeviceLimits.getDefaultItems(context));
        }

        // 알림 값 초기화
        if (getSoundSetting(context) == -1 || isForce) {
            // 4 turns on only the isSoundFlagFour bit, so flags 1 and 2 start off.
            setSoundSetting(context, 4);
        }

        // Push 알림 거부 모드 초기화
        if (getNoPushMode(context) == -1 || isForce) {
            // 0 means no-push mode is off; see isNoPushModeOn.
            setNoPushMode(context, 0);
        }
    }

    /**
     * 모드에 대한 response 설정을 최신정보로 받아오는 함수
     *
     * @param context context
     */
    public static void fetchAndApplyResponse(Context context) {
        new KidzApi(context).getSettings(new KidzResponseCallback<ModeSettings>() {
            @Override
            public void onKidzResponse(ModeSettings modeSettings) {
                final CommonApplication commonApplication = (CommonApplication) context.getApplicationContext();
                // The parent app uses the variant that also reads Zone and Event and treats blank
                // fields as off. Otherwise applyResponse is used, which reads neither of those
                // two.
                if (CommonApplication.isParentApp()) {
                    applyResponseSkippingBlank(context, modeSettings);
                } else {
                    try {
                        applyResponse(context, modeSettings);
                    } catch (NumberFormatException e) {
                        // keep the previous settings_items
                    }
                }
            }

            // On error, settings_items is left unchanged. Any earlier value stays in effect, or -1
            // if none was ever stored.
            @Override
            public void onKidzError(String message, Object errorFull) {
                // do nothing
            }

        });
    }

    /**
     * ModeSettings 를 사용해서 settings_items 값을 셋팅하는 함수
     *
     * @param context      context
     * @param modeSettings modeSettings
     */
    public static void applyResponse(Context context, ModeSettings modeSettings) {
        // A null response leaves settings_items unchanged.
        if (modeSettings != null) {
            // Each field is parsed as a number; exactly 1 adds its mask, as the settings screen
            // reads only "1" as on. With non-overlapping masks the sum equals a bitwise OR. For
            // example, talk "1" with a mask of 8 plus habit "1" with a mask of 2 gives 10.
            int result = 0;

            // Talk 정보
            {
                final String talk = modeSettings.talk;
                final int value = DeviceLimits.getFlagValue(context);
                // Integer.parseInt throws NumberFormatException on null, blank or non-numeric
                // text. The exception leaves the method before setSettingsItems, so the old value
                // is kept.
                result += Integer.parseInt(talk) == 1 ? value : 0;
            }

            // Habit 정보
            {
                final String habit = modeSettings.habit;
                final int value = DeviceLimits.getQueueSize(context);
                result += Integer.parseInt(habit) == 1 ? value : 0;
            }

            // Gift 정보
            {
                final String gift = modeSettings.gift;
                final int value = DeviceLimits.getThreadCount(context);
                result += Integer.parseInt(gift) == 1 ? value : 0;
            }

            // Mode Manage 정보
            {
                final String modeManage = modeSettings.modeManage;
                final int value = DeviceLimits.getMaxCount(context);
                result += Integer.parseInt(modeManage) == 1 ? value : 0;
            }

            // School 정보
            {
                final String school = modeSettings.school;
                final int value = DeviceLimits.getScheduleLimit(context);
                result += Integer.parseInt(school) == 1 ? value : 0;
            }

            // Location 정보
            {
                final String location = modeSettings.location;
                final int value = DeviceLimits.getPoolSize(context);
                result += Integer.parseInt(location) == 1 ? value : 0;
            }

            // Opinion 정보
            {
                final String opinion = modeSettings.opinion;
                final int value = DeviceLimits.getCacheSize(context);
                result += Integer.parseInt(opinion) == 1 ? value : 0;
            }

            // Zone and Event are not read above, so their bits are always 0 in the value stored
            // here. The previous value is replaced entirely.
            setSettingsItems(context, result);
        }
    }


    /**
     * ModeSettings 를 사용해서 settings_items 값을 셋팅하는 함수
     * 값이 비어있는 항목은 건너뛴다
     */
    public static void applyResponseSkippingBlank(Context context, ModeSettings modeSettings) {
        if (modeSettings != null) {
            // result starts from 0, so a skipped blank or null field turns that item off rather
            // than keeping its previous bit.
            int result = 0;

            // Talk 정보
            {
                final String talk = modeSettings.talk;
                // Only null or blank text is skipped. Other non-numeric text still makes parseInt
                // throw, and then nothing is stored.
                if (!StringUtil.isNullOrBlank(talk)) {
                    final int value = DeviceLimits.getFlagValue(context);
                    result += Integer.parseInt(talk) == 1 ? value : 0;
                }
            }
            // Habit 정보
            {
                final String habit = modeSettings.habit;
                if (!StringUtil.isNullOrBlank(habit)) {
                    final int value = DeviceLimits.getQueueSize(context);
                    result += Integer.parseInt(habit) == 1 ? value : 0;
                }
            }
            // Gift 정보
            {
                final String gift = modeSettings.gift;
                if (!StringUtil.isNullOrBlank(gift)) {
                    final int value = DeviceLimits.getThreadCount(context);
                    result += Integer.parseInt(gift) == 1 ? value : 0;
                }
            }
            // Location 정보
            {
                final String location = modeSettings.location;
                if (!StringUtil.isNullOrBlank(location)) {
                    final int value = DeviceLimits.getPoolSize(context);
                    result += Integer.parseInt(location) == 1 ? value : 0;
                }
            }
            // Zone 정보
            {
                final String zone = modeSettings.zone;
                if (!StringUtil.isNullOrBlank(zone)) {
                    final int value = DeviceLimits.getDefaultLimit(context);
                    result += Integer.parseInt(zone) == 1 ? value : 0;
                }
            }
            // Mode manage 정보
            {
                final String modeManage = modeSettings.modeManage;
                if (!StringUtil.isNullOrBlank(modeManage)) {
                    final int value = DeviceLimits.getMaxCount(context);
                    result += Integer.parseInt(modeManage) == 1 ? value : 0;
                }
            }
            // School 정보
            {
                final String school = modeSettings.school;
                if (!StringUtil.isNullOrBlank(school)) {
                    final int value = DeviceLimits.getScheduleLimit(context);
                    result += Integer.parseInt(school) == 1 ? value : 0;
                }
            }
            // Opinion 정보
            {
                final String opinion = modeSettings.opinion;
                if (!StringUtil.isNullOrBlank(opinion)) {
                    final int value = DeviceLimits.getCacheSize(context);
                    result += Integer.parseInt(opinion) == 1 ? value : 0;
                }
            }
            // Event 정보
            {
                final String event = modeSettings.event;
                if (!StringUtil.isNullOrBlank(event)) {
                    final int value = DeviceLimits.getBufferSize(context);
                    result += Integer.parseInt(event) == 1 ? value : 0;
                }
            }

            // All nine items are covered here, including Zone and Event.
            setSettingsItems(context, result);
        }
    }

    /**
     * 저장된 설정정보를 지우는 함수
     *
     * @param context          context
     * @param fromMemberDelete 회원 정보 삭제 여부
     */
    public static void clearSettings(Context context, boolean fromMemberDelete) {
        // 로그인 관련 정보 삭제
        {
            // 회원 정보 삭제
            if (fromMemberDelete) {
                // 가이드 팝업 정보
                PrefsHelper.getInstance(context).remove("parents_permission_guide_v2.10.0");
                // These guide and interval keys are removed only when the member is deleted. A
                // refresh keeps them.
                PrefsHelper.getInstance(context).remove("permission_guide");
                PrefsHelper.getInstance(context).remove("KEY_PARENT_API_INTERVAL_TIME");

                // location_error is removed in both branches.
                PrefsHelper.getInstance(context).remove("location_error");
                PrefsHelper.getInstance(context).remove("tid_reg_service");
                PrefsHelper.getInstance(context).remove("KEY_SERVICE_TNAME");
                PrefsHelper.getInstance(context).remove("KEY_SCREEN_REFRESH_BY_MODE_DELETE");

            } else {// 회원 정보 refresh 인 경우
                // 내정보 API 관련 값 지움
                {
                    // On a refresh, cached location values are dropped so they read as unset until
                    // stored again.
                    PrefsHelper.getInstance(context).remove("location_lat");
                    PrefsHelper.getInstance(context).remove("location_lon");
                    PrefsHelper.getInstance(context).remove("location_error");


                    PrefsHelper.getInstance(context).remove("location_date");
                    PrefsHelper.getInstance(context).remove("location_buildingname");
                    PrefsHelper.getInstance(context).remove("location_roadname");
                    PrefsHelper.getInstance(context).remove("location_address");
                    // 기기잠금 플래그 삭제
                    PrefsHelper.getInstance(context).remove("app_admin_lock");

                }
                // ZTV 팝업 관련 값 지움
                {
                    PrefsHelper.getInstance(context).remove("KEY_COOKIZTV_POP_TODAYCLOSENOTICE_YN");
                    PrefsHelper.getInstance(context).remove("KEY_COOKIZTV_POP_TODAYCLOSENOTICE_DATE");
                    PrefsHelper.getInstance(context).remove("KEY_COOKIZTV_POP_TODAYCLOSEPLAYNOTICE_YN");
                    PrefsHelper.getInstance(context).remove("KEY_COOKIZTV_POP_TODAYCLOSEPLAYNOTICE_DATE");
                }
                // 사용량안내 가이드 화면 이동 시점 타임스탬프 지움
                PrefsHelper.getInstance(context).remove("KEY_USAGE_STATS_GUIDE_SCREEN_TRIGGERED_TIME");

            }

            // 서버 인증 상태값
            PrefsHelper.getInstance(context).remove("KEY_SERVER_CERTIFICATION_STATS_CODE");

            // These keys are removed in both cases, member delete or refresh.
            PrefsHelper.getInstance(context).remove("NEIS_API_KEY");
            PrefsHelper.getInstance(context).remove("KEY_ROAMING_NETWORK");

            // 스크린 정보
            PrefsHelper.getInstance(context).remove("KEY_SCREEN_INFO");
        }

    }


    /**
     * 디지털 리터러시 타입에 대한 로컬 카운팅
     *
     * @param context     context
     * @param childId     childId
     * @param digitalType digitalType String
     */
    public static void incrementDigitalLiteracyCount(Context context, String childId, String digitalType) {
        // A missing key counts as 0, so the first call stores 1. A null childId or digitalType
        // becomes the text "null" inside the key.
        int savedCount = getDigitalLiteracyCount(context, childId, digitalType);
        PrefsHelper.getInstance(context).putInt("KEY_DIGITAL_LITERACY_COUNT_" + childId + "_" + digitalType, savedCount + 1);
    }

    /**
     * 디지털 리터러시 타입에 대한 로컬 카운트 가져오기
     *
     * @param context     context
     * @param childId     childId
     * @param digitalType digitalType String
     */
    public static int getDigitalLiteracyCount(Context context, String childId, String digitalType) {
        return PrefsHelper.getInstance(context).getIntOr("KEY_DIGITAL_LITERACY_COUNT_" + childId + "_" + digitalType, 0);
    }

    /**
     * 홈 배너 클릭 여부 셋팅하기
     *
     * @param context context
     * @param zemId   zemId
     */
    public static void setHomeBannerClicked(Context context, String zemId, boolean isClicked) {
        // The key is per zemId, so each id has its own flag. It reads false until set.
        PrefsHelper.getInstance(context).putBoolean(zemId + "_KEY_HOME_BANNER_CLICKED", isClicked);
    }

    /**
     * 홈 배너 클릭 여부 가져오기
     *
     * @param context context
     * @param zemId   zemId
     */
    public static boolean isHomeBannerClicked(Context context, String zemId) {
        return PrefsHelper.getInstance(context).getBoolean(zemId + "_KEY_HOME_BANNER_CLICKED", false);
    }


    public static void setLocationEmergencySmsEnabled(Context context, boolean value) {
        PrefsHelper.getInstance(context).putBoolean("KEY_LOCATION_EMERGENCY_SMS_ENABLED", value);
    }

    public static boolean isLocationEmergencySmsEnabled(Context context) {
        // Defaults to true, so SMS is treated as on until false is stored.
        return PrefsHelper.getInstance(context).getBoolean("KEY_LOCATION_EMERGENCY_SMS_ENABLED", true);
    }

    public static boolean isFirstEmergencySetting(Context context) {
        return PrefsHelper.getInstance(context).getBoolean("KEY_FIRST_EMERGENCY_SETTING", true);
    }

    public static void setFirstEmergencySettingDone(Context context) {
        PrefsHelper.getInstance(context).putBoolean("KEY_FIRST_EMERGENCY_SETTING", false);
    }


    /**
     * GPS에러 시 에러팝업 타노출 설정 셋팅하기
     *
     * @param context context
     */
    public static void disableLocationErrorPopup(Context context) {
        // This class only ever writes false here. The getter's default of true returns only after
        // the key is removed.
        PrefsHelper.getInstance(context).putBoolean("KEY_SHOW_LOCATION_ERROR_POPUP", false);
    }

    /**
     * GPS에러 시 에러팝업 타노출 설정 가져오기
     *
     * @param context context
     */
    public static boolean isLocationErrorPopupShown(Context context) {
        return PrefsHelper.getInstance(context).getBoolean("KEY_SHOW_LOCATION_ERROR_POPUP", true);
    }


    /**
     * GPS에러 시 에러 가이드팝업 타노출 설정 셋팅하기
     *
     * @param context context
     */
    public static void disableLocationErrorGuidePopup(Context context) {
        // This class only ever writes false here. The default of true applies only while the key
        // is absent.
        PrefsHelper.getInstance(context).putBoolean("KEY_SHOW_LOCATION_ERROR_GUID_POPUP", false);
    }

    /**
     * GPS에러 시 에러 가이드팝업 타노출 설정 가져오기
     *
     * @param context context
     */
    public static boolean isLocationErrorGuidePopupShown(Context context) {
        return PrefsHelper.getInstance(context).getBoolean("KEY_SHOW_LOCATION_ERROR_GUID_POPUP", true);
    }


    /**
     * MDN 수정 화면 노출 안함으로 셋팅하기
     *
     * @param context context
     */
    public static void disableEditMdnActivity(Context context) {
        // This class only ever writes false here. The screen reads as shown only while the key is
        // absent.
        PrefsHelper.getInstance(context).putBoolean("KEY_SHOW_EDIT_MDN_ACTIVITY", false);
    }


    /**
     * MDN 수정 화면 노출 여부 가져오기
     *
     * @param context context
     * @return boolean
     */
    public static boolean isEditMdnActivityShown(Context context) {
        return PrefsHelper.getInstance(context).getBoolean("KEY_SHOW_EDIT_MDN_ACTIVITY", true);
    }


    /**
     * tmap 입장 여부 셋팅하기
     *
     * @param context context
     */
    public static void setTmapAdmission(Context context, boolean isTmapAdmission) {
        PrefsHelper.getInstance(context).putBoolean("tmap_admission", isTmapAdmission);
    }

    /**
     * tmap 입장 여부 가져오기
     *
     * @param context context
     */
    public static boolean isTmapAdmission(Context context) {
        // Defaults to false until set.
        return PrefsHelper.getInstance(context).getBoolean("tmap_admission", false);
    }


    /**
     * 위치법고지 정보를 json 으로 저장한다
     *
     * @param context context
     * @param data    LegalDialogData
     */
    public static void setLocationRegalDialog(Context context, LegalDialogData data) {
        final Gson gson = new Gson();
        // Stored as the string returned by Gson.t. getLocationRegalDialog reads it back with Gson.k,
        // so both must stay paired with LegalDialogData.
        final String regalData = gson.toJson(data);
        PrefsHelper.getInstance(context).putString("KEY_LOCATION_REGAL_DIALOG", regalData);
    }

    /**
     * 위치법고지 정보를 json 에서 가져온다
     *
     * @param context context
     * @return data LegalDialogData
     */
    public static LegalDialogData getLocationRegalDialog(Context context) {
        final String dataString = PrefsHelper.getInstance(context).getStringOr("KEY_LOCATION_REGAL_DIALOG", null);

        LegalDialogData legalDialogData = null;
        // A missing or blank string returns null without parsing.
        if (!StringUtil.isNullOrBlank(dataString)) {
            final Gson gson = new Gson();
            legalDialogData = gson.fromJson(dataString, LegalDialogData.class);
        }

        return legalDialogData;
    }


    /**
     * 자녀 id 와 현재시간을 목록에 추가한다
     *
     * @param context   context
     * @param childCode childCode
     */
    public static void addGetNowUsageChildId(Context context, String childCode) {
        // The list is one comma-separated string of "childCode/millis" entries. Starting from "",
        // adding A gives "A/123", then adding B gives "A/123,B/456". Adding a child already
        // present appends a second entry instead of updating it. A childCode containing "," or "/"
        // splits wrongly on read.
        ZemCrashlyticsLog.logInfo(context.getClass().getSimpleName(), "setGetNowUsageChildId, id=" + childCode);
        final StringBuilder builder = new StringBuilder();
        final String childInfo = PrefsHelper.getInstance(context).getStringOr("KEY_GET_NOW_USAGE_CHILD_ID", "");
        // The separator is added only when entries already exist, so the string never starts with
        // a comma.
        if (!childInfo.equals("")) {
            builder.append(childInfo);
            builder.append(",");
        }
        builder.append(childCode)
                .append("/")
                .append(System.currentTimeMillis());
        PrefsHelper.getInstance(context).putString("KEY_GET_NOW_USAGE_CHILD_ID", builder.toString());
    }

    /**
     * 목록에서 해당 자녀 id 항목을 제거한다
     *
     * @param context   context
     * @param childCode childCode
     */
    @SuppressWarnings("UnusedReturnValue")
    public static boolean removeGetNowUsageChildId(Context context, String childCode) {

        // Returns true when nothing is stored or when at least one entry matched. Returns false
        // only when entries exist and none matched.
        boolean isFirstIdRemoved = false;

        final String childsInfo = PrefsHelper.getInstance(context).getStringOr("KEY_GET_NOW_USAGE_CHILD_ID", "");
        if (childsInfo.equals("")) {// no childs in preference
            ZemCrashlyticsLog.logInfo(context.getClass().getSimpleName(), "getGetNowUsageChildIds, Childs is null");
            return true;
        } else {
            final String[] childsInfoArray = childsInfo.split(",");
            final StringBuilder builder = new StringBuilder();
            for (int i = 0; i < childsInfoArray.length; i++) {
                final String tempChildInfo = childsInfoArray[i];
                // Matches on the text before the first "/", ignoring case. Every matching entry is
                // removed, not just the first.
                final String childInfo = tempChildInfo.split("/")[0];
                if (childInfo.equalsIgnoreCase(childCode)) {
                    // deletion
                    ZemCrashlyticsLog.logDebug(context.getClass().getSimpleName(), "getGetNowUsageChildIds, Delete child id=" + childCode);
                    isFirstIdRemoved = true;
                } else {
                    if (builder.length() > 0) {// 첫 항목이 아니면 구분자 추가
                        builder.append(",");
                    }
                    builder.append(childsInfoArray[i]);
                }
            }
            // The list is written back even when nothing matched. Removing the last entry stores
            // "", which the getters treat as empty.
            PrefsHelper.getInstance(context).putString("KEY_GET_NOW_USAGE_CHILD_ID", builder.toString());
        }

        return isFirstIdRemoved;
    }


    /**
     * Get child ids and last request time values
     *
     * @param context context
     * @return childsIds "childId/time" 항목 배열, 없으면 null
     */
    public static String[] getGetNowUsageChildIds(Context context) {

        // Returns null, not an empty array, when nothing is stored.
        String[] childsIds = null;

        final String childsInfo = PrefsHelper.getInstance(context).getStringOr("KEY_GET_NOW_USAGE_CHILD_ID", "");
        if (childsInfo.equals("")) {// no childs in preference
            ZemCrashlyticsLog.logInfo(context.getClass().getSimpleName(), "getGetNowUsageChildIds, Childs is null");
        } else {
            ZemCrashlyticsLog.logInfo(context.getClass().getSimpleName(), "getGetNowUsageChildIds, " + childsInfo);
            // Each element is still "childCode/millis" and needs splitting on "/".
            childsIds = childsInfo.split(",");
            ZemCrashlyticsLog.logInfo(context.getClass().getSimpleName(), "getGetNowUsageChildIds, Child count=" + childsIds.length);
        }

        return childsIds;
    }



    /**
     * 자녀 id, 날짜, 현재시간을 목록에 추가한다
     *
     * @param context   context
     * @param childCode childCode
     * @param date      date
     */
    public static void addPowerCheckChildId(Context context, String childCode, String date) {
        // Same list scheme as addGetNowUsageChildId, with three parts per entry:
        // "childCode/date/millis", e.g. "A/d/123". A date containing "/" or "," breaks the split
        // on read.
        ZemCrashlyticsLog.logInfo(context.getClass().getSimpleName(), "setPowerCheckChildIds, id=" + childCode);
        final StringBuilder builder = new StringBuilder();
        final String childInfo = PrefsHelper.getInstance(context).getStringOr("KEY_POWER_CHECK_CHILD_ID", "");
        if (!childInfo.equals("")) {
            builder.append(childInfo);
            builder.append(",");
        }
        builder.append(childCode)
                .append("/")
                .append(date)
                .append("/")
                .append(System.currentTimeMillis());
        PrefsHelper.getInstance(context).putString("KEY_POWER_CHECK_CHILD_ID", builder.toString());
    }

    /**
     * 목록에서 해당 자녀 id 항목을 제거한다
     *
     * @param context   context
     * @param childCode childCode
     */
    public static boolean removePowerCheckChildId(Context context, String childCode) {

        boolean isFirstIdRemoved = false;

        final String childsInfo = PrefsHelper.getInstance(context).getStringOr("KEY_POWER_CHECK_CHILD_ID", "");
        if (childsInfo.equals("")) {// no childs in preference
            ZemCrashlyticsLog.logInfo(context.getClass().getSimpleName(), "PowerCheckChildIds, Childs is null");
            return true;
        } else {
            final String[] childsInfoArray = childsInfo.split(",");
            final StringBuilder builder = new StringBuilder();
            for (int i = 0; i < childsInfoArray.length; i++) {
                final String tempChildInfo = childsInfoArray[i];
                final String childInfo = tempChildInfo.split("/")[0];
                // Matches on the text before the first "/", ignoring case, and removes every
                // matching entry.
                if (childInfo.equalsIgnoreCase(childCode)) {
                    // deletion
                    ZemCrashlyticsLog.logDebug(context.getClass().getSimpleName(), "PowerCheckChildIds, Delete child id=" + childCode);
                    isFirstIdRemoved = true;
                } else {
                    if (builder.length() > 0) {// 첫 항목이 아니면 구분자 추가
                        builder.append(",");
                    }
                    builder.append(childsInfoArray[i]);
                }
            }
            PrefsHelper.getInstance(context).putString("KEY_POWER_CHECK_CHILD_ID", builder.toString());
        }

        // True when nothing is stored or when at least one entry was removed.
        return isFirstIdRemoved;
    }


    /**
     * Get child ids and last request time values
     *
     * @param context context
     * @return childsIds "childId/date/time" 항목 배열, 없으면 null
     */
    public static String[] getPowerCheckChildIds(Context context) {

        // Returns null, not an empty array, when nothing is stored. Each element splits into
        // childCode, date and millis on "/".
        String[] childsIds = null;

        final String childsInfo = PrefsHelper.getInstance(context).getStringOr("KEY_POWER_CHECK_CHILD_ID", "");
        if (childsInfo.equals("")) {// no childs in preference
            ZemCrashlyticsLog.logInfo(context.getClass().getSimpleName(), "PowerCheckChildIds, Childs is null");
        } else {
            ZemCrashlyticsLog.logInfo(context.getClass().getSimpleName(), "PowerCheckChildIds, " + childsInfo);
            childsIds = childsInfo.split(",");
            ZemCrashlyticsLog.logInfo(context.getClass().getSimpleName(), "PowerCheckChildIds, Child count=" + childsIds.length);
        }

        return childsIds;
    }


    public static void setGiftEditBadges(Context context, String zemId, Set<String> badges) {
        // Per-user key of the form zemId + "_KEY_...", so each id has its own badge set.
        PrefsHelper.getInstance(context).putStringSet(zemId + "_KEY_GIFT_EDIT_BADGE", badges);
    }

    public static Set<String> getGiftEditBadges(Context context, String zemId) {
        return PrefsHelper.getInstance(context).getStringSet(zemId + "_KEY_GIFT_EDIT_BADGE");
    }

    public static void setGiftNewBadges(Context context, String zemId, Set<String> badges) {
        PrefsHelper.getInstance(context).putStringSet(zemId + "_KEY_GIFT_NEW_BADGE", badges);
    }

    public static Set<String> getGiftNewBadges(Context context, String zemId) {
        return PrefsHelper.getInstance(context).getStringSet(zemId + "_KEY_GIFT_NEW_BADGE");
    }

    public static void setGiftHopeHomeTime(Context context, String zemId) {
        // Stores the current DateUtil.getNowTimestamp() string, replacing the previous value for
        // this zemId.
        PrefsHelper.getInstance(context).putString(zemId + "_KEY_GIFT_HOPE_HOME_TIME", DateUtil.getNowTimestamp());
    }

    public static String getGiftHopeHomeTime(Context context, String zemId) {
        return PrefsHelper.getInstance(context).getString(zemId + "_KEY_GIFT_HOPE_HOME_TIME");
    }

    public static void setGiftChallengeHomeTime(Context context, String zemId) {
        PrefsHelper.getInstance(context).putString(zemId + "_KEY_GIFT_CHALLENGE_HOME_TIME", DateUtil.getNowTimestamp());
    }

    public static String getGiftChallengeHomeTime(Context context, String zemId) {
        return PrefsHelper.getInstance(context).getString(zemId + "_KEY_GIFT_CHALLENGE_HOME_TIME");
    }

    public static void setGiftReceiveHomeTime(Context context, String zemId) {
        PrefsHelper.getInstance(context).putString(zemId + "_KEY_GIFT_RECEIVE_HOME_TIME", DateUtil.getNowTimestamp());
    }

    public static String getGiftReceiveHomeTime(Context context, String zemId) {
        return PrefsHelper.getInstance(context).getString(zemId + "_KEY_GIFT_RECEIVE_HOME_TIME");
    }

    public static void setMessageBoxGiftBadgeTypes(Context context, String zemIdString, Set<String> badges) {
        PrefsHelper.getInstance(context).putStringSet(zemIdString + "_KEY_MESSAGE_BOX_GIFT_BADGE_TYPE", badges);
    }

    public static Set<String> getMessageBoxGiftBadgeTypes(Context context, String zemIdString) {
        return PrefsHelper.getInstance(context).getStringSet(zemIdString + "_KEY_MESSAGE_BOX_GIFT_BADGE_TYPE");
    }

    public static void setMessageBoxHabitBadgeTypes(Context context, String zemIdString, Set<String> badges) {
        PrefsHelper.getInstance(context).putStringSet(zemIdString + "_KEY_MESSAGE_BOX_HABIT_BADGE_TYPE", badges);
    }

    public static Set<String> getMessageBoxHabitBadgeTypes(Context context, String zemIdString) {
        return PrefsHelper.getInstance(context).getStringSet(zemIdString + "_KEY_MESSAGE_BOX_HABIT_BADGE_TYPE");
    }

    public static void setMessageBoxReqBadgeTypes(Context context, Set<String> badges) {
        // Not scoped by zemId, unlike the other badge sets, so one set is shared by all ids.
        PrefsHelper.getInstance(context).putStringSet("KEY_MESSAGE_BOX_REQ_BADGE_TYPE", badges);
    }

    public static Set<String> getMessageBoxReqBadgeTypes(Context context) {
        return PrefsHelper.getInstance(context).getStringSet("KEY_MESSAGE_BOX_REQ_BADGE_TYPE");
    }

    public static void setEventPopupNotShowDate(Context context, String zemId, long time) {
        // There is no "_" between zemId and the suffix, unlike the other per-user keys. The getter
        // builds the same form, so both must change together or stored values are lost.
        PrefsHelper.getInstance(context).putLong(zemId + "KEY_EVENT_POPUP_DATE_NOT_SHOW_7DAY", time);
    }

    public static long getEventPopupNotShowDate(Context context, String zemId) {
        return PrefsHelper.getInstance(context).getLong(zemId + "KEY_EVENT_POPUP_DATE_NOT_SHOW_7DAY");
    }


    /**
     * 현재 설정값을 SettingsSnapshot 으로 만들어 반환한다
     *
     * @param context context
     */
    public static SettingsSnapshot buildSettingsSnapshot(Context context) {
        // 로컬설정이 비어있는 경우 기본값으로 초기화
        AppSettings.initDefaults(context, false);

        // initDefaults above must run first. Otherwise unset values read as -1 and every flag
        // below reports true.
        final SettingsSnapshot s = new SettingsSnapshot();

        // Setings items (bit flags)
        s.talkPushEnabled = AppSettings.isTalkEnabled(context);
        s.habitPushEnabled = AppSettings.isHabitEnabled(context);
        s.classPushEnabled = AppSettings.isGiftEnabled(context);
        s.exerciseStartPushEnabled = AppSettings.isLocationEnabled(context);
        s.exerciseWatchPushEnabled = AppSettings.isZoneEnabled(context);
        s.exerciseMissionPushEnabled = AppSettings.isModeManageEnabled(context);
        s.overlayPushEnabled = AppSettings.isOpinionEnabled(context);
        s.solutionPushEnabled = AppSettings.isSchoolEnabled(context);
        s.rhythmPushEnabled = AppSettings.isEventEnabled(context);

        // Sound flags
        s.soundEnabled = AppSettings.isSoundFlagFour(context);
        s.vibrateEnabled = AppSettings.isSoundFlagTwo(context);
        s.muteEnabled = AppSettings.isSoundFlagOne(context);

        return s;
    }


}
