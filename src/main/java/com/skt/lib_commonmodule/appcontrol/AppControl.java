/*
 * Holds the device's supervision settings (a ModeConfig) in a static field, shared through a
 * lazily created singleton. From them it works out which management mode, category and daily time
 * window are in force, and how many minutes are left or allowed. updateSupervision puts in a new
 * config and checks promise-mode state against the copy last saved in preferences. It saves the
 * new copy only at the end, and the lookups see real data only after it has run. Promise-mode
 * usage is stored per day in preferences under keys built from the zem id and a yyyyMMdd server
 * date, and the blacklist is read again from preferences on each request. Time windows are HHmm
 * strings and may wrap past midnight.
 */
package com.skt.lib_commonmodule.appcontrol;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import app.res.StringRes;

import com.skt.lib_commonmodule.network.params.CoreDataResponse;
import com.skt.lib_commonmodule.util.DateTimeUtils;
import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.lib_commonmodule.util.PrefsHelper;
import com.skt.lib_commonmodule.util.StringUtil;

import usage.AppMode;
import usage.AppSummary;
import usage.AppSummaryListResponse;
import usage.GiftRecord;
import usage.MakingRecord;
import usage.ModeConfig;
import usage.ModeSession;
import usage.PromiseInfo;
import usage.TimeWindow;
import usage.UsageStats;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import util2.AppSettings;
import util2.ZemLog;
import util2.ZemCrashlyticsLog;

/**
 * 어플 구동을 제한/감시한다.
 *
 * */
public class AppControl {
    /**
     * Log tag passed to ZemCrashlyticsLog by the static blacklist and usage helpers.
     */
    public static final String TAG = "a";

    /**
     * Created once by getInstance; the nested BlacklistHolder and getControlTitle read it
     * directly, so getInstance must have run before them.
     */
    private static AppControl instance;
    /**
     * Context kept from the first getInstance call; later calls with another context do not
     * replace it.
     */
    private Context appContext;
    /**
     * Current configuration, static so the static hasModes check and all instance lookups see the
     * same object; null until updateSupervision runs or getSupervision creates an empty one.
     */
    private static ModeConfig supervision;
    /**
     * Last response passed to saveCoreData; only written in this class, since loadCoreData reads
     * preferences instead.
     */
    private static CoreDataResponse coreData;

    private AppControl(Context context) {
        this.appContext = context;
    }

    /**
     * Lazy creation without synchronization: the first caller's context becomes the stored one,
     * and the context argument of any later call is ignored.
     */
    public static AppControl getInstance(Context context) {
        if (instance == null) {
            instance = new AppControl(context);
        }
        return instance;
    }

    /**
     * Returns null if getInstance has not yet run; BlacklistHolder uses it to reach the context
     * without being given one.
     */
    static AppControl getCachedInstance() {
        return instance;
    }

    /**
     * 현재 설정 정보를 리턴한다. 없으면 새로 생성한다.
     */
    public ModeConfig getSupervision() {
        // An empty ModeConfig is cached here, so callers never get null, but its fields stay null
        // until updateSupervision supplies real data.
        if (supervision == null) {
            supervision = new ModeConfig();
        }
        return supervision;
    }

    /**
     * 현재 설정된 약속정보
     */
    public PromiseInfo getPromiseInfo() {
        // May be null when the config has no promise section; isFocusModeActive and
        // isPromiseModeRestricted read its complete flag without a null check.
        return getSupervision().promise;
    }

    /**
     * 현재 관리 방법 설정 값이 없거나 Default 값을 리턴한다.
     */
    public ModeSession getCurrentMode() {
        ModeSession current = getSupervision().selection;
        // With no selection, a default mode is built anew on every call and is not stored, so
        // changes made to it are lost.
        if (current == null) {
            current = createDefaultMode();
        }
        return current;
    }

    /**
     * Default 관리 방법을 생성한다.
     *
     * @return 관리 방법
     */
    public ModeSession createDefaultMode() {
        // Uses mode M001 with the idx and name of the MM02 category; both are null when the
        // category list is empty or has no MM02 entry.
        ModeSession modeInfo = new ModeSession();
        modeInfo.mode = "M001";
        modeInfo.idx = findIdxByType("MM02");
        modeInfo.displayName = findNameByType("MM02");
        return modeInfo;
    }

    /**
     * 관리 유형으로 관리 방법을 생성한다.
     *
     * @param type 관리 유형
     * @return 관리 방법
     */
    public ModeSession createModeInfo(String type) {
        // Same as createDefaultMode but for any category type; getDisplayMode calls it with MM01.
        ModeSession modeInfo = new ModeSession();
        modeInfo.mode = "M001";
        modeInfo.idx = findIdxByType(type);
        modeInfo.displayName = findNameByType(type);
        return modeInfo;
    }

    /**
     * 감시 모드를 생성한다.
     *
     * @param giftRecordId 선물 기록 아이디
     * @param giftIdx      선물 카테고리 아이디
     * @return 감시요청 객체
     */
    public static GiftRecord createSupervisionRequest(String giftRecordId, String giftIdx) {
        // Builds a gift record with complete set to "0"; static because it reads no configuration.
        GiftRecord mcionGiftRecord = new GiftRecord();
        mcionGiftRecord.giftRecordId = giftRecordId;
        mcionGiftRecord.giftIdx = giftIdx;
        mcionGiftRecord.complete = "0";
        return mcionGiftRecord;
    }

    /**
     * 활성화된 관리 유형을 리턴한다.
     */
    public AppMode getCurrentCategory() {
        // Looks up the category of the current mode's idx and falls back to the MM02 category; the
        // result is null only when neither is found, for example when the category list is empty.
        AppMode category = findModeByIdx(getCurrentMode().idx);
        if (category == null) {
            category = findCategoryByType("MM02");
        }
        return category;
    }

