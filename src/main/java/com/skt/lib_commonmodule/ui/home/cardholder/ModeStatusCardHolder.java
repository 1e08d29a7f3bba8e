/*
 * Turns a PhoneManagementResponse into a ModeConfig and derives from it, the AppControl singleton
 * and the clock what a mode status card shows: which mode is current, its total and remaining
 * minutes, whether the sleep window is active, and the labels and values for a
 * CommonIconProgressBar. bindParams must run with non-null data before the getters, because
 * getCardData returns modeConfig, which is null until then, and everything built on getMainMode,
 * getTimeRange and getExtraInfo dereferences it. Sleep-window logic compares "HHmm" strings
 * through DateUtil.millisBetween and treats a window whose end precedes its start as crossing
 * midnight. The setup*Progress methods are the output stage; onViewCreated, bindData and
 * onCardClick do nothing.
 */
package com.skt.lib_commonmodule.ui.home.cardholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.skt.lib_commonmodule.appcontrol.AppControl;
import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse;
import com.skt.lib_commonmodule.network.params.homecard.PhoneManagementResponse;
import com.skt.lib_commonmodule.ui.appcontrol.CommonIconProgressBar;
import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.StringUtil;

import app.res.ColorResources;
import app.res.DimenRes;
import app.res.FontRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;

import util2.ZemCrashlyticsLog;

import usage.AppMode;
import usage.ModeConfig;
import usage.ModeSession;
import usage.PromiseInfo;
import usage.TimeWindow;

import java.util.ArrayList;

/***
 * 상태 모드단말관리 카드
 */
public class ModeStatusCardHolder extends BaseCardViewHolder {

    public static final String TAG = "n";

    /** 모드 데이터 */
    protected ModeConfig modeConfig;
    /** 모드 카드 데이터 */
    protected PhoneManagementResponse cardParams;
    /** 비어있을때 레이아웃 */
    protected RelativeLayout emptyLayout;
    /** 모드 존재할 때 레이아웃 */
    protected RelativeLayout modeInfoLayout;
    /** 카드 타이틀 */
    protected TextView titleText;
    /** 카드 타이틀 마진 뷰 */
    protected View titleMargin;
    /** 모드 메시지 */
    protected TextView messageText;
    /** 모드 메시지 (서브) */
    protected TextView subMessageText;
    /** 모드 아이콘 */
    protected ImageView modeIcon;
    /** 모드 진행 바 */
    protected CommonIconProgressBar progressBar;

    /** 모드 타입 */
    protected String cardNumber;
    protected String defaultText = "";
    /**
     * Pattern for every sleep-window time, so times are four-digit hour-minute strings such as
     * "2230"; "0000" and "2400" serve as the two ends of a day.
     */
    private final String timeFormat = "HHmm";

    /** 앱 서비스 */
    protected AppControl controlManager;
    /** 컨텍스트 */
    protected Context context;
    protected boolean enabled = true;

    /**
     * Keeps the item view's context for string lookups and AppControl calls, and resolves the
     * child views once; later code such as the setup*Progress methods uses them without null
     * checks.
     */
    public ModeStatusCardHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        setLayoutResource(LayoutRes.common_mode_status_card_layout);

