/*
 * Helpers for the habit screens. They parse and format "yyyyMMdd" date strings, turn weekday codes
 * W000–W007 into Calendar days, picker indexes and labels, and keep a HabitData's period,
 * numberOfTimes and coin text in step as the dates or weekdays change. They also merge a
 * HabitDetail's grades and reviews, style status labels, open dialogs and activities, and track
 * one-per-day cheer and praise reactions. That reaction state lives as JSON in preferences under
 * the key "habit": showEmoticonSendDialog writes it, and the update*Button methods read it and
 * reset it each day. The period setters rely on one order: set the dates or weeks, recount the
 * matching days with countWeeksInPeriod, then rebuild the display text with formatCoinTotalText.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.TalkImageInfo;
import com.skt.lib_commonmodule.network.params.TalkMessageUpload;
import com.skt.lib_commonmodule.network.params.habit.HabitCategoryParams;
import com.skt.lib_commonmodule.network.params.habit.HabitCollectionDetail;
import com.skt.lib_commonmodule.network.params.habit.HabitDetailParams;
import com.skt.lib_commonmodule.network.params.habit.HabitListParams;
import com.skt.lib_commonmodule.network.params.habit.HabitReportGraphResponse;
import com.skt.lib_commonmodule.network.params.habit.HabitReview;
import com.skt.lib_commonmodule.network.params.habit.HabitReviewPage;
import com.skt.lib_commonmodule.network.params.habit.HabitReviewSubmit;
import com.skt.lib_commonmodule.network.params.habit.HabitStatusParams;
import com.skt.lib_commonmodule.network.params.habit.HabitDetail;
import com.skt.lib_commonmodule.network.params.notification.NotificationItem;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.picker.davidprodinger.TabPicker;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitData;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitDraft;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitEmoticon;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitFilter;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitReactions;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitStatusData;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitTaskData;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.PrefsHelper;
import com.skt.lib_commonmodule.util.StringUtil;

import habit.dialog.EmoticonSelectDialog;
import habit.dialog.HabitCoinConfirmDialog;
import habit.dialog.HabitCoinRejectDialog;
import habit.dialog.HabitReviewDialog;
import habit.dialog.ReviewReportDialog;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.dialog.TextImageDialog;
import app.lorvabex.KidzInitializer;
import app.toast.UiHelper;
import api.ImageLoader;
import app.emoticon.ApiResponse;
import model.ImageItem;
import app.res.ColorResources;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.StringRes;
import util2.ActivityLifecycle;
import util2.ActivityStack;
import util2.AppSettings;
import util2.MemberManager;
import util2.PrefManager;
import util2.ZemCrashlyticsLog;
import ui.callback.EventListener;
import ui.callback.ResponseCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Every member is static. The only shared state is the emoticon catalogue and the isTestMode flag,
 * both fixed when the class loads.
 */
public class HabitUtils {

    /**
     * toTypeCode maps NORMAL to "H", RECOMMENDED to "R" and NONE to "". loadRecommendAndShow marks
     * the server's suggested emoticon with RECOMMENDED.
     */
    public enum  ItemType{
        NONE, NORMAL, RECOMMENDED
    }

    /**
     * Each value is a day offset added to the start date, so it is one less than the number of
     * calendar days covered. ONE_WEEK is 6 because start plus 6 days spans 7 days. updateEndDate
     * adds these offsets, and updatePeriodPicker compares daysBetween against them. MAX_DAYS
     * bounds the loop in countMatchingDays.
     */
    public enum HabitPeriod {
        ONE_WEEK(6),
        FORTNIGHT(13),
        THIRTY_DAYS(29),
        ONE_HUNDRED_DAYS(99),
        START_MAX_DAYS(364),
        END_MAX_DAYS(179),
        MAX_DAYS(730);

        /**
         * The offset in days that getDays returns; it is set only by the constructor.
         */
        int days;

        HabitPeriod(int days) {
            this.days = days;
        }

        public int getDays() {
            return days;
        }
    }

    /**
     * Built once in the static block and returned as the same instance by getEmoticonData, so
     * every dialog shares it. The first list holds the EH1001–EH1013 cheer images and the second
     * holds the EH2001–EH2010 praise images, going by their image file names.
     */
    private static final HabitReactions emoticonData;
    static {
        emoticonData = new HabitReactions(
                new ArrayList<>(Arrays.asList(
                        new HabitEmoticon("EH1001", "별보다 빛나는 너", "https://cdn.habit-app.example:9443/app/common/habit/pc_hm_msg_cheer_01.webp"),
                        new HabitEmoticon("EH1002", "잼콘길만 걷자", "https://cdn.habit-app.example:9443/app/common/habit/pc_hm_msg_cheer_02.webp"),
                        new HabitEmoticon("EH1003", "조금만 더", "https://cdn.habit-app.example:9443/app/common/habit/pc_hm_msg_cheer_03.webp"),
                        new HabitEmoticon("EH1004", "신나게 해보자!", "https://cdn.habit-app.example:9443/app/common/habit/pc_hm_msg_cheer_04.webp"),
                        new HabitEmoticon("EH1005", "넌 잘 해낼 수 있어!", "https://cdn.habit-app.example:9443/app/common/habit/pc_hm_msg_cheer_05.webp"),
                        new HabitEmoticon("EH1006", "잘하고 있어!", "https://cdn.habit-app.example:9443/app/common/habit/pc_hm_msg_cheer_06.webp"),
                        new HabitEmoticon("EH1007", "선물이 코 앞에!", "https://cdn.habit-app.example:9443/app/common/habit/pc_hm_msg_cheer_07.webp"),
                        new HabitEmoticon("EH1008", "오늘도 잼콘 받아보자!", "https://cdn.habit-app.example:9443/app/common/habit/pc_hm_msg_cheer_08.webp"),
                        new HabitEmoticon("EH1009", "하고 있는거죠?", "https://cdn.habit-app.example:9443/app/common/habit/pc_hm_msg_cheer_09.webp"),
                        new HabitEmoticon("EH1010", "오늘도 힘차게", "https://cdn.habit-app.example:9443/app/common/habit/pc_hm_msg_cheer_10.webp"),
                        new HabitEmoticon("EH1011", "힘을 내요 슈퍼파워!", "https://cdn.habit-app.example:9443/app/common/habit/pc_hm_msg_cheer_11.webp"),
                        new HabitEmoticon("EH1012", "포기하지 말아요", "https://cdn.habit-app.example:9443/app/common/habit/pc_hm_msg_cheer_12.webp"),
                        new HabitEmoticon("EH1013", "네가 자랑스러워!", "https://cdn.habit-app.example:9443/app/common/habit/pc_hm_msg_cheer_13.webp")
                )),
                new ArrayList<>(Arrays.asList(
                        new HabitEmoticon("EH2001", "오늘도 성장했군요", "https://cdn.habit-app.example:9443/app/common/habit/pc_hm_msg_praise_01.webp"),
                        new HabitEmoticon("EH2002", "제법인데요?", "https://cdn.habit-app.example:9443/app/common/habit/pc_hm_msg_praise_02.webp"),
                        new HabitEmoticon("EH2003", "혹시... 슈퍼맨이세요?", "https://cdn.habit-app.example:9443/app/common/habit/pc_hm_msg_praise_03.webp"),
                        new HabitEmoticon("EH2004", "엄청나게 엄청나군!", "https://cdn.habit-app.example:9443/app/common/habit/pc_hm_msg_praise_04.webp"),
                        new HabitEmoticon("EH2005", "도전하는 모습이 멋져!", "https://cdn.habit-app.example:9443/app/common/habit/pc_hm_msg_praise_05.webp"),
                        new HabitEmoticon("EH2006", "살아있군요!", "https://cdn.habit-app.example:9443/app/common/habit/pc_hm_msg_praise_06.webp"),
                        new HabitEmoticon("EH2007", "짝짝! 대단해요!", "https://cdn.habit-app.example:9443/app/common/habit/pc_hm_msg_praise_07.webp"),
                        new HabitEmoticon("EH2008", "오늘도 해냈어!", "https://cdn.habit-app.example:9443/app/common/habit/pc_hm_msg_praise_08.webp"),
                        new HabitEmoticon("EH2009", "프로 잼콘수집가로 임명합니다", "https://cdn.habit-app.example:9443/app/common/habit/pc_hm_msg_praise_09.webp"),
                        new HabitEmoticon("EH2010", "벌써 이렇게?", "https://cdn.habit-app.example:9443/app/common/habit/pc_hm_msg_praise_10.webp")
                )));

    }

    /**
     * Read once from CommonApplication.isParentApp() when the class loads. It picks how getUserId
     * finds the user and which text applyStatusStyle and applyCompleteStyle show.
     */
    public static final boolean isTestMode = CommonApplication.isParentApp();

    public static HabitReactions getEmoticonData() {
        return emoticonData;
    }

    /**
     * Mutates info in place. When habitIdx is non-empty, the task list is first narrowed to the
     * task whose idx equals taskIdx (filterTasksByIdx returns at once if taskIdx is empty). Each
     * remaining task is then aggregated, and that step also narrows the task's habits to habitIdx.
     */
    public static void filterTasks(Context context, HabitDetail info, String taskIdx, String habitIdx) {
        if (!isEmpty(habitIdx)) {
            filterTasksByIdx(info, taskIdx);
        }

        for (HabitDetail.HabitTask data : info.getTasks()) {
            aggregateHabit(context, data, habitIdx);
        }
    }