    /**
     * 현재 관리 방법에 해당하는 설정 정보를 리턴한다.
     *
     * @param idx 관리 아이디
     * @return 해당 정보.
     */
    public AppMode findModeByIdx(String idx) {
        // hasModes is true when the list is missing or empty, so the loop runs only over a
        // non-empty list; the first entry whose idx matches wins.
        if (!hasModes()) {
            for (AppMode appMode : getSupervision().supervision) {
                if (appMode.idx.equals(idx)) {
                    return appMode;
                }
            }
        }
        return null;
    }

    /**
     * 현재 관리 유형에 해당하는 설정 정보를 리턴한다.
     *
     * @param type 관리 아이디
     * @return 해당 정보.
     */
    public AppMode findCategoryByType(@NonNull String type) {
        // The argument is the receiver of equals, so entries with a null type never match and do
        // not throw.
        if (!hasModes()) {
            for (AppMode appMode : getSupervision().supervision) {
                if (type.equals(appMode.type)) {
                    return appMode;
                }
            }
        }
        return null;
    }

    /**
     * 현재 관리 유형에 해당하는 관리 아이디를 리턴한다.
     *
     * @param type 관리 유형
     * @return 관리 아이디
     */
    public String findIdxByType(@NonNull String type) {
        // Returns the idx of the first entry of this type, or null; createDefaultMode and
        // createModeInfo depend on it.
        if (!hasModes()) {
            for (AppMode appMode : getSupervision().supervision) {
                if (type.equals(appMode.type)) {
                    return appMode.idx;
                }
            }
        }
        return null;
    }

    /**
     * 관리 아이디에 해당하는 관리 방법 이름을 리턴한다.
     *
     * @param idx 관리 아이디
     * @return 해당 정보.
     */
    public String findNameByIdx(String idx) {
        // Fills a missing display name, both when a new config arrives and in getDisplayMode.
        if (!hasModes()) {
            for (AppMode appMode : getSupervision().supervision) {
                if (appMode.idx.equals(idx)) {
                    return appMode.name;
                }
            }
        }
        return null;
    }

    /**
     * 현재 관리 유형에 해당하는 관리 방법 이름을 리턴한다.
     *
     * @param type 관리 유형
     * @return 해당 정보.
     */
    public String findNameByType(@NonNull String type) {
        // Returns the name of the first entry of this type, or null when nothing matches or the
        // list is empty.
        if (!hasModes()) {
            for (AppMode appMode : getSupervision().supervision) {
                if (type.equals(appMode.type)) {
                    return appMode.name;
                }
            }
        }
        return null;
    }

    /**
     * 무료중 마지막 관리방법을 리턴한다.
     *
     * @return 관리방법
     */
    public ModeSession getDisplayMode() {
        // The default mode is the fallback when no branch picks another, or when the chosen
        // history entry is null.
        ModeSession modeInfo = createDefaultMode();
        ModeSession current = getCurrentMode();
        // The branch order is shared with getControlTitle, getRemainMinutes and getMaxMinutes:
        // M007 first, then an active time window, then promise mode M010, then anything else. For
        // M007 and for the last case, the most recent history entry is shown.
        if ("M007".equals(current.mode)) {
            if (getSupervision().history != null && !getSupervision().history.isEmpty()) {
                modeInfo = getSupervision().history.get(getSupervision().history.size() - 1);
            }
        } else if (isInTimeSlot()) {
            // Inside the time window the current mode itself is shown.
            modeInfo = getCurrentMode();
        } else if ("M010".equals(current.mode)) {
            // Promise mode outside the time window is shown as the MM01 category.
            modeInfo = createModeInfo("MM01");
        } else {
            if (getSupervision().history != null && !getSupervision().history.isEmpty()) {
                modeInfo = getSupervision().history.get(getSupervision().history.size() - 1);
            }
        }
        if (modeInfo == null) {
            modeInfo = createDefaultMode();
        }
        // Fills a blank name from the category list; this writes into the chosen object, which may
        // be a history entry or the stored selection.
        if (StringUtil.isNullOrBlank(modeInfo.displayName)) {
            modeInfo.displayName = AppControl.getInstance(appContext).findNameByIdx(modeInfo.idx);
        }
        return modeInfo;
    }

    /**
     * 관리 방법 목록이 비어 있는지 리턴한다.
     */
    public static boolean hasModes() {
        // True when there is no config, no category list or an empty one; every lookup below then
        // returns null.
        return supervision == null || supervision.supervision == null || supervision.supervision.isEmpty();
    }

    /**
     * Builds the title with the same branch order as getDisplayMode; it reads the static instance
     * instead of this, which is the same object once getInstance has run.
     */
    public String getControlTitle() {
        // A dated mode has both a start and an end date; without them only an active time window
        // gives a title, and otherwise the result is null.
        if (!StringUtil.isNullOrBlank(instance.getCurrentMode().startDate) && !StringUtil.isNullOrBlank(instance.getCurrentMode().endDate)) {
            String title = appContext.getString(StringRes.control_free_mode_item);
            String type = instance.getCurrentMode().mode;
            // The display mode's name replaces the generic free-mode string when it is not blank.
            String dispMode = instance.getDisplayMode().displayName;
            if (!StringUtil.isNullOrBlank(dispMode)) {
                title = dispMode;
            }
            if ("M007".equals(type)) {
                return title + appContext.getString(StringRes.control_mode_item);
            } else if (instance.isInTimeSlot()) {
                return instance.getCurrentMode().displayName + appContext.getString(StringRes.control_mode_item);
            } else {
                if ("M010".equals(type)) {
                    // Promise mode outside the time window always uses the focus-mode string, not
                    // the display name.
                    return appContext.getString(StringRes.control_focus_mode_item) + appContext.getString(StringRes.control_mode_item);
                } else {
                    return title + appContext.getString(StringRes.control_mode_item);
                }
            }
        } else if (instance.isInTimeSlot()) {
            return instance.getCurrentMode().displayName + appContext.getString(StringRes.control_mode_item);
        } else {
            return null;
        }
    }