        emptyLayout = itemView.findViewById(ViewIds.mode_info_empty_layout);
        modeInfoLayout = itemView.findViewById(ViewIds.mode_info_layout);
        titleText = itemView.findViewById(ViewIds.title_txt);
        titleMargin = itemView.findViewById(ViewIds.title_margin);
        messageText = itemView.findViewById(ViewIds.message_txt);
        subMessageText = itemView.findViewById(ViewIds.sub_message_txt);
        modeIcon = itemView.findViewById(ViewIds.mode_icon);
        progressBar = itemView.findViewById(ViewIds.progress_bar_mode);
    }

    @Override
    public void onViewCreated(View parentView) {

    }

    @Override
    public void bindData(HomeCardResponse cardData) {

    }

    /***
     * 상태 모드 단말 카드 데이터
     * @param params
     */
    public void bindParams(PhoneManagementResponse params) {
        // A null response or null data leaves the earlier modeConfig, if any, unchanged.
        if (params == null || params.data == null) {
            return;
        }
        PhoneManagementResponse.PhoneModeData tmpData = params.data;
        // A fresh config with empty history, selection, sleep window and promise means the getters
        // find non-null sub-objects even when the response leaves them out.
        modeConfig = new ModeConfig();
        modeConfig.history = new ArrayList<>();
        modeConfig.selection = new ModeSession();
        modeConfig.sleep = new TimeWindow();
        modeConfig.promise = new PromiseInfo();
        // The child's modes as AppControl holds them. findIdxByType searches this list.
        modeConfig.supervision = AppControl.getInstance(context).getSupervision().supervision;

        // Each string field is copied only when non-blank, so a blank value leaves the field as
        // the new ModeSession set it rather than overwriting it with blank text.
        if (!StringUtil.isNullOrBlank(tmpData.modeState))
            modeConfig.selection.mode = tmpData.modeState;

        if (!StringUtil.isNullOrBlank(tmpData.modelIndex))
            modeConfig.selection.idx = tmpData.modelIndex;

        if (!StringUtil.isNullOrBlank(tmpData.modeTitle))
            modeConfig.selection.displayName = tmpData.modeTitle;

        // The mode type goes into cardNumber on the holder, not into modeConfig.
        if (!StringUtil.isNullOrBlank(tmpData.modeType))
            this.cardNumber = tmpData.modeType;

        if (!StringUtil.isNullOrBlank(tmpData.modeDuration))
            modeConfig.selection.duration = tmpData.modeDuration;

        if (!StringUtil.isNullOrBlank(tmpData.completeType))
            modeConfig.selection.type = tmpData.completeType;

        if (!StringUtil.isNullOrBlank(tmpData.modeStime))
            modeConfig.selection.startDate = tmpData.modeStime;

        if (!StringUtil.isNullOrBlank(tmpData.modeEtime))
            modeConfig.selection.endDate = tmpData.modeEtime;

        if (!StringUtil.isNullOrBlank(tmpData.modeRemain))
            modeConfig.selection.durationRemain = tmpData.modeRemain;

        // The response's PromiseInfo reference replaces the empty one, so getExtraInfo is non-null
        // after any successful bind.
        if (tmpData.promise != null) {
            modeConfig.promise = tmpData.promise;
        }

        // Only the two time strings are copied into the holder's own TimeWindow, so the in-place
        // "2400"/"0000" rewrites done by getStartTime and getEndTime do not reach the response's
        // sleep object.
        if (tmpData.sleep != null) {
            modeConfig.sleep.startTime = tmpData.sleep.startTime;
            modeConfig.sleep.endTime = tmpData.sleep.endTime;
        }

        // An empty or null response history keeps the new empty list, so history is never null
        // after a bind.
        if (tmpData.history != null && tmpData.history.size() > 0) {
            modeConfig.history = tmpData.history;
        }

        // Must run after all fields are copied, because getMainMode, getElapsedMinutes and
        // getCurrentMode read modeConfig. A used-up M010 mode falls back to M001. parseInt throws
        // if durationRemain is not numeric.
        if ("M010".equals((getMainMode().mode)) && (!StringUtil.isNullOrBlank(getMainMode().durationRemain) && Integer.parseInt(getMainMode().durationRemain) <= 0)) {
            modeConfig.selection.mode = "M001";
            // findIdxByType returns null when no supervision entry has type "MM01", which leaves
            // idx null.
            modeConfig.selection.idx = findIdxByType("MM01");
        } else if ("M003".equals(getMainMode().mode) && getElapsedMinutes() <= 0) {
            // getCurrentMode reads the old M003 selection to pick the replacement; the second call
            // on the next line runs after the selection has already been swapped, so it sees the
            // replacement as the main mode.
            modeConfig.selection = getCurrentMode();
            modeConfig.selection.displayName = AppControl.getInstance(context).findNameByIdx(getCurrentMode().idx);
        }

    }

    /***
     * 모드 시간을 텍스트로 포매팅
     * @param totalMinutes 전체 시간 (분)
     * @return 포매팅된 시간
     */
    public String formatRemainTime(long totalMinutes) {
        // Zero or negative input gives "00시간 00분" rather than negative numbers.
        if (totalMinutes <= 0) {
            return "00시간 00분";
        } else {
            // Integer division splits minutes into hours and remainder, then single digits get a
            // leading zero: 135 gives 2 and 15, so "02시간 15분"; 600 gives "10시간 00분".
            int hours = (int) (totalMinutes / 60);
            int minutes = (int) (totalMinutes - hours * 60);
            return (hours >= 10 ? "" : "0") + hours + "시간 " + (minutes < 10 ? "0" : "") + minutes + "분";
        }
    }

    /***
     * 기본 모드 생성
     * @return 기본 모드
     */
    public ModeSession createDefaultMode() {
        // Mode "M001" with idx and name looked up for type "MM02"; idx is null when there is no
        // config or no matching supervision entry.
        ModeSession com_mode = new ModeSession();
        com_mode.mode = "M001";
        com_mode.idx = findIdxByType("MM02");
        com_mode.displayName = AppControl.getInstance(context).findNameByType("MM02");
        return com_mode;
    }

    /***
     * 모드 전체 시간 반환
     * @return 전체 시간 (분)
     */
    public int getMaxMinutes() {
        // With both dates set the span comes from them in yyyyMMddHHmmss; integer division
        // truncates, so 5,430,000 ms gives 90 minutes.
        if (!StringUtil.isNullOrBlank(getMainMode().startDate) && !StringUtil.isNullOrBlank(getMainMode().endDate)) {
            String mode = getMainMode().mode;
            long startTime = DateUtil.millisBetween(getMainMode().startDate, getMainMode().endDate, "yyyyMMddHHmmss");
            int minutes = (int) (startTime / (60 * 1000));
            // A reserved M007 mode always uses the date span, even while the sleep window is
            // active.
            if ("M007".equals(mode)) {  // 예약모드이면
                return minutes;
            } else {
                // For every other mode an active sleep window takes precedence over the dates.
                if (isInTimeRange()) { // 수면모드 시간대이면
                    return (int) (getRangeMillis() / (60 * 1000));
                }
                if ("M010".equals(mode)) {
                    // For M010 the total comes from the promise duration, not the dates; parseInt
                    // throws on a null, blank or non-numeric duration.
                    int maxValue = Integer.parseInt(getExtraInfo().duration);
                    // 주말일 경우 주말시간 추가
                    if ("T001".equals(getExtraInfo().promiseType) && (!StringUtil.isNullOrBlank(getExtraInfo().weekend) && Integer.parseInt(getExtraInfo().weekend) > 0)) {
                        int dayOfWeek = DateUtil.getDayOfWeek(DateUtil.getNowTimestamp());
                        if (dayOfWeek == 1 || dayOfWeek == 7) // 일요일 = 1 ,토요일 = 7
                            maxValue += Integer.parseInt(getExtraInfo().weekend);
                    }
                    return maxValue;
                } else
                    return minutes;
            }
        } else {
            // Without both dates only the sleep window can give a length; otherwise the total is
            // 0.
            if (isInTimeRange()) {
                return (int) (getRangeMillis() / (60 * 1000));
            } else {
                return 0;
            }
        }
    }

    /***
     * 타입코드 찾아서 인덱스 반환
     * @param type 모드 타입코드
     * @return 인덱스
     */
    public String findIdxByType(@NonNull String type) {
        // Linear scan that returns the idx of the first supervision entry with the given type;
        // null before bindParams or when nothing matches. The supervision list must be non-null
        // here, since the loop iterates it directly.
        if (getCardData() != null) {
            for (AppMode com_mode : getCardData().supervision) {
                if (type.equals(com_mode.type))
                    return com_mode.idx;
            }
        }
        return null;
    }

    /***
     * 종료 모드 이름
     * @return 모드 이름
     */
    public String getEndModeName() {
        // Label for the end side of the progress bar; every label gets the control_mode_item
        // suffix. Order: M007 uses the current mode's name, then an active sleep window uses the
        // main mode's name, then M010 uses the focus-mode label, else the current mode's name.
        if (!StringUtil.isNullOrBlank(getMainMode().startDate) && !StringUtil.isNullOrBlank(getMainMode().endDate)) {
            // Fallback used when the current mode has a blank displayName.
            String modeName = context.getString(StringRes.control_free_mode_item);
            String mode = getMainMode().mode;
            String currentName = getCurrentMode().displayName;
            if (!StringUtil.isNullOrBlank(currentName)) {
                modeName = currentName;
            }
            if ("M007".equals(mode)) {
                return modeName + context.getString(StringRes.control_mode_item);
            } else {
                if (isInTimeRange()) {
                    return getMainMode().displayName + context.getString(StringRes.control_mode_item);
                }
                if ("M010".equals(mode)) {
                    return context.getString(StringRes.control_focus_mode_item) + context.getString(StringRes.control_mode_item);
                } else {
                    return modeName + context.getString(StringRes.control_mode_item);
                }
            }
        } else {
            // Without both dates a label exists only during the sleep window; otherwise the caller
            // gets null.
            if (isInTimeRange()) {
                return getMainMode().displayName + context.getString(StringRes.control_mode_item);
            }
            return null;
        }
    }

    /***
     * 현재 상태 모드 반환
     * @return 모드
     */
    public ModeSession getCurrentMode() {
        // Starts from AppControl's default mode. M007 picks the last history entry; otherwise an
        // active sleep window returns the main mode itself, M010 asks AppControl for the "MM01"
        // mode, and anything else picks the last history entry.
        ModeSession target = AppControl.getInstance(context).createDefaultMode(); // 기본 모드
        ModeSession main_mode = getMainMode();
        if ("M007".equals(main_mode.mode)) {  // 예약모드이면
            if (getCardData().history != null && !getCardData().history.isEmpty()) {
                target = getCardData().history.get(getCardData().history.size() - 1); // 이력의 마지막 모드
            }
        } else {
            if (isInTimeRange()) { // 수면모드이면
                target = getMainMode(); // 수면모드
            } else if ("M010".equals(main_mode.mode)) { // 집중모드이면
                target = AppControl.getInstance(context).createModeInfo("MM01");
            } else {
                if (getCardData().history != null && !getCardData().history.isEmpty()) {
                    target = getCardData().history.get(getCardData().history.size() - 1); // 이력의 마지막 모드
                }
            }
        }
        // A null from AppControl or the history falls back to the local default, so callers never
        // receive null.
        if (target == null) {
            target = createDefaultMode();
        }
        // The target may be the selection itself or a history element, so filling in displayName
        // here changes that shared object.
        if (StringUtil.isNullOrBlank(target.displayName)) {
            target.displayName = AppControl.getInstance(context).findNameByIdx(target.idx);
        }
        return target;
    }

    /**
     * 약속 조건 반환
     * @return PromiseInfo 객체
     */
    public PromiseInfo getExtraInfo() {
        // Non-null after bindParams, since the bind either keeps a fresh PromiseInfo or installs
        // the response's one.
        return getCardData().promise;
    }

    /***
     * 종료까지 남은 시간 반환
     * @return 남은 시간 (분)
     */
    public int getElapsedMinutes() {
        // Returns minutes left until the mode ends, chosen by the same mode order as getMaxMinutes
        // and capped by its result.
        if (!StringUtil.isNullOrBlank(getMainMode().startDate) && !StringUtil.isNullOrBlank(getMainMode().endDate)) {
            String mode = getMainMode().mode; // 예약모드 , 상태모드(수면, 집중), 자유모드
            String endDate = getMainMode().endDate;
            long endTime = DateUtil.millisBetween(DateUtil.getNowTimestamp(), endDate, "yyyyMMddHHmmss");
            // The added minute rounds up, and division truncates toward zero: 2,700,000 ms left
            // gives 46; 30,000 ms past the end gives 0 + 1 = 1; 90,000 ms past gives 0.
            int minutes = (int) (endTime / (60 * 1000)) + 1;
            if (minutes > getMaxMinutes()) { // 전체시간보다 크면
                minutes = getMaxMinutes();
            }
            if ("M007".equals(mode)) { // 예약 모드인 경우만
                return minutes;
            } else {
                // In the sleep window the count comes from getRemainMillis without the added
                // minute, unlike the branch without dates.
                if (isInTimeRange()) { // 상태모드이면 - 수면
                    minutes = (int) (getRemainMillis() / (60 * 1000));
                    if (minutes > getMaxMinutes())
                        minutes = getMaxMinutes();
                    return minutes;
                } else {
                    if ("M010".equals(mode)) {
                        // When isAppReady holds, the server's durationRemain is used (blank gives
                        // 0, non-numeric throws); otherwise AppControl supplies the remaining
                        // promise-mode minutes.
                        if (isAppReady()) {
                            String durationRemain = getMainMode().durationRemain;
                            if (!StringUtil.isNullOrBlank(durationRemain))
                                return Integer.parseInt(durationRemain);
                            return 0;
                        }
                        return AppControl.getInstance(context).getPromiseModeRemain();
                    } else
                        return minutes;
                }
            }
        } else {
            // Without both dates only an active sleep window gives a remainder, rounded up by one
            // minute and capped at the window's length.
            if (isInTimeRange()) {
                int minutes = (int) (getRemainMillis() / (60 * 1000)) + 1;
                if (minutes > getMaxMinutes())
                    minutes = getMaxMinutes();
                return minutes;
            } else {
                return 0;
            }
        }
    }

    /***
     * 메인 모드 반환
     * @return 메인 모드
     */
    public ModeSession getMainMode() {
        // Never null once bindParams has built a config, because every bind creates a selection
        // and the M003 replacement comes from getCurrentMode, which never returns null.
        return getCardData().selection;
    }

    /***
     * 수면모드 시간 반환
     * @return 수면모드 시간
     */
    public TimeWindow getTimeRange() {
        return getCardData().sleep;
    }

    /***
     * 수면모드 전체 시간 반환
     * @return 수면모드 전체 시간 (밀리초)
     */
    public long getRangeMillis() {
        // Returns 0 when there is no start or end time.
        long value = 0;
        if (hasStartTime()) {  //수면 모드이면 시간을 계산한다.
            String startTime, endTime;
            startTime = getStartTime();
            endTime = getEndTime();
            if (!StringUtil.isNullOrBlank(startTime) && !StringUtil.isNullOrBlank(endTime)) {
                long initoutTime = DateUtil.millisBetween(startTime, endTime, timeFormat);
                // A negative span means the window crosses midnight: "2200" to "0700" adds
                // 2200→2400 (2 h) and 0000→0700 (7 h) for 32,400,000 ms.
                if (initoutTime < 0) {
                    value = DateUtil.millisBetween(startTime, "2400", timeFormat); // 시작~2400;
                    value += (DateUtil.millisBetween("0000", endTime, timeFormat));  // 0000~종료;
                } else {
                    // A same-day window such as "1300" to "1500" is the plain span, 7,200,000 ms.
                    value = initoutTime;
                }
            }
        }
        return value;
    }

    /***
     * 수면모드 종료 시간
     * @return 종료 시간
     */
    public String getEndTime() {
        TimeWindow timeRange = getTimeRange();
        if (timeRange != null && !StringUtil.isNullOrBlank(timeRange.endTime)) {
            // The stored end is rewritten in place from "0000" to "2400", so "2200"-"0000" counts
            // as two hours within one day instead of a wrap; the rewrite persists in
            // modeConfig.sleep.
            if ("0000".equals(timeRange.endTime))
                timeRange.endTime = "2400";
            return timeRange.endTime;
        }
        return null;
    }

    /***
     * 수면모드 남은 시간 반환
     * @return 남은 시간 (밀리초)
     */
    public long getRemainMillis() {
        // Milliseconds from now to the end of the sleep window, using the same midnight rule as
        // getRangeMillis.
        long value = 0;

        if (hasStartTime()) {  //수면 모드이면 시간을 계산한다.
            String currentTime, startTime, endTime;
            currentTime = DateUtil.getNowFormatted(timeFormat);
            startTime = getStartTime();
            endTime = getEndTime();
            if (!StringUtil.isNullOrBlank(currentTime) && !StringUtil.isNullOrBlank(startTime) && !StringUtil.isNullOrBlank(endTime)) {
                long initinTime = DateUtil.millisBetween(startTime, endTime, timeFormat);
                // Same-day window: now to end, which turns negative once the end has passed.
                if (initinTime >= 0) {
                    value = DateUtil.millisBetween(currentTime, endTime, timeFormat); // 현재~종료;
                } else if (DateUtil.millisBetween(startTime, currentTime, timeFormat) >= 0) {
                    value = DateUtil.millisBetween(currentTime, "2400", timeFormat); // 현재~2400;
                    value += (DateUtil.millisBetween("0000", endTime, timeFormat)); // 0000~종료;
                } else
                    value = DateUtil.millisBetween(currentTime, endTime, timeFormat); // 현재~종료;
            }
        }
        // Negative results, such as after a same-day window has ended, are clamped to 0.
        if (value >= 0)
            return value;
        return 0;
    }

    /***
     * 수면모드 시작 시간 반환
     * @return 시작 시간
     */
    public String getStartTime() {
        TimeWindow timeRange = getTimeRange();
        if (timeRange != null && !StringUtil.isNullOrBlank(timeRange.startTime)) {
            // The stored start is rewritten in place from "2400" to "0000" so comparisons against
            // the current "HHmm" time work.
            if ("2400".equals(timeRange.startTime))
                timeRange.startTime = "0000";
            return timeRange.startTime;
        }
        return null;
    }

    /**
     * 모드 카드 데이터 반환
     * @return 모드 카드 데이터
     */
    public ModeConfig getCardData() {
        return modeConfig;
    }

    /**
     * 수면모드 시작 시간 있는지
     * @return true: 시작 시간 있음
     */
    public boolean hasStartTime() {
        // Every sleep-window calculation is gated on this; a blank start time means there is no
        // sleep window.
        return !StringUtil.isNullOrBlank(getStartTime());
    }

    /***
     * 수면모드 진행 중인지 여부
     * @return true: 수면모드 진행 중
     */
    public boolean isInTimeRange() {
        boolean value = false;

        // Same-day window: start ≤ now < end. Overnight window: now ≥ start or now < end, so
        // "2200"-"0700" is active at "0630". Equal start and end give a zero span, which makes the
        // same-day test impossible, so the result is false.
        if (hasStartTime()) {  //수면 모드이면 시간을 계산한다.
            String currentTime, startTime, endTime;
            currentTime = DateUtil.getNowFormatted(timeFormat);
            startTime = getStartTime();
            endTime = getEndTime();
            if (!StringUtil.isNullOrBlank(currentTime) && !StringUtil.isNullOrBlank(startTime) && !StringUtil.isNullOrBlank(endTime)) {
                long initinTime = DateUtil.millisBetween(startTime, endTime, timeFormat);
                if (initinTime >= 0) {
                    value = DateUtil.millisBetween(startTime, currentTime, timeFormat) >= 0 && DateUtil.millisBetween(currentTime, endTime, timeFormat) > 0;
                } else {
                    value = DateUtil.millisBetween(startTime, currentTime, timeFormat) >= 0 || DateUtil.millisBetween(currentTime, endTime, timeFormat) > 0;
                }
            }
        }
        return value;
    }

    /***
     * 고정 값 진행 바 UI 셋업
     */
    protected void setupCollectingProgress() {
        // Fixed 25-of-100 bar with hard-coded labels; it reads no modeConfig data, so it can run
        // before bindParams.
        progressBar.reset();
        progressBar.setMaxValue(100);
        progressBar.setProgressValue(25);
        progressBar.setStartModeName("집중모드");
        progressBar.setEndModeName("약속모드");
        progressBar.setStrokeWidth(DimenUtil.getPixelDimen(context, DimenRes.dp_10));
        progressBar.setProgressBgColor(ColorResources.color_background_progress_mode_focus);
        progressBar.setProgressColor(ColorResources.color_progress_mode_focus);
        progressBar.setHalfLineColor(ColorResources.transparent);
        progressBar.setTextStyle(FontRes.noto_sans_medium, DimenUtil.getPixelDimen(context, DimenRes.dp_12), ColorResources.dyn_color_com_focus_mode_txt);
        progressBar.setStart(true);
    }

    /***
     * 집중모드 UI 셋업
     */
    protected void setupFocusProgress() {
        // Both getters are evaluated again below; the log and the bar could differ if the minute
        // changes between calls.
        ZemCrashlyticsLog.logDebug("TEST_LOG","progressBar focusMode MaxValue = " + getMaxMinutes() + ", progressValue = " + (getMaxMinutes() - getElapsedMinutes()));
        progressBar.reset();
        progressBar.setMaxValue(getMaxMinutes());
        // Filled part is total minus remaining: a 120-minute total with 45 left fills 75.
        progressBar.setProgressValue(getMaxMinutes() - getElapsedMinutes());
        progressBar.setStartModeName(String.format(context.getString(StringRes.control_home_card_bottom_mode_item), getMainMode().displayName));
        progressBar.setEndModeName(getEndModeName());
        progressBar.setStrokeWidth(DimenUtil.getPixelDimen(context, DimenRes.dp_10));
        progressBar.setProgressBgColor(ColorResources.color_background_progress_mode_focus);
        progressBar.setProgressColor(ColorResources.color_progress_mode_focus);
        progressBar.setHalfLineColor(ColorResources.transparent);
        progressBar.setTextStyle(FontRes.noto_sans_medium, DimenUtil.getPixelDimen(context, DimenRes.dp_12), ColorResources.dyn_color_com_focus_mode_txt);
        progressBar.setStart(true);
    }

    /***
     * 자유모드 UI 셋업
     */
    protected void setupFreeProgress() {
        ZemCrashlyticsLog.logDebug("TEST_LOG","progressBar freeMode MaxValue = " + getMaxMinutes() + ", progressValue = " + (getMaxMinutes() - getElapsedMinutes()));
        // Same computation as setupFocusProgress, only with the free-mode colours and text colour;
        // it likewise needs bindParams first.
        progressBar.reset();
        progressBar.setMaxValue(getMaxMinutes());
        progressBar.setProgressValue(getMaxMinutes() - getElapsedMinutes());
        progressBar.setStartModeName(String.format(context.getString(StringRes.control_home_card_bottom_mode_item), getMainMode().displayName));
        progressBar.setEndModeName(getEndModeName());
        progressBar.setStrokeWidth(DimenUtil.getPixelDimen(context, DimenRes.dp_10));
        progressBar.setProgressBgColor(ColorResources.color_background_progress_mode_free);
        progressBar.setProgressColor(ColorResources.color_progress_mode_free);
        progressBar.setHalfLineColor(ColorResources.transparent);
        progressBar.setTextStyle(FontRes.noto_sans_medium, DimenUtil.getPixelDimen(context, DimenRes.dp_12), ColorResources.dyn_color_com_free_mode_txt);
        progressBar.setStart(true);
    }

    @Override
    public void onCardClick(View view) {

    }
}