    /**
     * Rolls the per-habit data of one task up into task totals. Grades with the same idx are
     * summed into one entry, reviews with the same idx keep their first occurrence, and gradeCount
     * and reviewCount are added up. The reviews are then sorted and cut to two. Example: habit A
     * has grades g1 = 2 and g2 = 1, and habit B has g1 = 3. The result is g1 with count 5 and
     * order 0, followed by g2 with count 1 and order 1.
     */
    public static void aggregateHabit(Context context, HabitDetail.HabitTask data, String habitIdx) {
        HashMap<String, HabitDetail.HabitTask.HabitTaskProgress.HabitGrade> gradeList = new HashMap<>();
        HashMap<String, HabitReviewPage.ReviewEntry> reviewList = new HashMap<>();

        ZemCrashlyticsLog.logInfo("HABIT", "habitIndex = " + habitIdx);
        // Narrowing happens before any totals are taken. With a habitIdx given, all totals below
        // describe only that habit, or every habit if no idx matched.
        HabitUtils.filterHabitsByIdx(data, habitIdx);

        long totalCount = 0;
        long reviewCount = 0;
        // HashMap.values() returns entries in hash order. orderIndex records the order in which
        // each grade idx first appeared, and GradeOrderComparator restores that order after the
        // merge.
        int orderIndex = 0;
        for (HabitDetail.HabitTask.HabitTaskProgress habit : data.getHabits()) {
            ZemCrashlyticsLog.logInfo("HABIT", "getTitle = " + habit.getTitle());
            //총 획득수
            if (habit.getGrades() != null) {
                // The first occurrence is copied into a new HabitGrade. The later count additions
                // then change only the copy and leave the habit's own grade objects alone.
                for (HabitDetail.HabitTask.HabitTaskProgress.HabitGrade grade : habit.getGrades()) {
                    if (gradeList.containsKey(grade.getIdx())) {
                        HabitDetail.HabitTask.HabitTaskProgress.HabitGrade countItem = gradeList.get(grade.getIdx());
                        if (countItem != null) {
                            countItem.setCount(countItem.getCount() + grade.getCount());
                        }
                    } else {
                        HabitDetail.HabitTask.HabitTaskProgress.HabitGrade newItem = new HabitDetail.HabitTask.HabitTaskProgress.HabitGrade();
                        newItem.setIdx(grade.getIdx());
                        newItem.setType(grade.getType());
                        newItem.setTitle(grade.getTitle());
                        newItem.setCount(grade.getCount());
                        newItem.setOrder(orderIndex);
                        gradeList.put(grade.getIdx(), newItem);
                        orderIndex++;
                    }
                }
            }

            // The task total comes from each habit's own getGradeCount, not from the per-grade
            // counts summed above. The two figures are kept in separate fields.
            totalCount += habit.getGradeCount();

            //리뷰
            ZemCrashlyticsLog.logInfo("HABIT", "item = [" + new Gson().toJson(habit.getReviews()) + "]");
            // The Gson dump just above runs even when the review list is null.
            if (habit.getReviews() != null) {
                for (HabitReviewPage.ReviewEntry review : habit.getReviews()) {
                    // Each review is stamped with its habit's idx before deduplication, so readers
                    // of the merged list can tell which habit it came from. Reviews that are later
                    // skipped as duplicates are still stamped inside their own habit's list.
                    review.setHabitIdx(habit.getIdx());

                    // When two habits carry the same review idx, the one met first in habit order
                    // is kept.
                    if (!reviewList.containsKey(review.getIdx())) {
                        reviewList.put(review.getIdx(), review);
                    }
                }
            }
            ZemCrashlyticsLog.logInfo("HABIT", "getReviewCount = " + habit.getReviewCount());
            // Summed from the server counts, not from reviewList. totalReviewCount can therefore
            // be larger than the at most two reviews kept below.
            reviewCount += habit.getReviewCount();
        }

        data.setTotalGradeCount(totalCount);
        data.setTotalGrades(new ArrayList<>(gradeList.values()));
        data.getTotalGrades().sort(new HabitUtils.GradeOrderComparator());

        data.setTotalReviewCount(reviewCount);
        data.setTotalReviews(new ArrayList<>(reviewList.values()));
        // The comparator takes the user's zem id. Reviews whose parentId equals it come first, and
        // the rest follow newest first by regDate.
        data.getTotalReviews().sort(new HabitUtils.ReviewComparator(AppSettings.getZemId(context)));
        // Clearing the subList view truncates the list in place, leaving its first two entries.
        if (data.getTotalReviews().size() > 2) {
            data.getTotalReviews().subList(2, data.getTotalReviews().size()).clear();
        }
    }

    /**
     * Only null and zero-length strings count as empty. A string of spaces does not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * A plain string comparison is enough for ordering because both dates are fixed-width
     * "yyyyMMdd", where lexical order matches date order. Each failure shows a toast and returns
     * false. As a side effect, an empty weeks list is filled with "W000".
     */
    public static boolean validatePeriod(Context context, HabitData data) {
        if (data.getStartDate().compareTo(data.getEndDate()) > 0) {
            UiHelper.showLongToast(context, context.getString(StringRes.habit_add_period_check_date));
            return false;
        }

        Date startDate = parseDate(data.getStartDate(), "yyyyMMdd");
        if (startDate == null) {
            UiHelper.showLongToast(context, context.getString(StringRes.habit_add_period_check_date));
            return false;
        }

        Date endDate = parseDate(data.getEndDate(), "yyyyMMdd");
        if (endDate == null) {
            UiHelper.showLongToast(context, context.getString(StringRes.habit_add_period_check_date));
            return false;
        }

        // From here on the weeks list always holds at least one code, and "W000" stands for every
        // day.
        if (data.getWeeks().size() == 0) {
            data.getWeeks().add("W000");
        }

        // Only spans with daysBetween under 7, which is at most 7 calendar days, with specific
        // weekdays need this check, since a longer span holds every weekday. Example: Monday to
        // Wednesday (daysBetween 2) with weeks ["W006"] finds no Friday, so the set is empty and a
        // toast is shown.
        if (!(data.getWeeks().contains("W000")) && daysBetween(startDate, endDate) < 7) {
            HashSet<Integer> result = collectMatchingWeekdays(startDate, endDate, weekCodesToDays(data.getWeeks()));
            if (result.size() == 0) {
                UiHelper.showLongToast(context, context.getString(StringRes.habit_add_weeks_check));
                return false;
            }
        }
        return true;
    }

    /**
     * Despite the name, this counts the days in the inclusive range whose weekday is selected.
     * Example: a 14-day range (daysBetween 13) with ["W002","W004"] has two Mondays and two
     * Wednesdays, giving 4. It returns 0 when either date is missing or unparseable.
     */
    public static int countWeeksInPeriod(HabitData data) {

        Date startDate = parseDate(data.getStartDate(), "yyyyMMdd");
        Date endDate = parseDate(data.getEndDate(), "yyyyMMdd");

        if (startDate != null && endDate != null) {
            return countMatchingDays(startDate, endDate, weekCodesToDays(data.getWeeks()));
        }

        return 0;
    }