    /**
     * Reads the saved config for the given zem id, not the one in memory, so it works for any
     * user; the type argument is compared with each entry's idx.
     */
    public static String getModeName(Context context, String zemId, String type) {
        ModeConfig config = AppControl.loadSupervision(context, zemId);
        if (config == null) {
            // No saved config gives an empty string, while a saved config with no match gives only
            // the suffix.
            return "";
        }
        String dispMode = "";
        for (AppMode appMode : config.supervision) {
            if (type.equals(appMode.idx)) {
                dispMode = appMode.name;
                break;
            }
        }

        return dispMode + "모드";
    }

    /**
     * 현재 관리 방법의 시간대 정보를 리턴한다.
     */
    public TimeWindow getTimeSlot() {
        // The time window is kept in the config's sleep field and is shared by every mode.
        return getSupervision().sleep;
    }

    /**
     * 현재 현재 관리 방법의 시간대 정보가 있는지 리턴한다.
     */
    public boolean hasTimeSlot() {
        // Only the start time is checked; getEndTime may still be null, so callers check it again.
        return !StringUtil.isNullOrBlank(getStartTime());
    }

    /**
     * 현재 관리 방법의 종료 시간을 리턴한다.
     */
    public String getEndTime() {
        TimeWindow timeSlot = getTimeSlot();
        if (timeSlot == null || StringUtil.isNullOrBlank(timeSlot.endTime)) {
            return null;
        }

        // A midnight end is written back as 2400 in the shared config, so a window ending at
        // midnight compares as later than any start time that day.
        if ("0000".equals(timeSlot.endTime)) {
            timeSlot.endTime = "2400";
        }

        return timeSlot.endTime;
    }

    /**
     * 현재 관리 방법의 시작 시간을 리턴한다.
     */
    public String getStartTime() {
        TimeWindow timeSlot = getTimeSlot();
        if (timeSlot == null || StringUtil.isNullOrBlank(timeSlot.startTime)) {
            return null;
        }

        // A start of 2400 is written back as 0000 in the shared config, so it compares as the
        // start of the day.
        if ("2400".equals(timeSlot.startTime)) {
            timeSlot.startTime = "0000";
        }

        return timeSlot.startTime;
    }

    /**
     * 현재 시간이 현재 관리 방법 시간 대에 포함되어 있는지 리턴한다.
     */
    public boolean isInTimeSlot() {
        boolean inTimeSlot = false;
        if (hasTimeSlot()) {
            String currentTime = DateUtil.getNowFormatted("HHmm");
            String startTime = getStartTime();
            String endTime = getEndTime();

            if (!StringUtil.isNullOrBlank(currentTime) && !StringUtil.isNullOrBlank(startTime) && !StringUtil.isNullOrBlank(endTime)) {
                // A non-negative span from start to end means the window lies within one day, so
                // now must be at or after the start and before the end. A negative span means the
                // window wraps past midnight, so either condition is enough. Example: for 2200 to
                // 0700, 2330 passes the first test, 0600 passes the second, and 1200 passes
                // neither.
                long timeSlot = DateUtil.millisBetween(startTime, endTime, "HHmm");
                if (timeSlot >= 0) {
                    inTimeSlot = DateUtil.millisBetween(startTime, currentTime, "HHmm") >= 0 &&
                            DateUtil.millisBetween(currentTime, endTime, "HHmm") > 0;
                } else {
                    inTimeSlot = DateUtil.millisBetween(startTime, currentTime, "HHmm") >= 0 ||
                            DateUtil.millisBetween(currentTime, endTime, "HHmm") > 0;
                }
            }
        }

        return inTimeSlot;
    }

    /**
     * 약속 모드 남은 사용 시간(분)
     */
    public int getPromiseModeRemain() {
        // The duration last stored by updateSupervision, in minutes; parseInt throws if the stored
        // value is not a number.
        int duration = Integer.parseInt(AppSettings.getModePromiseDuration(appContext));
        ZemCrashlyticsLog.logDebug("TEST_LOG", "getPromiseModeRemain prefDuration = " + duration);
        // A positive duration in the current promise takes precedence over the stored one; a
        // non-positive stored value is clamped to zero.
        if (!StringUtil.isNullOrBlank(getPromiseInfo().duration) && Integer.parseInt(getPromiseInfo().duration) > 0) {
            duration = Integer.parseInt(getPromiseInfo().duration);
        } else if (duration <= 0) {
            duration = 0;
        }
        ZemCrashlyticsLog.logDebug("TEST_LOG", "getPromiseModeRemain Check First duration = " + duration);
        // For promise type T001 the weekend minutes are added on days 1 and 7 of
        // DateUtil.getDayOfWeek, the same test used by getMaxMinutes and updateSupervision.
        if ("T001".equals(getPromiseInfo().promiseType) && !StringUtil.isNullOrBlank(getPromiseInfo().weekend)
                && Integer.parseInt(getPromiseInfo().weekend) > 0) {
            int dayOfWeek = DateUtil.getDayOfWeek(DateUtil.getNowTimestamp());
            if (dayOfWeek == 1 || dayOfWeek == 7) {
                duration += Integer.parseInt(getPromiseInfo().weekend);
            }
        }
        // 분 단위 약속 시간을 초 단위로 변환
        int totalSeconds = duration * 60;
        // Stored usage values are subtracted from the count of seconds, so they are read as
        // seconds.
        int remainTime;
        // For T002 the budget runs from the mode's start date, whose first 8 characters are taken
        // as yyyyMMdd. Each day's own stored usage is subtracted, from the start date up to but
        // not including today.
        if ("T002".equals(getPromiseInfo().promiseType)) {
            String today = DateTimeUtils.formatServerTime(appContext, "yyyyMMdd");
            String date;
            if (StringUtil.isNullOrBlank(getCurrentMode().startDate)) {
                date = today;
            } else {
                date = getCurrentMode().startDate.substring(0, 8);
            }
            remainTime = totalSeconds;
            // The loop stops when it reaches today or an empty date; days with no stored record
            // subtract nothing.
            for (; !date.isEmpty() && !date.equals(today); date = DateUtil.addDays(date, 1)) {
                UsageStats usage = getPromiseUsageByDate(appContext, date);
                if (usage != null && !StringUtil.isNullOrBlank(usage.usages)) {
                    remainTime -= Integer.parseInt(usage.usages);
                }
            }
        } else {
            remainTime = totalSeconds;
        }
        // Today's usage is subtracted for every promise type; getPromiseUsage falls back to an
        // undated key when there is no record for today.
        UsageStats todayUsage = getPromiseUsage(appContext);
        if (todayUsage != null && !StringUtil.isNullOrBlank(todayUsage.usages)) {
            remainTime -= Integer.parseInt(todayUsage.usages);
            ZemCrashlyticsLog.logDebug("TEST_LOG", "getPromiseModeRemain Check First appUsageList_mTotalUsages = " + todayUsage.usages);
        }
        ZemCrashlyticsLog.logDebug("TEST_LOG", "getPromiseModeRemain Check First remainTime = " + remainTime);
        // A used-up budget reports zero instead of a negative value.
        if (remainTime < 0) {
            ZemCrashlyticsLog.logDebug("TEST_LOG", "getPromiseModeRemain Check First remainTime return 0");
            return 0;
        }
        // Caps the result at the full budget, so negative stored usage cannot raise it. Example: a
        // 90-minute promise gives 5400 seconds; with 1000 seconds used, 4400 remain, and rounding
        // up gives (4400 + 60) / 60 = 74 minutes.
        if (totalSeconds >= remainTime) {
            totalSeconds = remainTime;
        }
        // 초 단위를 분 단위로 올림
        return (totalSeconds % 60 != 0 ? totalSeconds + 60 : totalSeconds) / 60;
    }

    /**
     * 사용 가능 시간
     */
    public int getRemainMinutes() {
        // Dated modes follow the getDisplayMode branch order; undated ones count only an active
        // time window.
        if (!StringUtil.isNullOrBlank(getCurrentMode().startDate) && !StringUtil.isNullOrBlank(getCurrentMode().endDate)) {
            String type = getCurrentMode().mode;
            String endDate = getCurrentMode().endDate;
            // Minutes until the end date, plus one so a partial minute counts: 29 minutes 59
            // seconds left gives 30. The result is capped by getMaxMinutes.
            int endTime = (int) (DateUtil.millisBetween(DateUtil.getNowTimestamp(), endDate, "yyyyMMddHHmmss") / 1000 / 60) + 1;
            if (endTime > getMaxMinutes()) {
                endTime = getMaxMinutes();
            }

            if ("M007".equals(type)) {
                return endTime;
            } else if (isInTimeSlot()) {
                // Minutes left in the time window, rounded up the same way and capped by
                // getMaxMinutes.
                int timeSlot = (int) (getRemainMillis() / 1000 / 60) + 1;
                if (timeSlot > getMaxMinutes()) {
                    timeSlot = getMaxMinutes();
                }
                return timeSlot;
            } else if ("M010".equals(type)) {
                // Promise mode outside the time window uses the usage-based budget instead of the
                // end date.
                return getPromiseModeRemain();
            } else {
                return endTime;
            }


        } else if (isInTimeSlot()) {
            int timeSlot = (int) (getRemainMillis() / 1000 / 60) + 1;

            if (timeSlot > getMaxMinutes()) {
                timeSlot = getMaxMinutes();
            }
            return timeSlot;
        } else {
            // Neither dates nor an active window means no usable time.
            return 0;
        }
    }

    /**
     * 약속시간이 남아있는지 판별여부
     */
    public int getPromiseDuration() {
        // Parses the current mode's durationRemain; a blank value counts as zero and a non-numeric
        // one throws.
        String duration = getCurrentMode().durationRemain;
        if (!StringUtil.isNullOrBlank(duration)) {
            return Integer.parseInt(duration);
        }
        return 0;
    }

    /**
     * 현재 관리 방법의 최대 사용 시간(분)
     */
    public int getMaxMinutes() {

        // The cap that getRemainMinutes applies, chosen by the same branch order.
        if (!StringUtil.isNullOrBlank(getCurrentMode().startDate) && !StringUtil.isNullOrBlank(getCurrentMode().endDate)) {
            String type = getCurrentMode().mode;
            long maxMinutes;
            // Whole minutes from start date to end date, truncated.
            maxMinutes = DateUtil.millisBetween(getCurrentMode().startDate, getCurrentMode().endDate, "yyyyMMddHHmmss") / 1000 / 60;


            if ("M007".equals(type)) {
                return (int) maxMinutes;
            } else if (isInTimeSlot()) {
                // Inside the time window the cap is the window's full length, measured across
                // midnight when the window wraps.
                return (int) (getTimeSlotMillis() / 1000 / 60);
            } else if ("M010".equals(type)) {
                // Promise mode takes the promise duration in minutes, plus the weekend minutes for
                // T001 on days 1 and 7; the duration must be a numeric string here.
                int duration = Integer.parseInt(getPromiseInfo().duration);
                if ("T001".equals(getPromiseInfo().promiseType) && !StringUtil.isNullOrBlank(getPromiseInfo().weekend)) {
                    int weekend = Integer.parseInt(getPromiseInfo().weekend);
                    if (weekend > 0) {
                        int dayofweek = DateUtil.getDayOfWeek(DateUtil.getNowTimestamp());
                        if (dayofweek == 1 || dayofweek == 7) {
                            duration += Integer.parseInt(getPromiseInfo().weekend);
                        }
                    }
                }
                return duration;
            } else {
                return (int) maxMinutes;
            }
        } else if (isInTimeSlot()) {
            return (int) (getTimeSlotMillis() / 1000 / 60);
        } else {
            return 0;
        }
    }