    /**
     * An empty or unparseable dateStr falls back to the current moment, and the days are added to
     * that.
     */
    public static Date addDaysToDate(String dateStr, int days) {
        DateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.KOREAN);
        Date date = parseDateOrNow(dateStr, format);
        return addDays(date, days);
    }

    /**
     * dateStr is a "yyyyMMdd" string. A date before today, or the same as the current one, is
     * ignored without feedback. A new start later than the end pulls the end up to it, and a new
     * end earlier than the start pulls the start back to it. The preset tab, numberOfTimes and the
     * coin text are then refreshed.
     */
    public static void applySelectedDate(Context context, TabPicker tabPicker, HabitData data, String dateStr, String todayDate, boolean startSelected) {
        if (isEmpty(todayDate)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.KOREAN);
            // With no reference day from the caller, the device's today in "yyyyMMdd" is used, so
            // past dates are refused.
            todayDate = format.format(new Date());
        }

        if (startSelected) {
            if (dateStr.compareTo(todayDate) >= 0 && !dateStr.equals(data.getStartDate())) {
                data.setStartDate(dateStr);
                if (data.getStartDate().compareTo(data.getEndDate()) > 0) {
                    data.setEndDate(data.getStartDate());
                }
                data.setStartDate(dateStr);
                // This runs only after both dates are final, so the highlighted preset tab matches
                // the new span or is cleared for a custom span.
                updatePeriodPicker(tabPicker, data);

                // numberOfTimes must be updated first because formatCoinTotalText reads it.
                data.setNumberOfTimes(countWeeksInPeriod(data));
                formatCoinTotalText(context, data);
            }

        } else {
            // Mirrors the start branch: the same today check, with the start date moved back
            // instead.
            if (dateStr.compareTo(todayDate) >= 0 && !dateStr.equals(data.getEndDate())) {
                data.setEndDate(dateStr);
                if (data.getStartDate().compareTo(data.getEndDate()) > 0) {
                    data.setStartDate(data.getEndDate());
                }
                data.setEndDate(dateStr);
                updatePeriodPicker(tabPicker, data);

                data.setNumberOfTimes(countWeeksInPeriod(data));
                formatCoinTotalText(context, data);
            }
        }
    }

    /**
     * The template gets three arguments: number of times, coins per time, and their product. The
     * cast to long comes before the multiply, so large values cannot overflow int. Example: 20
     * times at 500 coins gives 10000, which StringUtil.formatNumber formats.
     */
    public static void formatCoinTotalText(Context context, HabitData data) {
        data.setDisplayCoin(context.getString(StringRes.habit_add_coin_total, data.getNumberOfTimes(), data.getCoin(), StringUtil.formatNumber((long) data.getNumberOfTimes() * data.getCoin())));
    }

    /**
     * Works only after layout, because getLayout is null before the view is measured, and only
     * when line maxLines-1 is ellipsized. It takes the text the layout actually shows and drops
     * trailing characters, trimming each time, until that text plus the ellipsis measures no wider
     * than the original shown text. The result replaces the view's text.
     */
    @SuppressLint("SetTextI18n")
    public static void ellipsizeText(TextView textView, String ellipsis, int maxLines) {
        if (textView == null) {
            return;
        }

        Layout layout = textView.getLayout();
        if (layout == null) {
            return;
        }

        // The argument is a zero-based line index, so maxLines must be at least 1 for this to
        // address a real line.
        int ellipsisCount = layout.getEllipsisCount(maxLines - 1);
        if (ellipsisCount == 0) {
            return;
        }

        int lineStart = layout.getLineStart(0);
        // The text from the first line's start to the last line's end is the portion the layout
        // shows. Characters hidden by the ellipsis are not part of it.
        int lineEnd = layout.getLineEnd(textView.getLineCount() - 1);

        String originalText = textView.getText().toString().substring(lineStart, lineEnd);
        float textSize = textView.getTextSize();
        int originalTextWidth = HabitUtils.measureTextWidth(originalText, textSize);
        int textWidthAdded = HabitUtils.measureTextWidth(originalText + ellipsis, textSize);

        // Each pass removes one character and trims any whitespace left at the end, so short
        // ellipsis strings usually need only a few passes. Widths come from a Paint that has only
        // the view's text size set, not its typeface.
        while (textWidthAdded > originalTextWidth) {
            originalText = originalText.substring(0, originalText.length() - 1).trim();
            textWidthAdded = HabitUtils.measureTextWidth(originalText + ellipsis, textSize);
        }
        textView.setText(originalText + ellipsis);
    }

    /**
     * getTextBounds returns the tight box around the drawn glyphs, not the advance width, so
     * spaces at either end add little or nothing to the result.
     */
    public static int measureTextWidth(String text, float textSize) {
        Rect bounds = new Rect();
        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return (int) Math.ceil(bounds.width());
    }

    /**
     * In isTestMode, this returns the current child profile's mId, or null when no child is
     * stored. Otherwise it returns the member's device key. A null context gives null.
     */
    public static String getUserId(Context context) {
        String userId = null;
        if (context != null) {
            if (isTestMode) {
                ChildProfile child = PrefManager.getInstance(context).getCurrentChildInfo();
                if (child != null) {
                    userId = child.mId;
                }
            } else {
                userId = MemberManager.getInstance(context).getDeviceKey();
            }
        }
        return userId;
    }

    /**
     * Reads the stored set, adds talkIdx and writes the set back. Adding an id that is already
     * present leaves the set unchanged.
     */
    public static void saveNewTalkId(Context context, String talkIdx) {
        PrefsHelper prefsHelper = PrefsHelper.getInstance(context);
        Set<String> talkList = prefsHelper.getStringSet("PP_PREFERENCE_KEY_NEW_TALK_LIST");
        talkList.add(talkIdx);
        prefsHelper.putStringSet("PP_PREFERENCE_KEY_NEW_TALK_LIST", talkList);
    }

    /**
     * The object must be a HabitListParams.HabitItem; otherwise an IllegalArgumentException is
     * thrown before any dialog appears. On confirm, habitIdx is recorded in today's cheer or
     * praise set, a message is built and sent, and on success the given view is disabled and the
     * callback is called.
     */
    public static void showEmoticonSendDialog(CommonBaseActivity activity, String deviceIdx, View view, EmoticonSelectDialog.SelectMode selectMode, Object object, ResponseCallback callback) {
        ZemCrashlyticsLog.logInfo("HABIT", "launchSelectEmoticonDialog");
        if (!(object instanceof HabitListParams.HabitItem)) {
            throw new IllegalArgumentException("Emoticon Dialog");
        }

        HabitListParams.HabitItem summary = (HabitListParams.HabitItem) object;
        String habitIdx = summary.getIdx();
        String habitTitle = summary.getTitle();

        EmoticonSelectDialog dialog = new EmoticonSelectDialog(activity, selectMode, HabitUtils.getEmoticonData());
        dialog.setCallback(new EmoticonSelectDialog.SelectCallback() {
            @Override
            public void onConfirm(HabitEmoticon emoticon) {
                ZemCrashlyticsLog.logInfo("HABIT", "onConfirm");
                // The store is read at confirm time rather than when the dialog opens, so changes
                // made while the dialog was up are kept.
                HabitFilter reactions = HabitUtils.loadHabitStore(activity, "habit");

                String message;
                if (EmoticonSelectDialog.SelectMode.CHEER == selectMode) {
                    // CHEER adds to codeSet and any other mode adds to tagSet. updateCheerButton
                    // and updatePraiseButton read these same sets to turn a habit's button off for
                    // the rest of the day.
                    reactions.getCodeSet().add(habitIdx);
                    message = activity.getString(StringRes.habit_cheer);
                } else {
                    reactions.getTagSet().add(habitIdx);
                    message = activity.getString(StringRes.habit_praise);
                }
                HabitUtils.saveHabitData(activity, "habit", reactions);

                TalkMessageUpload param = new TalkMessageUpload();
                param.type = "H";
                param.id = deviceIdx;
                // Five fields joined by "|@|@|" in a fixed order: emoticon code, habit title,
                // cheer or praise label, emoticon message, habit idx. Whatever splits this message
                // depends on that order.
                param.message = emoticon.getCode() + "|@|@|" +
                        habitTitle + "|@|@|" +
                        message + "|@|@|" +
                        emoticon.getMessage() + "|@|@|" + habitIdx;

                // The onEvent branch resends the same param when the event carries its own
                // EventListener, so a retry reuses the message built here.
                HabitRequests.requestHabitResult(activity, param, true, new EventListener() {
                    @Override
                    public void onEvent(String key, Object info) {
                        ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
                        if (info instanceof EventListener) {
                            HabitRequests.requestHabitResult(activity, param, true, (EventListener) info);
                        }
                    }

                    @Override
                    public void onSuccess(Object info) {
                        ZemCrashlyticsLog.logInfo("HABIT", "OnResponse");
                        // Only a TalkImageInfo counts as success. Any other response type neither
                        // disables the view nor reaches the callback.
                        if (info instanceof TalkImageInfo) {
                            if (view != null) {
                                view.setEnabled(false);
                            }
                            if (callback != null) {
                                callback.onResponse(info);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object info) {
                        ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
                    }
                });
            }

            @Override
            public void onCancel() {
                ZemCrashlyticsLog.logInfo("HABIT", "onCancel");
            }
        });
        dialog.show();
    }

    /**
     * "W000" means all seven days and returns at once. Otherwise W001 is Sunday and W002–W007 are
     * Monday through Saturday, as Calendar.DAY_OF_WEEK values. Unknown codes are skipped, so an
     * empty or unknown-only list gives an empty set, and countMatchingDays then returns 0.
     */
    public static HashSet<Integer> weekCodesToDays(ArrayList<String> weekCodes) {
        HashSet<Integer> days = new HashSet<>();

        if (weekCodes.contains("W000")) {
            days.add(Calendar.MONDAY);
            days.add(Calendar.TUESDAY);
            days.add(Calendar.WEDNESDAY);
            days.add(Calendar.THURSDAY);
            days.add(Calendar.FRIDAY);
            days.add(Calendar.SATURDAY);
            days.add(Calendar.SUNDAY);
            return days;
        }

        for (String code : weekCodes) {
            if ("W002".equals(code)) {
                days.add(Calendar.MONDAY);
            } else if ("W003".equals(code)) {
                days.add(Calendar.TUESDAY);
            } else if ("W004".equals(code)) {
                days.add(Calendar.WEDNESDAY);
            } else if ("W005".equals(code)) {
                days.add(Calendar.THURSDAY);
            } else if ("W006".equals(code)) {
                days.add(Calendar.FRIDAY);
            } else if ("W007".equals(code)) {
                days.add(Calendar.SATURDAY);
            } else if ("W001".equals(code)) {
                days.add(Calendar.SUNDAY);
            }
        }
        return days;
    }

    /**
     * Names come out in input order, e.g. ["W004","W002"] gives Wednesday's name then Monday's.
     * "W000" replaces whatever was collected with all seven names, and the loop stops once seven
     * names are present, so codes after that point are ignored.
     */
    public static ArrayList<String> weekCodesToNames(ArrayList<String> weekCodes) {
        ArrayList<String> names = new ArrayList<>();
        for (String weekCode : weekCodes) {
            if ("W000".equals(weekCode)) {
                names = new ArrayList<>(Arrays.asList("월", "화", "수", "목", "금", "토", "일"));
            } else if ("W002".equals(weekCode)) {
                names.add("월");
            } else if ("W003".equals(weekCode)) {
                names.add("화");
            } else if ("W004".equals(weekCode)) {
                names.add("수");
            } else if ("W005".equals(weekCode)) {
                names.add("목");
            } else if ("W006".equals(weekCode)) {
                names.add("금");
            } else if ("W007".equals(weekCode)) {
                names.add("토");
            } else if ("W001".equals(weekCode)) {
                names.add("일");
            }
            if (7 == names.size()) {
                break;
            }
        }
        return names;
    }

    /**
     * Monday-first indexes 0–6, with Sunday (W001) at 6, the same mapping collectWeekCodes
     * reverses. Null, unknown and "W000" codes add nothing, and duplicate codes add duplicate
     * numbers.
     */
    public static List<Integer> weekCodesToNumbers(ArrayList<String> weekCodes) {
        ArrayList<Integer> numbers = new ArrayList<>();
        for (String weekCode : weekCodes) {
            if (weekCode == null) {
                continue;
            }
            switch (weekCode) {
                case "W002":
                    numbers.add(0);
                    break;
                case "W003":
                    numbers.add(1);
                    break;
                case "W004":
                    numbers.add(2);
                    break;
                case "W005":
                    numbers.add(3);
                    break;
                case "W006":
                    numbers.add(4);
                    break;
                case "W007":
                    numbers.add(5);
                    break;
                case "W001":
                    numbers.add(6);
                    break;
            }
        }
        return numbers;
    }

    /**
     * With isSundayFirst, Sunday is 0 and Monday–Saturday are 1–6; otherwise Monday–Saturday are
     * 0–5 and Sunday is 6. Example: ["W002","W001"] gives {1,0} Sunday-first and {0,6}
     * Monday-first. "W000" replaces the set with all of 0–6.
     */
    public static HashSet<Integer> weekCodesToSet(ArrayList<String> weekCodes, boolean isSundayFirst) {
        HashSet<Integer> numbers = new HashSet<>();
        int sunday = (isSundayFirst ? 0 : 6);
        int index = (isSundayFirst ? 1 : 0);
        for (String weekCode : weekCodes) {
            if ("W000".equals(weekCode)) {
                numbers = new HashSet<>(Arrays.asList(0, 1, 2, 3, 4, 5, 6));
            } else if ("W002".equals(weekCode)) {
                numbers.add(index);
            } else if ("W003".equals(weekCode)) {
                numbers.add(index + 1);
            } else if ("W004".equals(weekCode)) {
                numbers.add(index + 2);
            } else if ("W005".equals(weekCode)) {
                numbers.add(index + 3);
            } else if ("W006".equals(weekCode)) {
                numbers.add(index + 4);
            } else if ("W007".equals(weekCode)) {
                numbers.add(index + 5);
            } else if ("W001".equals(weekCode)) {
                numbers.add(sunday);
            }
        }

        return numbers;
    }

    /**
     * Tab positions 0–3 are one week, fortnight, thirty days and one hundred days. The picker is
     * reset first, so a span matching no preset leaves nothing selected. The return value says
     * whether a preset matched. If either date fails to parse, the picker stays reset and false is
     * returned.
     */
    public static boolean updatePeriodPicker(TabPicker period, HabitData data) {
        period.reset();

        boolean isPresetPeriod = false;

        Date startDate = parseDate(data.getStartDate(), "yyyyMMdd");
        Date endDate = parseDate(data.getEndDate(), "yyyyMMdd");
        if (startDate != null && endDate != null) {
            // daysBetween returns end minus start, so start to start+6 gives 6, which matches
            // ONE_WEEK.
            long days = daysBetween(startDate, endDate);
            List<Integer> selectedItems = new ArrayList<>();
            if (HabitPeriod.ONE_WEEK.getDays() == days) {
                isPresetPeriod = true;
                selectedItems.add(0);
            } else if (HabitPeriod.FORTNIGHT.getDays() == days) {
                isPresetPeriod = true;
                selectedItems.add(1);
            } else if (HabitPeriod.THIRTY_DAYS.getDays() == days) {
                isPresetPeriod = true;
                selectedItems.add(2);
            } else if (HabitPeriod.ONE_HUNDRED_DAYS.getDays() == days) {
                isPresetPeriod = true;
                selectedItems.add(3);
            }

            period.setSelectedItems(selectedItems);
        }
        return isPresetPeriod;
    }

    /**
     * The end becomes the start plus the offset of the first selected tab. With no selection the
     * end equals the start, a one-day habit. A start that fails to parse falls back to now through
     * parseDateOrNow. numberOfTimes and the coin text are recomputed afterwards in every case.
     */
    public static void updateEndDate(TabPicker tabPicker, HabitData data) {
        List<Integer> selectedItems = tabPicker.getSelectedItems();
        if (selectedItems != null && !selectedItems.isEmpty()) {
            DateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.KOREAN);
            Date date = parseDateOrNow(data.getStartDate(), format);
            if (date != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // A tab index outside 0–3 adds nothing, so the end date is set equal to the start.
                switch (selectedItems.get(0)) {
                    case 0:
                        calendar.add(Calendar.DAY_OF_MONTH, HabitPeriod.ONE_WEEK.getDays());
                        break;
                    case 1:
                        calendar.add(Calendar.DAY_OF_MONTH, HabitPeriod.FORTNIGHT.getDays());
                        break;
                    case 2:
                        calendar.add(Calendar.DAY_OF_MONTH, HabitPeriod.THIRTY_DAYS.getDays());
                        break;
                    case 3:
                        calendar.add(Calendar.DAY_OF_MONTH, HabitPeriod.ONE_HUNDRED_DAYS.getDays());
                        break;
                }
                data.setEndDate(format.format(calendar.getTime()));
            }
        } else {
            data.setEndDate(data.getStartDate());
        }

        data.setNumberOfTimes(countWeeksInPeriod(data));
        formatCoinTotalText(tabPicker.getContext(), data);
    }

    /**
     * selectedItems holds Monday-first indexes 0–6 from the weekday picker. Seven items or none
     * both store ["W000"] with the every-day label. Otherwise the matching codes are stored and
     * the day names are joined with ", ". The label is returned, and numberOfTimes and the coin
     * text are recomputed from the new weeks.
     */
    public static String applyWeekSelection(Context context, HabitData data, List<Integer> selectedItems) {
        String label;
        ArrayList<String> weekIndices = new ArrayList<>();
        if (7 == selectedItems.size()) {
            weekIndices.add("W000");
            label = context.getString(StringRes.habit_add_weeks);

        } else if (selectedItems.size() == 0) {
            weekIndices.add("W000");
            label = context.getString(StringRes.habit_add_weeks);

        } else {
            ArrayList<String> weekDayNames = new ArrayList<>();
            collectWeekCodes(selectedItems, weekIndices, weekDayNames);
            label = TextUtils.join(", ", weekDayNames);
        }
        data.setWeeks(weekIndices);

        data.setNumberOfTimes(countWeeksInPeriod(data));
        formatCoinTotalText(context, data);
        return label;
    }

    /**
     * Works like countWeeksInPeriod but takes raw date strings and a week list. It returns 0 when
     * either date is missing or fails to parse.
     */
    public static int countWeekdays(String startDateStr, String endDateStr, ArrayList<String> weeks) {
        int count = 0;
        Date startDate = parseDate(startDateStr, "yyyyMMdd");
        Date endDate = parseDate(endDateStr, "yyyyMMdd");

        if (startDate != null && endDate != null) {
            return countMatchingDays(startDate, endDate, weekCodesToDays(weeks));
        }
        return count;
    }

    /**
     * weekIndices is cleared first, but names are appended to weekDayNames as given, so callers
     * pass an empty list. Null entries and indexes outside 0–6 are skipped. Index 6 maps to W001,
     * Sunday.
     */
    public static void collectWeekCodes(List<Integer> selectedItems, ArrayList<String> weekIndices, ArrayList<String> weekDayNames) {
        weekIndices.clear();
        for (Integer selectedWeekCode : selectedItems) {
            if (selectedWeekCode == null) {
                continue;
            }

            switch (selectedWeekCode) {
                case 0:
                    weekDayNames.add("월");
                    weekIndices.add("W002");
                    break;
                case 1:
                    weekDayNames.add("화");
                    weekIndices.add("W003");
                    break;
                case 2:
                    weekDayNames.add("수");
                    weekIndices.add("W004");
                    break;
                case 3:
                    weekDayNames.add("목");
                    weekIndices.add("W005");
                    break;
                case 4:
                    weekDayNames.add("금");
                    weekIndices.add("W006");
                    break;
                case 5:
                    weekDayNames.add("토");
                    weekIndices.add("W007");
                    break;
                case 6:
                    weekDayNames.add("일");
                    weekIndices.add("W001");
                    break;
            }
        }
    }

    /**
     * Builds the same text as formatCoinTotalText but returns it instead of storing it. It uses
     * String.format on the raw template with the Korean locale. A null context yields "".
     */
    public static String formatCoinTotal(Context context, int coinPerTask, int numberOfTimes) {
        if (context == null) {
            return "";
        }
        return String.format(Locale.KOREA, context.getString(StringRes.habit_add_coin_total), numberOfTimes, coinPerTask, StringUtil.formatNumber((long) numberOfTimes * coinPerTask));
    }

    /**
     * Groups digits in threes with the Korean locale's separator, e.g. 1234567 gives "1,234,567"
     * and 0 gives "0".
     */
    public static String formatNumberWithComma(long number) {
        DecimalFormat decimalFormat = new DecimalFormat("###,###", new DecimalFormatSymbols(Locale.KOREA));
        return decimalFormat.format(number);
    }

    /**
     * The bold variant passes the formatted template through Html.fromHtml, so markup in
     * habit_add_coin_total_bold is rendered rather than shown as text. A null view or context
     * leaves everything untouched.
     */
    public static void setCoinText(TextView view, int coinPerTask, int numberOfTimes, boolean isToBold) {
        if (view == null || view.getContext() == null) {
            return;
        }

        if (isToBold) {
            view.setText(Html.fromHtml(String.format(Locale.KOREA, view.getContext().getString(StringRes.habit_add_coin_total_bold), numberOfTimes, coinPerTask, StringUtil.formatNumber((long) numberOfTimes * coinPerTask))));
        } else {
            view.setText(String.format(Locale.KOREA, view.getContext().getString(StringRes.habit_add_coin_total), numberOfTimes, coinPerTask, StringUtil.formatNumber((long) numberOfTimes * coinPerTask)));
        }
    }

    /**
     * Returns null for empty input or a parse failure. SimpleDateFormat is lenient by default, so
     * an out-of-range month or day rolls over into a later date instead of failing, and
     * parse(String) reads only a leading match, ignoring text after it.
     */
    public static Date parseDate(String strDate, String format) {
        if (isEmpty(strDate)) {
            return null;
        }

        Date date = null;
        try {
            date = new SimpleDateFormat(format, Locale.KOREAN).parse(strDate);
        } catch (ParseException ignored) {
        }
        return date;
    }

    /**
     * Starts from the current moment and keeps it if the string is empty or fails to parse, so
     * this never returns null.
     */
    public static Date parseDateOrNow(String strDate, DateFormat format) {
        Date date = new Date();
        if (isEmpty(strDate)){
            return date;
        }

        try {
            date = format.parse(strDate);
        } catch (ParseException ignored) {
        }
        return date;
    }

    /**
     * Today's "yyyyMMdd" in the device time zone. The update*Button methods use it as the day
     * stamp for their daily reset.
     */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyyMMdd", Locale.KOREAN).format(Calendar.getInstance().getTime());
    }

    public static String formatCompactDate(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("yyyyMMdd", Locale.KOREAN).format(date);
    }

    public static String getTodayDottedDate() {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.KOREAN).format(Calendar.getInstance().getTime());
    }

    /**
     * Prefers the context as the Activity if it is one, otherwise the top of ActivityStack, for
     * the member checks. A guest or type-one member is handed to ActivityLifecycle and nothing is
     * started. Otherwise the habit main activity opens with an empty HABIT_TYPE, the given target
     * type and item. A null context starts nothing.
     */
    public static void startHabitActivity(Context context, HabitListParams.HabitItem data, int type) {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        if (activity != null) {
            if (MemberManager.getInstance(activity).isGuest()) {
                ActivityLifecycle.getInstance().onActivityPaused(activity);
                return;
            }
            if (MemberManager.getInstance(activity).isTypeOne()) {
                ActivityLifecycle.getInstance().onActivityCreated(activity);
                return;
            }
        }

        if (context != null) {
            Intent intent = new Intent(context, KidzInitializer.habitMainActivityClass);
            // CLEAR_TOP with SINGLE_TOP brings an existing habit main activity to the front with
            // this intent instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("HABIT_TYPE", "");
            intent.putExtra("HABIT_TARGET_TYPE", type);
            intent.putExtra("HABIT_TARGET_ITEM", data);
            context.startActivity(intent);
        }
    }

    /**
     * Runs the same member checks as startHabitActivity, then opens the habit main activity with
     * the given type and no target item. Unlike startHabitActivity, it also finishes the calling
     * activity.
     */
    public static void navigateHabitEntry(Activity activity, String habitType) {
        if (activity != null) {
            if (MemberManager.getInstance(activity).isGuest()) {
                ActivityLifecycle.getInstance().onActivityPaused(activity);
                return;
            }
            if (MemberManager.getInstance(activity).isTypeOne()) {
                ActivityLifecycle.getInstance().onActivityCreated(activity);
                return;
            }

            Intent intent = new Intent(activity, KidzInitializer.habitMainActivityClass);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("HABIT_TYPE", habitType);
            intent.putExtra("HABIT_TARGET_TYPE", 0);
            // The Serializable cast selects the putExtra overload for a null value, which would
            // otherwise be ambiguous.
            intent.putExtra("HABIT_TARGET_ITEM", (Serializable) null);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    /**
     * Wraps talkIdx in a PushData built from an empty payload, so the talk screen reads it through
     * its KEY_PUSH_DATA extra.
     */
    public static void openTalk(Context context, String talkIdx) {
        if (context != null) {
            Intent intent = new Intent(context, KidzInitializer.talkMainActivityClass);
            PushData data = new PushData("");
            data.mMessageDetail.mTalkIdx = talkIdx;
            intent.putExtra("KEY_PUSH_DATA", data);
            context.startActivity(intent);
        }
    }

    /**
     * The caller's globalRect is shrunk by 25 px on each side in place. If the touch is outside
     * it, focus is cleared. The keyboard is then hidden unless the touch lands inside some
     * EditText's visible area, also shrunk by 25 px. hideKeyboardIfOutside does the same with a
     * Rect of its own.
     */
    public static void hideKeyboardOutside(Context context, View root, int x, int y, Rect globalRect) {
        // Shrinking the rect makes touches within 25 px of its edge count as outside.
        globalRect.inset(25, 25);
        if (!globalRect.contains(x, y)) {
            root.clearFocus();
            boolean create = false;
            for (View touchedView : root.getRootView().getTouchables()) {
                if (!(touchedView instanceof EditText)) {
                    continue;
                }

                Rect outputRect = new Rect();
                touchedView.getGlobalVisibleRect(outputRect);
                outputRect.inset(25, 25);

                if (outputRect.contains(x, y)) {
                    create = true;
                    break;
                }
            }

            if (!create) {
                InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(root.getWindowToken(), 0);
            }
        }
    }

    public static Calendar getWeekStart(Date date, boolean useSundayAsFirst) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        if (useSundayAsFirst) {
            calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        } else {
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
        }

        // 주간의 시작 날짜를 얻으려면 날짜를 뺍니다.
        int diff = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
        // diff counts the days back to the first day of the week. Example: Wednesday (4) with
        // Monday (2) first gives (4-2+7)%7 = 2, two days back. Sunday (1) with Monday first gives
        // 6. The time of day is kept.
        calendar.add(Calendar.DATE, -diff);

        return calendar;
    }

    /**
     * The background must be a GradientDrawable; any other type makes the cast throw, and a null
     * background returns false with nothing changed. Only S004 and S005 are styled, and the return
     * value says whether styling was applied.
     */
    public static boolean applyCompleteStyle(TextView target, String stateCode) {
        boolean result = false;
        Context context = target.getContext();
        GradientDrawable drawable = (GradientDrawable) target.getBackground();
        if (drawable != null) {
            drawable.setCornerRadius(DimenUtil.getPixelDimen(context, DimenRes.dp_5));

            if ("S004".equals(stateCode)) {
                result = true;
                target.setTextColor(context.getColor(ColorResources.color_habit_complete_text));
                drawable.setColor(ContextCompat.getColor(context, ColorResources.color_habit_complete));
                if (isTestMode) {
                    target.setText(StringRes.habit_state_request_complete);
                } else {
                    target.setText(StringRes.habit_state_waiting_complete);
                }
            } else if ("S005".equals(stateCode)) {
                result = true;
                target.setTextColor(context.getColor(ColorResources.color_habit_progress_text));
                drawable.setColor(ContextCompat.getColor(context, ColorResources.color_habit_progress));
                target.setText(StringRes.habit_state_progress);
            }
        }
        return result;
    }

    /**
     * For S001–S004, the "waiting" text is shown when requestType is "P" in isTestMode or "C"
     * otherwise, and the "request" text in all other cases. S005 always shows the progress text.
     * S006 is only logged and returns false, as do unknown codes.
     */
    public static boolean applyStatusStyle(TextView target, String stateCode, String requestType) {
        boolean result = false;
        ZemCrashlyticsLog.logInfo("HABIT", "status = " + stateCode);
        ZemCrashlyticsLog.logInfo("HABIT", "reqUserType = " + requestType);

        Context context = target.getContext();
        GradientDrawable drawable = (GradientDrawable) target.getBackground();
        if (drawable != null) {
            drawable.setCornerRadius(DimenUtil.getPixelDimen(context, DimenRes.dp_5));

            if ("S001".equals(stateCode)) {
                result = true;
                target.setTextColor(context.getColor(ColorResources.color_habit_add_text));
                drawable.setColor(ContextCompat.getColor(context, ColorResources.color_habit_add));
                if (isTestMode) {
                    if ("P".equals(requestType)) {
                        target.setText(StringRes.habit_state_waiting_add);
                    } else {
                        target.setText(StringRes.habit_state_request_add);
                    }
                } else {
                    if ("C".equals(requestType)) {
                        target.setText(StringRes.habit_state_waiting_add);
                    } else {
                        target.setText(StringRes.habit_state_request_add);
                    }
                }
            } else if ("S002".equals(stateCode)) {
                result = true;
                target.setTextColor(context.getColor(ColorResources.color_habit_edit_text));
                drawable.setColor(ContextCompat.getColor(context, ColorResources.color_habit_edit));
                if (isTestMode) {
                    if ("P".equals(requestType)) {
                        target.setText(StringRes.habit_state_waiting_edit);
                    } else {
                        target.setText(StringRes.habit_state_request_edit);
                    }
                } else {
                    if ("C".equals(requestType)) {
                        target.setText(StringRes.habit_state_waiting_edit);
                    } else {
                        target.setText(StringRes.habit_state_request_edit);
                    }
                }
            } else if ("S003".equals(stateCode)) {
                result = true;
                target.setTextColor(context.getColor(ColorResources.color_habit_delete_text));
                drawable.setColor(ContextCompat.getColor(context, ColorResources.color_habit_delete));
                if (isTestMode) {
                    if ("P".equals(requestType)) {
                        target.setText(StringRes.habit_state_waiting_delete);
                    } else {
                        target.setText(StringRes.habit_state_request_delete);
                    }
                } else {
                    if ("C".equals(requestType)) {
                        target.setText(StringRes.habit_state_waiting_delete);
                    } else {
                        target.setText(StringRes.habit_state_request_delete);
                    }
                }
            } else if ("S004".equals(stateCode)) {
                result = true;
                target.setTextColor(context.getColor(ColorResources.color_habit_complete_text));
                drawable.setColor(ContextCompat.getColor(context, ColorResources.color_habit_complete));
                if (isTestMode) {
                    if ("P".equals(requestType)) {
                        target.setText(StringRes.habit_state_waiting_complete);
                    } else {
                        target.setText(StringRes.habit_state_request_complete);
                    }
                } else {
                    if ("C".equals(requestType)) {
                        target.setText(StringRes.habit_state_waiting_complete);
                    } else {
                        target.setText(StringRes.habit_state_request_complete);
                    }
                }
            } else if ("S006".equals(stateCode)) {
                ZemCrashlyticsLog.logInfo("HABIT", "HABIT_STATUS_COMPLETE");
            } else if ("S005".equals(stateCode)) {
                result = true;
                target.setTextColor(context.getColor(ColorResources.color_habit_progress_text));
                drawable.setColor(ContextCompat.getColor(context, ColorResources.color_habit_progress));
                target.setText(StringRes.habit_state_progress);
            }
        }
        return result;
    }

    /**
     * Parses strDate with the given pattern and rewrites it as "yyyy.MM.dd". Empty input gives "",
     * and a parse failure returns the input unchanged.
     */
    public static String formatDate(String strDate, String format) {
        if (isEmpty(strDate)) {
            return "";
        }

        DateFormat google = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREAN);
        Date google_date = parseDate(strDate, format);
        if (google_date == null) {
            return strDate;
        }

        return google.format(google_date);
    }

    public static String toCompactDate(String strDate) {
        if (isEmpty(strDate)) {
            return "";
        }

        DateFormat google = new SimpleDateFormat("yyyyMMdd", Locale.KOREAN);
        Date google_date = parseDate(strDate, "yyyy.MM.dd");
        if (google_date == null) {
            return strDate;
        }

        return google.format(google_date);
    }

    public static String toDottedDate(String strDate) {
        if (isEmpty(strDate)) {
            return "";
        }

        DateFormat google = new SimpleDateFormat("yyyy.MM.dd", Locale.KOREAN);
        Date google_date = parseDate(strDate, "yyyyMMdd");
        if (google_date == null) {
            return strDate;
        }

        return google.format(google_date);
    }

    /**
     * Two-digit year, e.g. a "yyyyMMdd" input is returned as "yy.MM.dd".
     */
    public static String toShortDate(String strDate) {
        if (isEmpty(strDate)) {
            return "";
        }

        DateFormat google = new SimpleDateFormat("yy.MM.dd", Locale.KOREAN);
        Date google_date = parseDate(strDate, "yyyyMMdd");
        if (google_date == null) {
            return strDate;
        }

        return google.format(google_date);
    }

    /**
     * Epoch milliseconds are formatted in the device time zone down to the minute.
     */
    public static String formatTimestamp(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm", Locale.KOREAN);
        java.util.Date resultDate = new java.util.Date();
        resultDate.setTime(time);
        return sdf.format(resultDate);
    }

    /**
     * Expects a 17-digit "yyyyMMddHHmmssSSS" string and produces a dotted date with a
     * Korean-locale AM/PM marker and a 12-hour clock. Null, empty or unparseable input is returned
     * unchanged, so null stays null.
     */
    public static String formatDateTime(String strDate) {
        DateFormat google = new SimpleDateFormat("yyyy.MM.dd aa hh:mm", Locale.KOREAN);
        Date google_date = parseDate(strDate, "yyyyMMddHHmmssSSS");
        if (google_date == null) {
            return strDate;
        }

        return google.format(google_date);
    }

    public static String toTypeCode(ItemType type) {
        if (type == ItemType.NORMAL) {
            return "H";
        } else if (type == ItemType.RECOMMENDED) {
            return "R";
        }
        return "";
    }

    /**
     * Turns a 24-hour "HHmm" value into a 12-hour Korean-locale text with an AM/PM marker and hour
     * and minute suffixes. toCompactTime reverses it.
     */
    public static String toTimeText(String strDate) {
        if (isEmpty(strDate)) {
            return "";
        }

        DateFormat google = new SimpleDateFormat("aa hh시 mm분", Locale.KOREAN);
        Date google_date = parseDate(strDate, "HHmm");
        if (google_date == null) {
            return strDate;
        }

        return google.format(google_date);
    }

    /**
     * Parsing relies on the Korean-locale AM/PM markers, so only text in toTimeText's form
     * converts; anything else is returned unchanged.
     */
    public static String toCompactTime(String strDate) {
        if (isEmpty(strDate)) {
            return "";
        }

        DateFormat google = new SimpleDateFormat("HHmm", Locale.KOREAN);
        Date google_date = parseDate(strDate, "aa hh시 mm분");
        if (google_date == null) {
            return strDate;
        }

        return google.format(google_date);
    }

    /**
     * The inverse of weekCodesToDays for a single date: Sunday gives W001 and Saturday gives W007.
     */
    public static String toWeekCode(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return "W001";
            case Calendar.MONDAY:
                return "W002";
            case Calendar.TUESDAY:
                return "W003";
            case Calendar.WEDNESDAY:
                return "W004";
            case Calendar.THURSDAY:
                return "W005";
            case Calendar.FRIDAY:
                return "W006";
            case Calendar.SATURDAY:
                return "W007";
        }
        return "";
    }

    /**
     * getRealSize includes the system bars, so this is the full panel height in pixels. It is 0
     * when no WindowManager is available.
     */
    public static int getScreenHeight(Context context) {
        int screenHeight = 0;
        Display display = getDisplay(context);
        if (display != null) {
            Point point = getRealSize(display);
            screenHeight = point.y;
        }
        return screenHeight;
    }

    public static Display getDisplay(Context context) {
        Display display = null;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            display = wm.getDefaultDisplay();
        }
        return display;
    }

    public static Point getRealSize(Display display) {
        Point point = new Point();
        display.getRealSize(point);
        return point;
    }

    /**
     * The "habit" key is shared by the emoticon dialog and the three update*Button methods. A null
     * context or nothing stored yields a new empty HabitFilter.
     */
    public static HabitFilter loadHabitStore(Context context, String key) {
        HabitFilter action = new HabitFilter();
        if (context == null) {
            return action;
        }

        PrefsHelper prefsHelper = PrefsHelper.getInstance(context);
        // The value is the Gson JSON that saveHabitData wrote under the same key.
        String cartStr = prefsHelper.getStringOr(key, null);
        if (!isEmpty(cartStr)) {
            Gson gson = new Gson();
            action = gson.fromJson(cartStr, HabitFilter.class);
        }

        return action;
    }

    /**
     * A null filter is saved as "", which loadHabitStore treats as nothing stored, giving a fresh
     * empty HabitFilter on the next load.
     */
    public static void saveHabitData(Context context, String key, HabitFilter data) {
        if (data != null) {
            Gson gson = new Gson();
            PrefsHelper.getInstance(context).putString(key, gson.toJson(data));
        } else {
            PrefsHelper.getInstance(context).putString(key, "");
        }
    }

    /**
     * Maps a known icon name to a category code, C001–C008 or T002, and anything else to "".
     * bindCategoryIcon uses a non-empty result to tell that an icon is bundled in the app rather
     * than loaded from a URL.
     */
    public static String getCategoryCode(String strCategory) {
        if (isEmpty(strCategory)) {
            return "";
        }
        String code = "";
        if ("r9q5p8m8s0qsn".equals(strCategory)) {
            code = "C001";
        } else if ("q3u5p8n8t0rto".equals(strCategory)) {
            code = "C002";
        } else if ("m0j5k8j8pjnpk".equals(strCategory)) {
            code = "C003";
        } else if ("f9i7d9ckicgid".equals(strCategory)) {
            code = "C004";
        } else if ("8h1h4k0j60461".equals(strCategory)) {
            code = "C005";
        } else if ("1w6w8w0v6n461".equals(strCategory)) {
            code = "C006";
        } else if ("8l8k2i1q6i461".equals(strCategory)) {
            code = "C007";
        } else if ("2l2k4e1m6e461".equals(strCategory)) {
            code = "C008";
        } else if ("pc_ms_ic_expert".equals(strCategory)) {
            code = "T002";
        }
        return code;
    }

    /**
     * 0 means no icon, and bindCategoryIcon treats it that way.
     */
    public static int getCategoryIcon(String categoryCode) {
        if ("C001".equals(categoryCode)) {
            return DrawableRes.pc_ms_ic_health;
        } else if ("C002".equals(categoryCode)) {
            return DrawableRes.pc_ms_ic_study;
        } else if ("C003".equals(categoryCode)) {
            return DrawableRes.pc_ms_ic_language;
        } else if ("C004".equals(categoryCode)) {
            return DrawableRes.pc_ms_ic_time;
        } else if ("C005".equals(categoryCode)) {
            return DrawableRes.pc_ms_ic_sphone;
        } else if ("C006".equals(categoryCode)) {
            return DrawableRes.pc_ms_ic_home;
        } else if ("C007".equals(categoryCode)) {
            return DrawableRes.pc_ms_ic_school;
        } else if ("C008".equals(categoryCode)) {
            return DrawableRes.pc_ms_ic_etc;
        } else if ("T002".equals(categoryCode)) {
            return DrawableRes.pc_ms_ic_expert;
        }
        return 0;
    }

    // 로컬 아이콘이 없으면 이미지 주소로 불러오고, 그것도 없으면 카테고리 아이콘을 사용
    public static void bindCategoryIcon(ImageView view, String iconName, String categoryCode) {
        if (view == null) {
            return;
        }
        int iconRes = 0;
        // All three image slots are cleared first, so a recycled view never keeps the previous
        // row's icon. Bundled icons are set as the background, and loaded images go into the image
        // slot.
        view.setImageResource(0);
        view.setBackgroundResource(0);
        view.setImageBitmap(null);
        Context context = view.getContext();
        String code = getCategoryCode(iconName);
        if (!isEmpty(code)) {
            iconRes = getCategoryIcon(code);
        }
        if (iconRes != 0) {
            if (ContextCompat.getDrawable(context, iconRes) != null) {
                view.setBackgroundResource(iconRes);
            }
        } else if (!isEmpty(iconName)) {
            // A name with no bundled match is treated as an image address and loaded, with the
            // error drawable shown if loading fails.
            ImageLoader.getInstance(context).loadContextImage(context, view, iconName, DrawableRes.pc_ms_ic_error);
        } else if (!isEmpty(categoryCode)) {
            int categoryIconRes = getCategoryIcon(categoryCode);
            if (categoryIconRes != 0) {
                if (ContextCompat.getDrawable(context, categoryIconRes) != null) {
                    view.setBackgroundResource(categoryIconRes);
                }
            } else {
                view.setBackgroundResource(DrawableRes.pc_ms_ic_error);
            }
        } else {
            view.setBackgroundResource(DrawableRes.pc_ms_ic_error);
        }
    }

    /**
     * When a task matches, the task list is replaced by a new list holding only it. An empty
     * taskIdx or no match leaves the list as it was.
     */
    public static void filterTasksByIdx(HabitDetail info, String taskIdx) {
        if (isEmpty(taskIdx)) {
            return;
        }

        HabitDetail.HabitTask selectedHabit = null;
        for (HabitDetail.HabitTask data : info.getTasks()) {
            if (taskIdx.equals(data.getIdx())) {
                selectedHabit = data;
                break;
            }
        }

        if (selectedHabit != null) {
            ArrayList<HabitDetail.HabitTask> tasks = new ArrayList<>();
            tasks.add(selectedHabit);
            info.setTasks(tasks);
        }

    }

    // 선택된 해빗만 남기고 나머지는 숨김 처리
    public static void filterHabitsByIdx(HabitDetail.HabitTask info, String habitIdx) {
        if (isEmpty(habitIdx)) {
            return;
        }

        HabitDetail.HabitTask.HabitTaskProgress selectedHabit = null;
        for (HabitDetail.HabitTask.HabitTaskProgress data : info.getHabits()) {
            // Every habit except the match is marked hidden while the loop runs. If nothing
            // matches, the list is kept as it was, but with every habit marked hidden.
            if (data.getIdx().equals(habitIdx)) {
                selectedHabit = data;
            } else {
                data.setShow(false);
            }
        }

        // A match opens the task at full size with review 0 selected, and the habit list is
        // replaced by the match alone.
        if (selectedHabit != null) {
            info.setSelectedReview(0);
            info.setOpen(true);
            info.setFull(true);

            ArrayList<HabitDetail.HabitTask.HabitTaskProgress> habits = new ArrayList<>();
            habits.add(selectedHabit);
            info.setHabits(habits);
        }
    }

    /**
     * Integer division truncates toward zero, so any part of a day is dropped. Dates 7 days apart
     * give 7, the end before the start gives a negative value, and a null date gives 0.
     */
    public static long daysBetween(Date startDate, Date endDate) {
        if (startDate == null || endDate == null) {
            return 0;
        }
        return (endDate.getTime() - startDate.getTime()) / (24 * 60 * 60 * 1000);
    }

    /**
     * A null date skips the addition and returns the current moment unchanged.
     */
    public static Date addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
            cal.add(Calendar.DATE, days);
        }
        return cal.getTime();
    }

    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Returns the first task that contains a habit with habitIdx and stamps its zero-based
     * position in the task list onto it. An empty habitIdx or no match returns null. The inner
     * break leaves only the habit loop, and the check after it ends the task loop.
     */
    public static HabitDetail.HabitTask findHabitInTasks(HabitDetail data, String habitIdx) {
        if (isEmpty(habitIdx)) {
            return null;
        }

        int taskPosition = 0;
        HabitDetail.HabitTask selectedTask = null;
        for (HabitDetail.HabitTask item : data.getTasks()) {
            for (HabitDetail.HabitTask.HabitTaskProgress habit : item.getHabits()) {
                if (habit.getIdx().equals(habitIdx)) {
                    selectedTask = item;
                    break;
                }
            }

            if (selectedTask != null) {
                selectedTask.setTaskPosition(taskPosition);
                break;
            }
            taskPosition++;
        }
        return selectedTask;
    }

    /**
     * Returns the first task with a matching idx, stamped with its zero-based position, or null.
     */
    public static HabitDetail.HabitTask findTaskByIdx(HabitDetail data, String taskIdx) {
        int taskPosition = 0;
        for (HabitDetail.HabitTask item : data.getTasks()) {
            if (item.getIdx().equals(taskIdx)) {
                item.setTaskPosition(taskPosition);
                return item;
            }
            taskPosition++;
        }

        return null;
    }

    public static HabitDetail.HabitTask.HabitTaskProgress findHabit(HabitDetail.HabitTask data, String habit_idx) {
        for (HabitDetail.HabitTask.HabitTaskProgress habit : data.getHabits()) {
            if (habit.getIdx().equals(habit_idx)) {
                return habit;
            }
        }
        return null;
    }

    public static HabitReviewPage.ReviewEntry findReview(HabitDetail.HabitTask.HabitTaskProgress item, String reviewIdx) {
        for (HabitReviewPage.ReviewEntry review : item.getReviews()) {
            if (review.getIdx().equals(reviewIdx)) {
                return review;
            }
        }

        return null;
    }

    /**
     * Any category type other than T002 is rejected. With category T002 or no category, the item
     * passes only if its task has a non-empty title. isValidHabitItem and isValidHabitEntry apply
     * the same rule to their own types.
     */
    public static boolean isExpertTask(HabitDetailParams.HabitDetail item) {
        if (item != null) {
            if (item.getCategory() != null
                    && !"T002".equals(item.getCategory().getType())) {
                return false;
            }

            if (item.getTask() != null
                    && !isEmpty(item.getTask().getTitle())) {
                ZemCrashlyticsLog.logInfo("HABIT", "item = " + new Gson().toJson(item.getTask()));
                return true;
            }
        }

        return false;
    }

    public static boolean isValidHabitItem(HabitTaskData item) {
        if (item != null) {
            if (item.getCategory() != null
                    && !"T002".equals(item.getCategory().getType())) {
                return false;
            }

            if (item.getTask() != null
                    && !isEmpty(item.getTask().getTitle())) {
                ZemCrashlyticsLog.logInfo("HABIT", "item = " + new Gson().toJson(item.getTask()));
                return true;
            }
        }

        return false;
    }

    public static boolean isValidHabitEntry(HabitStatusData item) {
        if (item != null) {
            if (item.getCategory() != null
                    && !"T002".equals(item.getCategory().getType())) {
                return false;
            }

            if (item.getTask() != null
                    && !isEmpty(item.getTask().getTitle())) {
                ZemCrashlyticsLog.logInfo("HABIT", "item = " + new Gson().toJson(item.getTask()));
                return true;
            }
        }

        return false;
    }

    /**
     * Both the task title and the task order must be non-empty strings.
     */
    public static boolean isValidNotification(NotificationItem item) {
        return item != null && !isEmpty(item.getTaskTitle()) && !isEmpty(item.getTaskOrder());
    }

    /**
     * Steps through the inclusive range one 24-hour block at a time and collects the selected
     * weekdays that actually occur. Example: Monday to Wednesday with {MONDAY, FRIDAY} gives
     * {MONDAY}.
     */
    public static HashSet<Integer> collectMatchingWeekdays(Date startDate, Date endDate, HashSet<Integer> weekCodes) {
        Calendar calendar = Calendar.getInstance();
        HashSet<Integer> matchingDates = new HashSet<>();

        for (long k = startDate.getTime(), end = endDate.getTime(); k <= end; k += 24 * 60 * 60 * 1000) {
            calendar.setTime(new Date(k));
            if (weekCodes.contains(calendar.get(Calendar.DAY_OF_WEEK))) {
                matchingDates.add(calendar.get(Calendar.DAY_OF_WEEK));
            }
        }
        return matchingDates;
    }

    /**
     * Counts the days in the inclusive range whose weekday is in the set. The check comes before
     * the increment, so after 730 days a 731st is still examined, and the loop stops at 731 days
     * even if the end is later.
     */
    public static int countMatchingDays(Date startDate, Date endDate, HashSet<Integer> weekCodes) {
        Calendar calendar = Calendar.getInstance();
        int count = 0;
        int totalDays = 0;

        for (long k = startDate.getTime(), end = endDate.getTime(); k <= end; k += 24 * 60 * 60 * 1000) {
            if (totalDays > HabitPeriod.MAX_DAYS.getDays()) {
                break;
            }

            ++totalDays;

            calendar.setTime(new Date(k));
            if (weekCodes.contains(calendar.get(Calendar.DAY_OF_WEEK))) {
                count++;
            }
        }
        return count;
    }

    /**
     * The launcher receives this screen's result. The category code and zem group travel as
     * HABIT_TARGET_ITEM2 and HABIT_TARGET_ITEM3.
     */
    public static void openTaskEdit(Activity activity, String raceId, HabitDetail data, String categoryCode, String zemGroup, ActivityResultLauncher<Intent> launcher) {
        if (activity != null) {
            Intent intent = new Intent(activity, KidzInitializer.habitCategoryTaskActivityClass);
            intent.putExtra("childId", raceId);
            intent.putExtra("HABIT_TARGET_ITEM", data);
            intent.putExtra("HABIT_TARGET_ITEM2", categoryCode);
            intent.putExtra("HABIT_TARGET_ITEM3", zemGroup);
            launcher.launch(intent);
        }
    }

    public static void openReviewEdit(Activity activity, String raceId, HabitReviewPage data, ActivityResultLauncher<Intent> launcher) {
        if (activity != null) {
            Intent intent = new Intent(activity, KidzInitializer.habitCategoryReviewActivityClass);
            intent.putExtra("childId", raceId);
            intent.putExtra("HABIT_TARGET_ITEM", data);
            launcher.launch(intent);
        }
    }

    /**
     * data must be non-null, because its idx is read for the habitIdx extra.
     */
    public static void openHabitLanding(Context context, ActivityResultLauncher<Intent> launcher, String userIdx, String habitType, int landingPage, HabitDetailParams.HabitDetail data) {
        if (context != null) {
            Intent intent = new Intent(context, KidzInitializer.habitDetailActivityClass);
            intent.putExtra("childId", userIdx);
            intent.putExtra("habitIdx", data.getIdx());
            intent.putExtra("habitType", habitType);
            intent.putExtra("landingPage", landingPage);
            intent.putExtra("HABIT_TARGET_ITEM", data);
            launcher.launch(intent);
        }
    }

    public static void openHabitItem(Context context, ActivityResultLauncher<Intent> launcher, String raceId, HabitData item) {
        if (context != null) {
            Intent intent = new Intent(context, KidzInitializer.habitAddActivityClass);
            intent.putExtra("childId", raceId);
            intent.putExtra("HABIT_TARGET_ITEM", item);
            launcher.launch(intent);
        }
    }

    public static void openHabitItemForResult(Activity activity, String raceId, HabitData info) {
        if (activity != null) {
            Intent intent = new Intent(activity, KidzInitializer.habitAddActivityClass);
            intent.putExtra("childId", raceId);
            intent.putExtra("HABIT_TARGET_ITEM", info);
            // Request code 300 is what the caller's onActivityResult sees for the add screen
            // opened this way.
            activity.startActivityForResult(intent, 300);
        }
    }

    public static void openHabitDetailByType(Context context, ActivityResultLauncher<Intent> launcher, String userIdx, HabitStatusData info, String habitType) {
        if (context != null) {
            Intent intent = new Intent(context, KidzInitializer.habitEditActivityClass);
            intent.putExtra("childId", userIdx);
            intent.putExtra("HABIT_TARGET_ITEM", info);
            intent.putExtra("habitType", habitType);
            launcher.launch(intent);
        }
    }

    /**
     * The habit report (the habit screen's report card and the report push open it).
     */
    public static void openHabitDetail(Activity activity, String raceId, HabitDetail data) {
        if (activity != null) {
            Intent intent = new Intent(activity, KidzInitializer.habitReportActivityClass);
            intent.putExtra("childId", raceId);
            intent.putExtra("HABIT_TARGET_ITEM", data);
            activity.startActivity(intent);
        }
    }

    public static void openHabitDetailForResult(Activity activity, String raceId, HabitDraft data) {
        if (activity != null) {
            Intent intent = new Intent(activity, KidzInitializer.habitCategoryTitleActivityClass);
            intent.putExtra("childId", raceId);
            intent.putExtra("HABIT_TARGET_ITEM", data);
            // Request code 200 marks the result of the category title screen.
            activity.startActivityForResult(intent, 200);
        }
    }

    public static void openHabitScreen(Activity activity, String raceId, HabitCollectionDetail data) {
        if (activity != null) {
            Intent intent = new Intent(activity, KidzInitializer.habitReportDetailActivityClass);
            intent.putExtra("childId", raceId);
            intent.putExtra("HABIT_TARGET_ITEM", data);
            activity.startActivity(intent);
        }
    }

    public static void openExpertCategoryForResult(Activity activity, String raceId, HabitCategoryParams info) {
        if (activity != null) {
            // Both category openers use request code 100 and the same activity. Only the CATEGORY
            // extra differs: T002 here and T001 in openCategoryForResult.
            String category = "T002";
            Intent intent = new Intent(activity, KidzInitializer.habitCategoryActivityClass);
            intent.putExtra("childId", raceId);
            intent.putExtra("CATEGORY", category);
            intent.putExtra("HABIT_TARGET_ITEM", info);
            activity.startActivityForResult(intent, 100);
        }
    }

    public static void openCategoryForResult(Activity activity, String raceId, HabitCategoryParams info) {
        if (activity != null) {
            String category = "T001";
            Intent intent = new Intent(activity, KidzInitializer.habitCategoryActivityClass);
            intent.putExtra("childId", raceId);
            intent.putExtra("CATEGORY", category);
            intent.putExtra("HABIT_TARGET_ITEM", info);
            activity.startActivityForResult(intent, 100);
        }
    }

    /**
     * A non-cancelable dialog with a single OK button. Both listeners receive isParent.
     */
    public static void showSimplePopup(Context context, String msg, boolean isParent) {
        TextDialog dialog = new TextDialog(context, PopupDialog.defaultTitle(), new int[]{StringRes.popup_alert_ok});
        dialog.setCancelable(Boolean.FALSE);
        dialog.setText(msg);
        dialog.setClickListener(new ContextDialogClickListener(context, isParent));
        dialog.setPositiveListener(new ConfirmCallbackAdapter(isParent, dialog));
        dialog.show();
    }

    /**
     * Finishes the context only when it is an Activity and isFinish is true. finishOnNegative
     * applies the same rule.
     */
    private static void finishOnPositive(Context context, boolean isFinish, DialogInterface dialog, int which) {
        if ((context instanceof Activity) && isFinish) {
            Activity activity = (Activity) context;
            activity.finish();
        }
    }

    private static void finishOnNegative(Context context, boolean isFinish, DialogInterface dialog, int which) {
        if ((context instanceof Activity) && isFinish) {
            Activity activity = (Activity) context;
            activity.finish();
        }
    }

    /**
     * Uses the OK button resource as the only button.
     */
    public static void showOkPopup(Context context, int messageResId, boolean isParent) {
        showPopupWithButton(context, messageResId, StringRes.popup_alert_ok, isParent);
    }

    public static void showPopupWithButton(Context context, int messageID, int buttonId, boolean isParent) {
        TextDialog dialog = new TextDialog(context, PopupDialog.defaultTitle(), new int[]{buttonId});
        dialog.setCancelable(Boolean.FALSE);
        dialog.setTextResId(messageID);
        dialog.setClickListener(new ContextFlagDialogClickListener(context, isParent));
        dialog.show();
    }

    /**
     * The close and retry labels are passed as the dialog's button titles, and close is also set
     * as the positive resource. Clicks reach the given listener through a wrapper.
     */
    public static void showConfirmDialog(Context context, String message, String buttonText, int iconRes, PopupDialog.DialogClickListener listener) {
        String[] noticeTitle = new String[]{context.getString(StringRes.popup_alert_close), context.getString(StringRes.popup_alert_network_error_retry)};
        TextImageDialog dialog = new TextImageDialog(context, message, buttonText, iconRes, noticeTitle);
        dialog.setCancelable(false);
        dialog.setPositiveRes(StringRes.popup_alert_close);
        dialog.setClickListener(new WrappedDialogClickListener(listener));
        dialog.show();
    }

    /**
     * reqCode is shown as the message body. The close and retry buttons come in that order.
     */
    public static void showRetryDialog(Context context, String reqCode, PopupDialog.DialogClickListener listener) {
        TextDialog reqDialog = new TextDialog(context, PopupDialog.defaultTitle(), new int[]{StringRes.popup_alert_close, StringRes.popup_alert_network_error_retry});
        reqDialog.setCancelable(Boolean.FALSE);
        reqDialog.setText(reqCode);
        reqDialog.setClickListener(new ForwardingDialogClickListener(listener));
        reqDialog.show();
    }

    /**
     * The delete message resource is HTML, so it is parsed before display. The buttons are cancel
     * then OK, and the click listener receives okResId to recognise the OK press.
     */
    public static void showTaskDeleteDialog(CommonBaseActivity activity, String deviceIdx, String raceId, String categoryCode, ResponseCallback callback) {
        int cancelResId = StringRes.popup_alert_cancel;
        int okResId = StringRes.popup_alert_ok;
        String contents = activity.getString(StringRes.habit_task_delete_message);
        ZemCrashlyticsLog.logInfo("HABIT", "contents = " + contents);
        TextDialog dialog = new TextDialog(activity, PopupDialog.resMessageTitle(), new int[]{cancelResId, okResId});
        dialog.setCancelable(Boolean.FALSE);
        dialog.setSpannedText(Html.fromHtml(contents));
        dialog.setClickListener(new HabitDialogClickListener(okResId, activity, deviceIdx, raceId, categoryCode, callback));
        dialog.show();
    }

    public static void showHabitDialog(CommonBaseActivity activity, String deviceIdx, String raceId, String categoryCode, ResponseCallback callback) {
        new ReviewReportDialog(activity, new ConfirmInputCallback(activity, deviceIdx, raceId, categoryCode, callback)).show();
    }

    public static void showHabitResultDialog(CommonBaseActivity activity, HabitReview message, HabitReviewSubmit param, boolean isParent, ResponseCallback callback) {

        new HabitReviewDialog(activity, message, isParent, new HabitReviewCallback(param, activity, callback, isParent)).show();
    }

    public static void showReplyDialog(CommonBaseActivity activity, String rejectTitle, HabitStatusParams param, ResponseCallback callback) {
        if (activity == null) {
            return;
        }

        // rejectTitle is handed to the reject dialog. The result comes back through
        // MessageEditCallback with the same param and callback.
        HabitCoinRejectDialog dialog = new HabitCoinRejectDialog(activity, rejectTitle);
        dialog.setListener(new MessageEditCallback(param, activity, callback));
        dialog.show();
    }

    /**
     * 추천 이모티콘 조회 후 선택 다이얼로그 출력
     */
    public static void loadRecommendAndShow(CommonBaseActivity activity, boolean isParent, HabitStatusParams param, ArrayList<HabitEmoticon> coinArray, ResponseCallback callback) {
        if (activity == null) {
            return;
        }

        String deviceKey = getUserId(activity);
        String type = "T003";
        // Every outcome, whether event, success or failure, ends by showing the picker exactly
        // once. The recommended emoticon is added only when the call succeeds with an ApiResponse
        // carrying a non-empty data list, and only its first item is used.
        HabitRequests.requestHabitCheck(activity, deviceKey, type, new EventListener() {
            @Override
            public void onEvent(String key, Object info) {
                showEmoticonPickerDialog(activity, isParent, param, coinArray, callback);
            }

            @Override
            public void onSuccess(Object info) {
                if (info instanceof ApiResponse) {
                    ApiResponse response = (ApiResponse) info;
                    if (response.getData() != null && !response.getData().isEmpty()) {
                        ImageItem recommended = response.getData().get(0);

                        ArrayList<HabitEmoticon> items = new ArrayList<>();
                        // A new list is built, so the caller's coinArray never gains the
                        // recommended item.
                        items.addAll(coinArray);
                        // The recommended item goes to position 0, ahead of the regular emoticons.
                        // It is built from the first data item's code and message and marked
                        // RECOMMENDED.
                        items.add(0, new HabitEmoticon(ItemType.RECOMMENDED, recommended.getCode(), "", recommended.getMessage()));

                        showEmoticonPickerDialog(activity, isParent, param, items, callback);
                        return;
                    }
                }

                showEmoticonPickerDialog(activity, isParent, param, coinArray, callback);
            }

            @Override
            public void onFailure(Object obj) {
                showEmoticonPickerDialog(activity, isParent, param, coinArray, callback);
            }
        });
    }

    private static void showEmoticonPickerDialog(CommonBaseActivity activity, boolean isParent, HabitStatusParams param, ArrayList<HabitEmoticon> coinArray, ResponseCallback callback) {
        HabitCoinConfirmDialog dialog = new HabitCoinConfirmDialog(activity, isParent, param, coinArray);
        dialog.setListener(new ResultSelectCallback(activity, param, callback));
        dialog.show();
    }

    public static void handleConfirmClick(int index, CommonBaseActivity activity, String userType, String categoryCode, String deviceIdx, ResponseCallback callback,
                                          DialogInterface dialog, int which) {
        handleButtonClick(index, activity, userType, categoryCode, deviceIdx, callback, dialog, which);
    }

    /**
     * The review delete request goes out only when the pressed button index equals index. Any
     * other button does nothing here.
     */
    private static void handleButtonClick(int index, CommonBaseActivity activity, String userType, String categoryCode, String deviceIdx, ResponseCallback callback,
                                         DialogInterface dialog, int which) {
        if (which == index) {
            HabitRequests.deleteHabitReview(activity, userType, categoryCode, deviceIdx, new HabitResponseCallback(callback, activity, userType, categoryCode, deviceIdx));
        }
    }

    /**
     * The resource is checked with isValidGif first, so a raw resource that doesn't decode returns
     * false before a GifDrawable is built. An IOException while building it also returns false,
     * and the view keeps its old image.
     */
    public static boolean loadGif(GifImageView imageView, int rawResId, int loopCount) {
        Context context = imageView.getContext();
        try {
            //raw에 있는 gif를 넣음
            if (!isValidGif(context, rawResId)) {
                return false;
            }

            GifDrawable gifDrawable = new GifDrawable(context.getResources(), rawResId);
            gifDrawable.setLoopCount(loopCount);

            imageView.setImageDrawable(gifDrawable);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isValidGif(Context context, int rawResId) {
        // try-with-resources closes the stream. A missing resource or any other exception is
        // swallowed and yields false.
        try (InputStream stream = context.getResources().openRawResource(rawResId)) {
            Movie movie = Movie.decodeStream(stream);
            if (movie != null) {
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static void closeOnPositive(Context context, boolean isFinish, DialogInterface dialog, int which) {
        finishOnPositive(context, isFinish, dialog, which);
    }

    public static void closeOnNegative(Context context, boolean isFinish, DialogInterface dialog, int which) {
        finishOnNegative(context, isFinish, dialog, which);
    }

    /**
     * The dialog is dismissed only when isFinish is false.
     */
    public static void dismissIfNeeded(boolean isFinish, TextDialog dialog) {
        dismissDialogOnNegative(isFinish, dialog);
    }

    private static void dismissDialogOnNegative(boolean isFinish, TextDialog dialog) {
        if (!isFinish) {
            dialog.dismiss();
        }
    }

    /**
     * A null listener is ignored. onCancelClick forwards the same way.
     */
    public static void onConfirmClick(PopupDialog.DialogClickListener listener, DialogInterface dialog, int which) {
        invokeConfirm(listener, dialog, which);
    }

    private static void invokeConfirm(PopupDialog.DialogClickListener listener, DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }

    public static void onCancelClick(PopupDialog.DialogClickListener listener, DialogInterface dialog, int which) {
        invokeCancel(listener, dialog, which);
    }

    private static void invokeCancel(PopupDialog.DialogClickListener listener, DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }

    /**
     * A one-per-day gate. label holds the day stamp and labelSet the ids already used that day. If
     * the stamp is empty or not today, the set is cleared, today is stamped, the store is saved
     * under "habit", and the button stays enabled. On the same day, the button is disabled only if
     * id is in the set. updateCheerButton uses code and codeSet; updatePraiseButton uses tag and
     * tagSet.
     */
    public static void updateReactionButton(ImageView button, HabitFilter data, String id) {
        boolean isEnabled = true;
        if (!isEmpty(data.getLabel())) {
            if (data.getLabel().equals(getTodayDate())) {
                if (data.getLabelSet().contains(id)) {
                    isEnabled = false;
                }
            } else {
                data.getLabelSet().clear();
                data.setLabel(getTodayDate());
                saveHabitData(button.getContext(), "habit", data);
            }
        } else {
            data.getLabelSet().clear();
            data.setLabel(getTodayDate());
            saveHabitData(button.getContext(), "habit", data);
        }

        // After a reset the button is always enabled, since the set was just emptied.
        button.setEnabled(isEnabled);
    }

    public static void updateCheerButton(ImageView button, HabitFilter data, String id) {
        boolean isEnabled = true;
        if (!isEmpty(data.getCode())) {
            if (data.getCode().equals(getTodayDate())) {
                if (data.getCodeSet().contains(id)) {
                    isEnabled = false;
                }
            } else {
                data.getCodeSet().clear();
                data.setCode(getTodayDate());
                saveHabitData(button.getContext(), "habit", data);
            }
        } else {
            data.getCodeSet().clear();
            data.setCode(getTodayDate());
            saveHabitData(button.getContext(), "habit", data);
        }

        button.setEnabled(isEnabled);
    }

    public static void updatePraiseButton(ImageView button, HabitFilter data, String id) {
        boolean isEnabled = true;
        if (!isEmpty(data.getTag())) {
            if (data.getTag().equals(getTodayDate())) {
                if (data.getTagSet().contains(id)) {
                    isEnabled = false;
                }
            } else {
                data.getTagSet().clear();
                data.setTag(getTodayDate());
                saveHabitData(button.getContext(), "habit", data);
            }
        } else {
            data.getTagSet().clear();
            data.setTag(getTodayDate());
            saveHabitData(button.getContext(), "habit", data);
        }

        button.setEnabled(isEnabled);
    }

    /**
     * Same logic as hideKeyboardOutside, but it takes the root's visible Rect itself, so the
     * caller passes only the touch point and no caller Rect is shrunk.
     */
    public static void hideKeyboardIfOutside(Context context, View root, int x, int y) {
        Rect globalRect = new Rect();
        root.getGlobalVisibleRect(globalRect);
        globalRect.inset(25, 25);
        if (!globalRect.contains(x, y)) {
            root.clearFocus();
            boolean create = false;
            for (View touchedView : root.getRootView().getTouchables()) {
                if (!(touchedView instanceof EditText)) {
                    continue;
                }

                Rect outputRect = new Rect();
                touchedView.getGlobalVisibleRect(outputRect);
                outputRect.inset(25, 25);

                if (outputRect.contains(x, y)) {
                    create = true;
                    break;
                }
            }

            if (!create) {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(root.getWindowToken(), 0);
            }
        }
    }

    /**
     * Entries whose parentId equals the given id sort first. The rest sort by regDate string in
     * descending order, which puts the newest first when the stamps are fixed-width.
     */
    public static class ReviewComparator implements Comparator<HabitReviewPage.ReviewEntry> {
        private final String parentId;

        public ReviewComparator(String parentId) {
            this.parentId = parentId;
        }

        @Override
        public int compare(HabitReviewPage.ReviewEntry lhs, HabitReviewPage.ReviewEntry rhs) {
            if (!HabitUtils.isEmpty(lhs.getParentId()) && lhs.getParentId().equals(parentId)) {
                return -1;
            }

            if (!HabitUtils.isEmpty(rhs.getParentId()) && rhs.getParentId().equals(parentId)) {
                return 1;
            }

            return rhs.getRegDate().compareTo(lhs.getRegDate());
        }
    }

    /**
     * Ascending by the order field that aggregateHabit assigns, which puts grades back in
     * first-seen order.
     */
    public static class GradeOrderComparator implements Comparator<HabitDetail.HabitTask.HabitTaskProgress.HabitGrade> {

        @Override
        public int compare(HabitDetail.HabitTask.HabitTaskProgress.HabitGrade lhs, HabitDetail.HabitTask.HabitTaskProgress.HabitGrade rhs) {
            if (lhs.getOrder() > rhs.getOrder()) {
                return 1;
            } else if (lhs.getOrder() < rhs.getOrder()) {
                return -1;
            }
            return 0;
        }
    }

    public static class ProgressComparator implements Comparator<HabitReportGraphResponse.HabitRankItem> {

        /**
         * Compares integer completion percentages, with higher first. Example: 3 of 4 gives 75 and
         * 2 of 3 gives 66, because integer division drops the fraction.
         */
        @Override
        public int compare(HabitReportGraphResponse.HabitRankItem lhs, HabitReportGraphResponse.HabitRankItem rhs) {
            int lhsPer = lhs.getCompleteCount() * 100 / lhs.getProgressCount();
            int rhsPer = rhs.getCompleteCount() * 100 / rhs.getProgressCount();
            if (lhsPer > rhsPer) {
                return -1;
            } else if (lhsPer < rhsPer) {
                return 1;
            }
            return 0;
        }
    }

    public static class WeekComparator implements Comparator<String> {

        /**
         * W001 (Sunday) always sorts last, and other codes compare as strings, so W002–W007 run
         * Monday to Saturday. Example: [W001,W003,W002] sorts to [W002,W003,W001]. W000 would sort
         * ahead of W002.
         */
        @Override
        public int compare(String lhs, String rhs) {
            if (!lhs.equals(rhs)) {
                if ("W001".equals(lhs)) {
                    return 1;

                } else if ("W001".equals(rhs)) {
                    return -1;
                }

                return lhs.compareTo(rhs);
            }

            return 0;
        }

    }
}