    /**
     * 보여지는 종료 시간
     */
    public long getRemainMillis() {
        // Milliseconds until the window ends, or zero when there is no window; callers divide the
        // result into minutes.
        long endTime = 0;
        if (hasTimeSlot()) {
            String currentTime = DateUtil.getNowFormatted("HHmm");
            String startTime = getStartTime();
            String tempEndTime = getEndTime();

            if (!StringUtil.isNullOrBlank(currentTime) && !StringUtil.isNullOrBlank(startTime) && !StringUtil.isNullOrBlank(tempEndTime)) {
                // Within one day the remaining time is simply now to end. In a wrapping window
                // after its start, the rest of today up to 2400 is added to the morning part;
                // before the start it is now to end. Example: for 2200 to 0700 at 2330, 30 minutes
                // plus 7 hours gives 27,000,000 ms.
                long timeSlot = DateUtil.millisBetween(startTime, tempEndTime, "HHmm");
                if (timeSlot >= 0) {
                    endTime = DateUtil.millisBetween(currentTime, tempEndTime, "HHmm");
                } else {
                    if (DateUtil.millisBetween(startTime, currentTime, "HHmm") >= 0) {
                        endTime = DateUtil.millisBetween(currentTime, "2400", "HHmm")
                                + DateUtil.millisBetween("0000", tempEndTime, "HHmm");
                    } else {
                        endTime = DateUtil.millisBetween(currentTime, tempEndTime, "HHmm");
                    }
                }
            }
        }

        // Outside a same-day window the span comes out negative, so it is clamped to zero.
        return endTime >= 0 ? endTime : 0;
    }

    /**
     * 총 시간대 띨리 초
     */
    public long getTimeSlotMillis() {
        long timeSlotMillis = 0;
        if (hasTimeSlot()) {
            String slotEnd = getEndTime();
            String slotStart = getStartTime();

            if (!StringUtil.isNullOrBlank(slotStart) && !StringUtil.isNullOrBlank(slotEnd)) {
                // Full window length; when the end is before the start, the two parts on either
                // side of midnight are added, so 2200 to 0700 gives 2 plus 7 hours, 32,400,000 ms.
                timeSlotMillis = DateUtil.millisBetween(slotStart, slotEnd, "HHmm");

                if (timeSlotMillis < 0) {
                    timeSlotMillis = DateUtil.millisBetween(slotStart, "2400", "HHmm")
                            + DateUtil.millisBetween("0000", slotEnd, "HHmm");
                }
            }
        }

        return timeSlotMillis;
    }

    /**
     * 주어진 시간을 기준으로 00시간00분을 만든다.
     *
     * @param ms 시간
     * @return 00시간 00분
     */
    public String formatTime(long ms) {
        // Although the parameter is named ms, the value is split by 60 into hours and minutes, so
        // it is read as minutes: 135 gives "02시간 15분".
        if (ms <= 0) {
            return "00시간 00분";
        }
        int hour = (int) (ms / 60);
        int minute = (int) (ms - hour * 60);

        return String.format("%02d시간 %02d분", hour, minute);
    }

    /**
     * Parses a minute count from a string; blank input gives zero hours and minutes, and a
     * non-numeric string throws NumberFormatException.
     */
    public String formatDurationString(String ms) {
        if (StringUtil.isNullOrBlank(ms)) {
            return "00시간 00분";
        }
        return formatTime(Long.parseLong(ms));
    }

    /**
     * 문자열 시간를 분으로 변환한다.
     * <b>0045</b> 를 입력하면 00시간45분 으로 인식하여 <b>45</b>
     *
     * @param time 분을 계산할 시간 스트링
     * @return 계산된 전체 분
     */
    public String toMinutes(String time) {
        if (StringUtil.isNullOrBlank(time)) {
            return "0";
        }
        // A three-digit value is padded on the left, so "930" becomes "0930" and gives 9 * 60 + 30
        // = 570.
        if (time.length() == 3) {
            time = "0" + time;
        }
        int minute = 0;
        int hour = Integer.parseInt(time.substring(0, 2)) * 60;
        int min = Integer.parseInt(time.substring(2, 4));
        minute = (hour + min);
        return "" + minute;
    }

    /**
     * 주어진 시간을 기준으로 0000 형태로 만든다.
     *
     * @param ms 시간
     * @return 0000
     */
    public String formatHhmm(long ms) {
        // Inverse of toMinutes: 570 gives "0930", and zero or negative input gives "0000".
        if (ms <= 0) {
            return "0000";
        }
        int hour = (int) (ms / 60);
        int minute = (int) (ms - hour * 60);

        return String.format("%02d%02d", hour, minute);
    }

    /**
     * 주어진 시간을 기준으로 0000 형태로 만든다.
     *
     * @param ms 시간
     * @return 0000
     */
    public String formatHhmmString(String ms) {
        // Blank input gives "0000"; otherwise the string must parse as a long.
        if (StringUtil.isNullOrBlank(ms)) {
            return "0000";
        }
        return formatHhmm(Long.parseLong(ms));
    }

    /**
     * 주어진 형식의 문자열로 변경한다.
     *
     * @param time HHmm 형식의 시간
     * @return 문자열
     */
    @SuppressLint("SimpleDateFormat")
    public String formatTime(String time) {
        // The output has the Korean AM/PM marker and a 12-hour clock, so "1330" comes out as "오후
        // 01:30".
        SimpleDateFormat writeFormat = new SimpleDateFormat("aa hh:mm", Locale.KOREA);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat readFormat = new SimpleDateFormat("HHmm", Locale.KOREA);
        Calendar calendar = Calendar.getInstance();

        // A null time leaves the calendar at the current moment, so the current time is formatted;
        // a time that cannot be parsed gives an empty string.
        if (time != null) {
            try {
                calendar.setTime(readFormat.parse(time));
            } catch (ParseException e) {
                return "";
            }
        }

        return writeFormat.format(calendar.getTime());
    }

    /**
     * 설정값 업데이트
     */
    public synchronized void updateSupervision(ModeConfig supervision, String zemId) {
        // A null config is ignored, so the previous one stays both in memory and in preferences.
        if (supervision == null) {
            return;
        }

        // The parameter has the same name as the static field, so the static field is set
        // explicitly; it must be set before the name lookup below, which reads the category list
        // from the new config.
        AppControl.supervision = supervision;

        if(supervision.selection!=null && StringUtil.isNullOrBlank(supervision.selection.displayName)){
            supervision.selection.displayName = findNameByIdx(supervision.selection.idx);
        }

        // 서버에서 내려온 모드가 약속모드 인 경우
        if ("M010".equals(getCurrentMode().mode)) {
            // Promise mode always shows the fixed name "약속", replacing any name filled in above.
            AppControl.supervision.selection.displayName = "약속";
            PromiseInfo savedPromiseInfo = supervision.promise;
            // 데이터 존재 체크
            if (savedPromiseInfo != null && !StringUtil.isNullOrBlank(savedPromiseInfo.promiseType)) {
                // The new duration is stored as the fallback that getPromiseModeRemain reads.
                AppSettings.setModePromiseDuration(appContext, AppControl.supervision.promise.duration);
                // Loaded before saveSupervision runs at the end of this method, so this is still
                // the config saved by the previous update.
                ModeConfig prevSupervision = AppControl.loadSupervision(appContext, zemId);

                // 데이터 존재 체크
                if (prevSupervision != null) {
                    PromiseInfo prevPromiseInfo = prevSupervision.promise;

                    // 데이터 존재 체크
                    if (prevPromiseInfo != null && !StringUtil.isNullOrBlank(prevPromiseInfo.promiseType)) {
                        // 약속 유형이 변한 경우
                        if (!savedPromiseInfo.promiseType.equals(prevPromiseInfo.promiseType)) {
                            // A changed promise type sets today's usage to zero, writes null over
                            // the previous-supervision key and zeroes the earlier days of this
                            // week, so the new promise starts with no usage.
                            AppControl.initPromiseUsage(appContext);
                            syncPromiseUsages(appContext);

                            // 약속 유형이 동일 한 경우
                        } else {

                            // Same type: both durations, with weekend minutes added on days 1 and
                            // 7, are compared, and when the new total is larger, a selection type
                            // of "1" and a complete flag of "1" are both reset to "0". Example: a
                            // 60-minute promise raised to 90 lifts a finished promise.
                            if (!StringUtil.isNullOrBlank(AppControl.supervision.promise.duration)
                                    && !StringUtil.isNullOrBlank(prevPromiseInfo.duration)) {
                                int prevDuration = 0;
                                int savedDuration = 0;

                                prevDuration = Integer.parseInt(prevPromiseInfo.duration);
                                savedDuration = Integer.parseInt(AppControl.supervision.promise.duration);

                                int dayOfWeek = DateUtil.getDayOfWeek(DateUtil.getNowTimestamp());
                                if (dayOfWeek == 1 || dayOfWeek == 7) {
                                    if (!StringUtil.isNullOrBlank(prevPromiseInfo.weekend)) {
                                        prevDuration += Integer.parseInt(prevPromiseInfo.weekend);
                                    }
                                    if (!StringUtil.isNullOrBlank(AppControl.supervision.promise.weekend)) {
                                        savedDuration += Integer.parseInt(AppControl.supervision.promise.weekend);
                                    }
                                }
                                // 현재 설정 시간이 저장 시간 보다 큰 경우
                                if (savedDuration > prevDuration) {
                                    if ("M010".equals(supervision.selection.mode) && "1".equals(AppControl.supervision.selection.type)) {
                                        AppControl.supervision.selection.type = "0";
                                    }
                                    if ("1".equals(AppControl.supervision.promise.complete)) {
                                        AppControl.supervision.promise.complete = "0";
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // 간만에 수정 쌓인 약속 미 확인 건에 대한 처리
        if ((instance.getPromiseInfo() != null) && (instance.getPromiseInfo().makingRecord != null)) {
            // An unconfirmed making record (confirmStatus "0") whose regDate is at least
            // 604,800,000 ms (7 × 24 × 3600 × 1000, one week) before the server time is replaced
            // with an empty record.
            String confirmStatus = instance.getPromiseInfo().makingRecord.confirmStatus;
            if (!StringUtil.isNullOrBlank(confirmStatus) && "0".equals(confirmStatus)) {
                String reqTime = instance.getPromiseInfo().makingRecord.regDate;
                if (!StringUtil.isNullOrBlank(reqTime)) {
                    // 일주일 이상 지난 경우
                    if (DateUtil.millisBetween(reqTime, DateTimeUtils.formatServerTime(appContext, "yyyyMMddHHmmss"), "yyyyMMddHHmmss") >= 604800000L) {
                        AppControl.supervision.promise.makingRecord = new MakingRecord();
                    }
                }
            }
        }

        // Saves the adjusted config under the zem id, so loadSupervision and the next update's
        // comparison see it.
        saveSupervision(appContext, AppControl.supervision, zemId);
    }


    /**
     * 설정값 업데이트
     */
    public synchronized void saveCoreData(Context context, CoreDataResponse coreDataResponse, String zemId) {
        // A null response leaves both the static copy and the stored JSON unchanged.
        if (coreDataResponse == null) {
            return;
        }

        coreData = coreDataResponse;

        // Without a context only the in-memory copy is updated.
        if (context != null) {
            String r = new Gson().toJson(coreDataResponse);
            PrefsHelper.getInstance(context).putString(zemId + "_kidz_current_core_data", r);
        }
    }


    /**
     * 설정값 로드
     */
    public synchronized CoreDataResponse loadCoreData(Context context, String zemId) {
        // Returns null when nothing has been stored, since Gson gives null for a null string.
        String r = PrefsHelper.getInstance(context).getString(zemId + "_kidz_current_core_data");
        CoreDataResponse config = new Gson().fromJson(r, CoreDataResponse.class);
        return config;
    }

    public synchronized static ModeConfig loadSupervision(Context context, String zemId) {
        if (context == null) {
            return null;
        }

        ModeConfig config = null;
        // The raw JSON is logged through ControlLog before it is parsed; a missing or blank entry
        // gives null.
        String r = PrefsHelper.getInstance(context).getStringOr(zemId + "_kidz_current_supervision", null);
        if (!StringUtil.isNullOrBlank(r)) {
            ControlLog.write(r);
            config = new Gson().fromJson(r, ModeConfig.class);
        }
        return config;
    }


    /**
     * Returns false without writing when the context or the config is null, and true once the JSON
     * is stored.
     */
    public synchronized static boolean saveSupervision(Context context, ModeConfig mcionMode, String zemId) {
        if (context == null) {
            return false;
        }

        if (mcionMode == null) {
            return false;
        }

        String r = new Gson().toJson(mcionMode);
        PrefsHelper.getInstance(context).putString(zemId + "_kidz_current_supervision", r);
        return true;
    }

    /**
     * Stores the flag under KEY_ALLOW_SETTING_APP; nothing in this class reads it back.
     */
    public static void setAllowSettingApp(Context context, boolean flag) {
        PrefsHelper.getInstance(context).putBoolean("KEY_ALLOW_SETTING_APP", flag);
    }


    /**
     * Static accessor so the nested BlacklistHolder can reach the private context of the cached
     * instance.
     */
    static Context getAppContext(AppControl appControl) {
        return appControl.appContext;
    }

    /**
     * 어플 차단 활성화 중 인가?
     */
    public boolean isBlockedMode() {
        ModeSession current = getCurrentMode();
        AppMode category = getCurrentCategory();
        String type = category == null ? null : category.type;

        // getCurrentMode never returns null, so the result is true when the current category is
        // MM01 or promise mode is restricted.
        return current != null && "MM01".equals(type) || isPromiseModeRestricted();
    }

    public boolean isFocusModeActive() {


        ModeSession current = getCurrentMode();

        // Focus mode is active in promise mode M010 while durationRemain is positive, the
        // selection type is not "1" and the promise is not marked complete.
        return current != null &&
                "M010".equals(current.mode) && getPromiseDuration() > 0 && !"1".equals(current.type) &&!"1".equals(getPromiseInfo().complete) ;
    }

    public boolean isPromiseModeRestricted() {
        ModeSession current = getCurrentMode();
        // Promise mode is restricted once no minutes remain, or when the selection type or the
        // promise's complete flag is "1"; updateSupervision clears both flags when a longer
        // promise arrives.
        return "M010".equals(current.mode) &&
                (getRemainMinutes() <= 0 || "1".equals(current.type) || "1".equals(getPromiseInfo().complete));
    }

    /**
     * 어플 제한 활성화 중 인가?
     */
    public boolean isAccessAllowed() {
        AppMode category = getCurrentCategory();
        // Access is blocked only when the category is MM02 and the current time is outside the
        // time window; a missing category allows access.
        return category == null || !"MM02".equals(category.type) || isInTimeSlot();
    }

    /**
     * Lazily created holder for the blacklist, which is stored as JSON under KEY_BLACKLIST_INFO.
     */
    public static class BlacklistHolder {
        private static BlacklistHolder instance;
        private AppSummaryListResponse blacklist;

        private BlacklistHolder() {
            // AppControl.getInstance must have run before this, since the cached instance supplies
            // the context. The blacklist is read from preferences here and again on each
            // getBlacklist call, so later writes to KEY_BLACKLIST_INFO are seen by this holder.
            String r = PrefsHelper.getInstance(getAppContext(AppControl.getCachedInstance())).getStringOr("KEY_BLACKLIST_INFO", null);
            blacklist = new Gson().fromJson(r, AppSummaryListResponse.class);
        }

        /**
         * Lazy creation without synchronization; the constructor depends on the cached AppControl.
         */
        public static BlacklistHolder getInstance() {
            if (instance == null) {
                instance = new BlacklistHolder();
            }
            return instance;
        }

        public AppSummaryListResponse getBlacklist() {
            String r = PrefsHelper.getInstance(getAppContext(AppControl.getCachedInstance())).getStringOr("KEY_BLACKLIST_INFO", null);
            // Returns null when nothing is stored.
            blacklist = new Gson().fromJson(r, AppSummaryListResponse.class);
            return blacklist;
        }
    }

    public static AppSummaryListResponse getBlacklist(Context context) {
        if (context == null) {
            ZemCrashlyticsLog.logInfo(TAG, "return!! context is null!!");
            return null;
        }
        // The context is only null-checked; the holder's list, read from preferences, is returned.
        return BlacklistHolder.getInstance().getBlacklist();
    }

    /**
     * 차단 목록에 포함된 패키지인지 리턴한다.
     */
    public static boolean isBlacklisted(Context context, String packageName) {
        // A missing blacklist or a blank package name counts as not blacklisted; otherwise package
        // names must match exactly.
        AppSummaryListResponse blacklist = getBlacklist(context);
        if (blacklist == null) {
            return false;
        }
        if (StringUtil.isNullOrBlank(packageName)) {
            ZemCrashlyticsLog.logDebug(TAG, "packageName is NULL!!!");
            return false;
        }
        for (AppSummary app : blacklist.appSummaries) {
            if (app.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }


    // 설정값 업데이트
    public synchronized static void savePromiseUsage(Context context, UsageStats promiseUsage) {
        if (context == null) {
            ZemCrashlyticsLog.logInfo(TAG, "context is null!!");
            return;
        }

        String r = new Gson().toJson(promiseUsage);
        String zemId = AppSettings.getZemId(context);
        ControlLog.write("SetPromiseModeUsage = " + r);
        String todayFormatted = DateTimeUtils.formatServerTime(context, "yyyyMMdd");

        // Writes under the zem id and today's server date, the same key that getPromiseUsage and
        // getPromiseUsageByDate read, replacing any earlier record for today.
        PrefsHelper.getInstance(context).putString(zemId + "_" + todayFormatted + "_app_usage_list_for_promise_mode", r);
    }

    /**
     * 처음 실행시
     */
    public synchronized static UsageStats initPromiseUsage(Context context) {
        if (context == null) {
            ZemCrashlyticsLog.logInfo(TAG, "context is null!!");
            return new UsageStats();
        }

        UsageStats promiseUsage = new UsageStats();
        promiseUsage.usages = "0";
        promiseUsage.usageDate = DateTimeUtils.formatServerTime(context, "yyyyMMdd");

        // A zero record for today is saved first, and then null is written under the
        // previous-supervision key.
        savePromiseUsage(context, promiseUsage);
        ZemLog.error("MOD", "initAppUsagesForPromiseMode");
        String r = null;
        String prevPromiseMode = AppSettings.getZemId(context) + "_" + "kidz_previous_supervision";
        PrefsHelper.getInstance(context).putString(prevPromiseMode, r);
        return promiseUsage;
    }

    public synchronized static void syncPromiseUsages(Context context) {
        if (context == null) {
            ZemCrashlyticsLog.logInfo(TAG, "context is null");
            return;
        }

        // Walks from Monday of the current week up to the day before today.
        String dateStart = DateUtil.toDateOnly(DateUtil.getMondayOfWeek());
        String today = DateTimeUtils.formatServerTime(context, "yyyyMMdd");

        while (DateUtil.daysBetween(dateStart, today) >= 1) {
            UsageStats usage = getPromiseUsageByDate(context, dateStart);
            // getPromiseUsageByDate returns an empty object instead of null, so days without a
            // record have no usageDate and are skipped; existing records keep their date and get
            // zero usage.
            if (!StringUtil.isNullOrBlank(usage.usageDate)) {
                UsageStats usageNew = new UsageStats();
                usageNew.usageDate = usage.usageDate;
                usageNew.usages = "0";
                String usageStr = new Gson().toJson(usageNew);
                String zemId = AppSettings.getZemId(context) + "_";
                String datePrefix = dateStart + "_";
                PrefsHelper.getInstance(context).putString(zemId + datePrefix + "app_usage_list_for_promise_mode", usageStr);
            }
            dateStart = DateUtil.addDays(dateStart, 1);
        }
    }

    public synchronized static UsageStats getPromiseUsageByDate(Context context, String yyyyMMdd) {
        if (context == null) {
            ZemCrashlyticsLog.logInfo(TAG, "context is null!!");
            return new UsageStats();
        }

        String zemId = AppSettings.getZemId(context);
        String r = PrefsHelper.getInstance(context).getStringOr(zemId + "_" + yyyyMMdd + "_app_usage_list_for_promise_mode", null);
        UsageStats usage = new Gson().fromJson(r, UsageStats.class);
        if (usage != null) {
            ZemCrashlyticsLog.logDebug("MOD", "get self usage by date : " + usage.usageDate);
            ZemLog.verbose("MOD", "getAppUsagesForPromiseModeByDate:" + usage.usageDate);
        }
        // A missing entry gives an empty UsageStats instead of null, so callers can read its
        // fields directly.
        return usage != null ? usage : new UsageStats();
    }

    /**
     * 선택한 유저의 사용량 데이터
     * 오늘 날짜
     */
    synchronized public static UsageStats getPromiseUsage(Context context) {
        if (context == null) {
            ZemCrashlyticsLog.logInfo(TAG, "context is null!!");
            return new UsageStats();
        }

        String zemId = AppSettings.getZemId(context);
        String todayFormatted = DateTimeUtils.formatServerTime(context, "yyyyMMdd");
        String r = PrefsHelper.getInstance(context).getStringOr(zemId + "_" + todayFormatted + "_app_usage_list_for_promise_mode", null);

        // When there is no entry under today's dated key, an undated key for the zem id is read
        // instead.
        if (r == null) {
            r = PrefsHelper.getInstance(context).getStringOr(zemId + "_app_usage_list_for_promise_mode", null);
        }

        UsageStats promiseUsage = new Gson().fromJson(r, UsageStats.class);
        return promiseUsage != null ? promiseUsage : new UsageStats();
    }
}
