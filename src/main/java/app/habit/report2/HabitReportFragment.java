/*
 * Shows a child's habit report as two sections: a weekly list of report categories and a monthly
 * chart of ranked items split into self and expert lists. Each section keeps its own period in a
 * calendar field, moved by previous/next arrows, and each load sends a request through
 * HabitRequests with a listener that binds the reply into RecyclerView adapters. After binding,
 * each section switches its empty text and moves a divider line through ConstraintSet. Listener
 * replies are checked against the current period so a late reply for a period no longer shown is
 * dropped. The last week and chart replies are kept in fields, written to the saved state and read
 * back in onViewCreated.
 */
package app.habit.report2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import app.chart.Period;
import app.habit.report.HabitCategoryAdapter;
import app.habit.report.ReportAdapter;
import app.habit2.HabitFragment;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ViewIds;

import notification.NotificationEvent;

import com.google.gson.Gson;

import com.skt.lib_commonmodule.network.params.habit.HabitReportGraphResponse;
import com.skt.lib_commonmodule.network.params.habit.HabitReportGraphResponse.HabitRankItem;
import com.skt.lib_commonmodule.network.params.habit.HabitReportList;
import com.skt.lib_commonmodule.network.params.habit.HabitReportList.ReportCategory;
import com.skt.lib_commonmodule.ui.common.ListSpacingDecoration;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitRequests;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;

import habit.dialog.HabitReportDialog;

import report.UsageReportHelper;

import util2.ZemCrashlyticsLog;

import ui.callback.EventListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HabitReportFragment extends HabitFragment {
    /**
     * Log tag passed to every ZemCrashlyticsLog call in this class.
     */
    private static final String HABIT = "HABIT";

    private final String dayPattern = "yyyyMMdd";
    private final String monthPattern = "yyyyMM";
    private final String dotDatePattern = "yyyy.MM.dd";
    private final String koreanMonthPattern = "yyyy년 MM월";
    /**
     * dayFormat gives the compact week-end day for the next-arrow check, monthFormat the month key
     * sent with the chart request and used to spot stale chart replies, dotDateFormat the week
     * label, and koreanMonthFormat the chart month label.
     */
    private final DateFormat dayFormat = new SimpleDateFormat(dayPattern, Locale.KOREAN);
    private final DateFormat monthFormat = new SimpleDateFormat(monthPattern, Locale.KOREAN);
    private final DateFormat dotDateFormat = new SimpleDateFormat(dotDatePattern, Locale.KOREAN);
    private final DateFormat koreanMonthFormat = new SimpleDateFormat(koreanMonthPattern, Locale.KOREAN);

    /**
     * Start of the week shown in the report section, set lazily from HabitUtils.getWeekStart; the
     * week arrows change this same instance by seven days.
     */
    private Calendar weekCalendar;
    /**
     * Month shown in the chart section, set lazily from HabitUtils.toCalendar and moved one month
     * at a time by the chart arrows.
     */
    private Calendar monthCalendar;

    /**
     * Last week reply accepted by loadHabitReports; it is used in the empty check and written to
     * the saved state.
     */
    private HabitReportList targetHabit;
    /**
     * Last chart reply accepted by loadChartData; it is written to the saved state under its own
     * key.
     */
    private HabitReportGraphResponse targetItem;

    /**
     * Arrow and label views of the weekly report's period bar, bound by bindReportPeriodViews.
     */
    private ImageView reportPeriodPrevious;
    private ImageView reportPeriodNext;
    private TextView reportPeriodText;
    private AppCompatTextView reportEmptyText;
    private RecyclerView taskRecycler;
    private RecyclerView habitRecycler;
    private ConstraintLayout reportLayout;

    // chart
    private ConstraintLayout chartLayout;
    /**
     * Arrow and label views of the chart's month bar, found inside chartLayout, plus the two chart
     * lists and their empty texts.
     */
    private ImageView chartPrevious;
    private ImageView chartNext;
    private TextView chartPeriodText;
    private AppCompatTextView selfEmptyText;
    private AppCompatTextView expertEmptyText;
    private RecyclerView selfRecycler;
    private RecyclerView expertRecycler;
    private View expertBottom;

    /**
     * Shows or hides the expert empty text and resizes the space below the expert list: 44 dp when
     * the text is shown, 40 dp when it is hidden.
     */
    private void setExpertEmptyShown(boolean show) {
        ZemCrashlyticsLog.logInfo(HABIT, "show = " + show);
        if (show) {
            expertEmptyText.setVisibility(View.VISIBLE);
            expertBottom.getLayoutParams().height = DimenUtil.getPixelDimen(activity, DimenRes.dp_44);
        } else {
            expertEmptyText.setVisibility(View.GONE);
            expertBottom.getLayoutParams().height = DimenUtil.getPixelDimen(activity, DimenRes.dp_40);
        }
    }

    /**
     * Passed as the callback of HabitReportDialog and called at the start of each load, so it only
     * writes a log line.
     */
    private static void logHere() {
        ZemCrashlyticsLog.logInfo(HABIT, "here");
    }

    /**
     * Entry points for the listener classes of this package, which call the handlers below
     * through the fragment they were given.
     */
    static void logHereEntry() {
        logHere();
    }

    static void handleWeekNext(HabitReportFragment fragment, View view) {
        fragment.onNextWeekClick(view);
    }

    static void handlePreviousWeek(HabitReportFragment fragment, View view) {
        fragment.onPreviousWeekClick(view);
    }

    static void handleChartNext(HabitReportFragment fragment, View view) {
        fragment.onChartNextClick(view);
    }

    static void handleChartPrevious(HabitReportFragment fragment, View view) {
        fragment.onChartPreviousClick(view);
    }

    /**
     * Needs no fragment because logItemPosition is static and only logs the position.
     */
    static void handleItemPosition(View view, int position, Object data, int type) {
        logItemPosition(view, position, data, type);
    }

    static void handleItemClick(HabitReportFragment fragment, View view, int position, Object item, int type) {
        fragment.onItemClick(view, position, item, type);
    }

    /**
     * The type goes into the arguments under HABIT_TARGET_TYPE next to the report list; see
     * setTargetArguments.
     */
    public static HabitReportFragment newInstance(HabitReportList data, int type) {
        HabitReportFragment fragment = new HabitReportFragment();
        fragment.setTargetArguments(data, type);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Reads both keys from the arguments. setTargetArguments writes no HABIT_TARGET_ITEM2
        // entry, so after newInstance targetItem is null here.
        Bundle args = getArguments();
        if (args != null) {
            targetHabit = (HabitReportList) args.getSerializable("HABIT_TARGET_ITEM");
            ZemCrashlyticsLog.logInfo(HABIT, "here = [" + new Gson().toJson(targetHabit) + "]");
            targetItem = (HabitReportGraphResponse) args.getSerializable("HABIT_TARGET_ITEM2");
            ZemCrashlyticsLog.logInfo(HABIT, "here = [" + new Gson().toJson(targetItem) + "]");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        ZemCrashlyticsLog.logInfo(HABIT, "onCreateView");
        return inflater.inflate(LayoutRes.fragment_habit_report, viewGroup, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ZemCrashlyticsLog.logInfo(HABIT, "onViewCreated");
        // A saved state replaces the values read from the arguments in onAttach, because
        // onSaveInstanceState wrote the last replies there.
        if (null != savedInstanceState) {
            targetHabit = (HabitReportList) savedInstanceState.getSerializable("HABIT_TARGET_ITEM");
            targetItem = (HabitReportGraphResponse) savedInstanceState.getSerializable("HABIT_TARGET_ITEM2");
        }

        // remoteListener is inherited from HabitFragment; a null listener simply gets no lifecycle
        // messages.
        if (null != remoteListener) {
            remoteListener.onResult(new NotificationEvent("MESSAGE_ON_VIEW_CREATED"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ZemCrashlyticsLog.logInfo(HABIT, "onResume");
        // The screen is tracked first, then both sections reload; both loads need isResumed(),
        // which is true by this point.
        submitPendingReport();
        reload(false);

        if (null != remoteListener) {
            remoteListener.onResult(new NotificationEvent("MESSAGE_ON_RESUME"));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        ZemCrashlyticsLog.logInfo(HABIT, "onSaveInstanceState");
        // Only non-null values are written, so a missing key on restore leaves the matching field
        // null.
        if (null != targetHabit) {
            outState.putSerializable("HABIT_TARGET_ITEM", targetHabit);
        }

        if (null != targetItem) {
            outState.putSerializable("HABIT_TARGET_ITEM2", targetItem);
        }
    }

    @Override
    protected void initView(View view) {
        // Binds every view reference; bindListeners dereferences these fields, so it must run
        // after this method.
        reportLayout = view.findViewById(ViewIds.habit_report_layout);
        bindReportViews(view);
        bindChartViews(view);
    }

    private void bindReportViews(View view) {
        reportEmptyText = view.findViewById(ViewIds.tv_habit_report_empty);
        taskRecycler = view.findViewById(ViewIds.habit_report_task_recycler_view);
        habitRecycler = view.findViewById(ViewIds.habit_report_habit_recycler_view);
        bindReportPeriodViews(view.findViewById(ViewIds.habit_report_period_layout));
    }

    private void bindChartViews(View view) {
        chartLayout = view.findViewById(ViewIds.habit_report_chart_layout);
        bindChartPeriodViews(chartLayout.findViewById(ViewIds.habit_chart_period_layout));
        selfRecycler = chartLayout.findViewById(ViewIds.habit_report_chart_self_recycler_view);
        expertRecycler = chartLayout.findViewById(ViewIds.habit_report_chart_expert_recycler_view);
        selfEmptyText = chartLayout.findViewById(ViewIds.tv_habit_report_chart_self_empty);
        expertEmptyText = chartLayout.findViewById(ViewIds.tv_habit_report_chart_expert_empty);
        expertBottom = chartLayout.findViewById(ViewIds.habit_report_chart_expert_bottom);
    }

    private void bindChartPeriodViews(View view) {
        chartPrevious = view.findViewById(ViewIds.ivPrevious);
        chartNext = view.findViewById(ViewIds.ivNext);
        chartPeriodText = view.findViewById(ViewIds.tvPeriod);
    }

    private void bindReportPeriodViews(View view) {
        reportPeriodPrevious = view.findViewById(ViewIds.ivPrevious);
        reportPeriodNext = view.findViewById(ViewIds.ivNext);
        reportPeriodText = view.findViewById(ViewIds.tvPeriod);
    }

    @Override
    protected void bindListeners(View view) {
        // setupChart wires the week arrows and sets the empty states; setupReportView wires the
        // chart arrows. Both rely on views bound in initView.
        setupChart();
        setupReportView();
    }

    /**
     * Intentionally empty: data is fetched from reload, which onResume calls.
     */
    @Override
    public void loadData() {
    }

    @Override
    public void reload(boolean force) {
        // The force flag is not read; every reload reissues both requests for the current week and
        // month.
        logHere();
        loadHabitReports();
        loadChartData();
    }

    private void loadChartData() {
        logHere();
        Activity activity = getActivity();
        // Without an activity there is no context for the request, so nothing is sent and the
        // views keep their state.
        if (null == activity) {
            return;
        }

        // Unlike loadHabitReports, this check comes before the month is set, so monthCalendar may
        // stay null until the label or an arrow sets it.
        if (!isResumed()) {
            return;
        }

        // monthCalendar
        if (null == monthCalendar) {
            monthCalendar = HabitUtils.toCalendar(new Date(System.currentTimeMillis()));
        }
        // Captured for the request and for the reply check, since monthCalendar may move before
        // the reply arrives.
        final String month = monthFormat.format(monthCalendar.getTime());

        // A false return means the request was not sent, so both chart lists are shown as empty at
        // once.
        if (!HabitRequests.submitHabit(HabitReportFragment.this.activity, getChildId(), month, new EventListener() {
            @Override
            public void onSuccess(Object data) {
                // Drops replies for a month that is no longer shown: if the user pressed next
                // after sending, the stored month key no longer matches and the reply is ignored.
                if (!month.equals(monthFormat.format(monthCalendar.getTime()))) {
                    return;
                }
                if (data instanceof HabitReportGraphResponse) {
                    targetItem = (HabitReportGraphResponse) data;
                    ZemCrashlyticsLog.logInfo(HABIT, "item = [" + new Gson().toJson(targetItem) + "]");
                    // One reply feeds both lists: the expert list is bound with type T002 and the
                    // self list with type T001.
                    bindAdapterItem(expertRecycler, targetItem, "T002");
                    bindAdapterItem(selfRecycler, targetItem, "T001");

                    if (null == targetItem) {
                        setSelfEmptyShown(true);
                        setExpertEmptyShown(true);
                    } else {
                        // Emptiness is judged from the adapter item counts after binding, not from
                        // the reply, so a reply with no rows of a type still shows that list's
                        // empty text.
                        if (null != selfRecycler.getAdapter() && selfRecycler.getAdapter().getItemCount() > 0) {
                            setSelfEmptyShown(false);
                        } else {
                            setSelfEmptyShown(true);
                        }

                        if (null != expertRecycler.getAdapter() && expertRecycler.getAdapter().getItemCount() > 0) {
                            setExpertEmptyShown(false);
                        } else {
                            setExpertEmptyShown(true);
                        }
                    }

                }
            }

            @Override
            public void onFailure(Object data) {
                // Any failure reported by the request layer closes the whole activity, not just
                // this fragment.
                ZemCrashlyticsLog.logInfo(HABIT, "OnClose");
                if (HabitReportFragment.this.activity != null) {
                    HabitReportFragment.this.activity.finish();
                }
            }

            @Override
            public void onEvent(String event, Object data) {
                ZemCrashlyticsLog.logInfo(HABIT, "OnRetry");
                // A retry event carries the listener to reuse; the request is sent again for the
                // captured month, so the stale check above still applies.
                if (data instanceof EventListener) {
                    HabitRequests.submitHabit(HabitReportFragment.this.activity, getChildId(), month, (EventListener) data);
                }
            }
        })) {
            // This path only runs when the request was not sent at all; no listener callback
            // follows it.
            setSelfEmptyShown(true);
            setExpertEmptyShown(true);
        }
    }

    private void setSelfEmptyShown(boolean show) {
        ZemCrashlyticsLog.logInfo(HABIT, "show = " + show);
        // The divider below the self list hangs from the list itself with a 40 dp gap, or from the
        // empty text with a 36 dp gap when that text is shown.
        int align = selfRecycler.getId();
        int height = DimenRes.dp_40;
        if (show) {
            selfEmptyText.setVisibility(View.VISIBLE);
            align = selfEmptyText.getId();
            height = DimenRes.dp_36;
        } else {
            selfEmptyText.setVisibility(View.GONE);
        }

        // The constraints are copied from the layout, edited, and applied back; the old top link
        // is cleared before the new one is made.
        ConstraintSet cs = new ConstraintSet();
        cs.clone(chartLayout);
        cs.clear(ViewIds.v_habit_report_chart_line, ConstraintSet.TOP);
        cs.connect(ViewIds.v_habit_report_chart_line, ConstraintSet.TOP, align, ConstraintSet.BOTTOM);
        cs.setMargin(ViewIds.v_habit_report_chart_line, ConstraintSet.TOP, DimenUtil.getPixelDimen(activity, height));
        cs.applyTo(chartLayout);
    }

    private void setupReportView() {
        // Chart arrows move monthCalendar and reload only the chart section.
        chartPrevious.setOnClickListener(this::onChartPreviousClick);
        chartNext.setOnClickListener(this::onChartNextClick);

        // Both chart lists use ReportAdapter, whose clicks reach onItemClick.
        setupCategoryRecycler(selfRecycler);
        setupCategoryRecycler(expertRecycler);

        // Sets monthCalendar if still null and fills the month label before any chart reply
        // arrives.
        updateChartPeriodLabel();
    }

    private void setupChart() {
        // Week arrows move weekCalendar and reload only the week section.
        reportPeriodPrevious.setOnClickListener(this::onPreviousWeekClick);
        reportPeriodNext.setOnClickListener(this::onNextWeekClick);

        // Both sections start in the empty state until their first reply is bound; bindReports
        // here runs before the adapters are set, so its instanceof check skips both calls.
        setReportEmptyShown(true);
        bindReports(taskRecycler, null);
        bindReports(habitRecycler, null);

        setSelfEmptyShown(true);
        setExpertEmptyShown(true);

        // Adapters are set after the empty binding above, so the report lists start with freshly
        // created adapters.
        setupReportRecycler(taskRecycler);
        setupReportRecycler(habitRecycler);

        updateWeekLabel();
    }

    /**
     * Each list gets 36 dp spacing through ListSpacingDecoration and a vertical
     * LinearLayoutManager.
     */
    private void setupCategoryRecycler(RecyclerView recyclerView) {
        ReportAdapter adapter = new ReportAdapter(this::onItemClick);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        int margin = DimenUtil.getPixelDimen(activity, DimenRes.dp_36);
        recyclerView.addItemDecoration(new ListSpacingDecoration(0, margin, 0, 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    private void setupReportRecycler(RecyclerView recyclerView) {
        // Clicks in the weekly lists only log their position through the static logItemPosition.
        HabitCategoryAdapter adapter = new HabitCategoryAdapter(HabitReportFragment::logItemPosition);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        int margin = DimenUtil.getPixelDimen(activity, DimenRes.dp_36);
        recyclerView.addItemDecoration(new ListSpacingDecoration(0, margin, 0, 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    }

    private void updateWeekLabel() {
        // Sets the week lazily so the label can be drawn before any load has run.
        if (null == weekCalendar) {
            setWeekCalendar(HabitUtils.getWeekStart(new Date(System.currentTimeMillis()), false));
        }

        // A copy is used so adding six days does not move weekCalendar itself.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(weekCalendar.getTime());
        String start = dotDateFormat.format(calendar.getTime());
        // The label spans seven days: a week starting on the 1st ends on the 7th.
        calendar.add(Calendar.DATE, 6);
        String end = dotDateFormat.format(calendar.getTime());
        String period = String.format(Locale.KOREAN, "%s ~ %s", start, end);
        reportPeriodText.setText(period);

        // The last day of the shown week, as yyyyMMdd, goes to
        // UsageReportHelper.isBeforeCurrentWeek, and its result decides whether the next-week
        // arrow is enabled.
        String endDay = dayFormat.format(calendar.getTime());
        reportPeriodNext.setEnabled(UsageReportHelper.INSTANCE.isBeforeCurrentWeek(Period.DAY, endDay));
    }

    private void setReportEmptyShown(boolean show) {
        ZemCrashlyticsLog.logInfo(HABIT, "show = " + show);
        // Moves the report divider with a 36 dp top margin when the empty text is shown and 30 dp
        // when it is hidden.
        int topMargin = DimenRes.dp_30;
        if (show) {
            reportEmptyText.setVisibility(View.VISIBLE);
            topMargin = DimenRes.dp_36;
        } else {
            reportEmptyText.setVisibility(View.GONE);
        }

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(reportLayout);
        constraintSet.setMargin(ViewIds.habit_report_line, ConstraintSet.TOP, DimenUtil.getPixelDimen(activity, topMargin));
        constraintSet.applyTo(reportLayout);
    }

    private void onNextWeekClick(View view) {
        ZemCrashlyticsLog.logInfo(HABIT, "mIvNext");
        // With no week yet, the first press selects the current week instead of moving one week
        // on.
        if (null == weekCalendar) {
            setWeekCalendar(HabitUtils.getWeekStart(new Date(System.currentTimeMillis()), false));
        } else {
            // Changes the stored instance in place; setWeekCalendar then stores that same
            // reference again.
            weekCalendar.add(Calendar.DATE, 7);
            setWeekCalendar(weekCalendar);
        }

        updateWeekLabel();
        loadHabitReports();
    }

    private void onPreviousWeekClick(View view) {
        ZemCrashlyticsLog.logInfo(HABIT, "mIvPrevious");
        if (null == weekCalendar) {
            setWeekCalendar(HabitUtils.getWeekStart(new Date(System.currentTimeMillis()), false));
        } else {
            weekCalendar.add(Calendar.DATE, -7);
            setWeekCalendar(weekCalendar);
        }

        updateWeekLabel();
        loadHabitReports();
    }

    private static void logItemPosition(View view, int position, Object data, int type) {
        // Used as the click callback of the weekly lists; it ignores the view, data and type.
        ZemCrashlyticsLog.logInfo(HABIT, "itemPosition = " + position);
    }

    private void onItemClick(View view, int position, Object item, int type) {
        ZemCrashlyticsLog.logInfo(HABIT, "itemPosition = " + position);
        // only this item type opens the report dialog
        if (7251043 != type) return;
        // Items of other classes are ignored even when the type matches.
        if (item instanceof HabitRankItem) {
            showReportDialog((HabitRankItem) item);
        }
    }

    private void onChartNextClick(View view) {
        ZemCrashlyticsLog.logInfo(HABIT, "mIvChartNext");
        // With no month yet, the first press selects the current month instead of moving one month
        // on.
        if (null == monthCalendar) {
            monthCalendar = HabitUtils.toCalendar(new Date(System.currentTimeMillis()));
        } else {
            // Calendar.add rolls the year over, so moving forward from December gives January of
            // the next year.
            monthCalendar.add(Calendar.MONTH, 1);
        }

        updateChartPeriodLabel();
        loadChartData();
    }

    private void onChartPreviousClick(View view) {
        ZemCrashlyticsLog.logInfo(HABIT, "mIvChartPrevious");
        if (null == monthCalendar) {
            monthCalendar = HabitUtils.toCalendar(new Date(System.currentTimeMillis()));
        } else {
            monthCalendar.add(Calendar.MONTH, -1);
        }

        updateChartPeriodLabel();
        loadChartData();
    }

    private void setWeekCalendar(Calendar week) {
        // Stores the reference without copying it, so later add calls change the stored week
        // directly.
        weekCalendar = week;
    }

    /**
     * Builds midnight on the first day of the current month in the default time zone and returns
     * true only for earlier times; any time in the current month or later gives false.
     */
    private boolean isBeforeCurrentMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return time < calendar.getTimeInMillis();
    }

    private void updateChartPeriodLabel() {
        if (null == monthCalendar) {
            monthCalendar = HabitUtils.toCalendar(new Date(System.currentTimeMillis()));
        }
        // A copy of the month is formatted as the label, such as a year and month in the
        // koreanMonthPattern form.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(monthCalendar.getTime());
        chartPeriodText.setText(koreanMonthFormat.format(calendar.getTime()));
        // The next arrow is enabled only while the shown month is before the current month, so the
        // user cannot page into future months.
        chartNext.setEnabled(isBeforeCurrentMonth(monthCalendar.getTimeInMillis()));
    }

    /**
     * Only a ReportAdapter is bound. A null reply clears the list with an empty type; otherwise
     * the adapter gets the whole reply and the type that selects its rows.
     */
    private void bindAdapterItem(RecyclerView recyclerView, HabitReportGraphResponse data, String type) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof ReportAdapter) {
            ReportAdapter categoryAdapter = (ReportAdapter) adapter;
            if (null == categoryAdapter) {
                /*do nothing*/
            } else {
                if (null == data) {
                    categoryAdapter.setReport(null, "");
                } else {
                    categoryAdapter.setReport(data, type);
                }
            }
        }
    }

    /**
     * Only a HabitCategoryAdapter is bound. A null category clears the list with an empty type;
     * otherwise the adapter gets the category's reports and its type.
     */
    private void bindReports(RecyclerView recyclerView, ReportCategory data) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HabitCategoryAdapter) {
            HabitCategoryAdapter categoryAdapter = (HabitCategoryAdapter) adapter;
            if (null == categoryAdapter) {
                /*do nothing*/
            } else {
                if (null == data) {
                    categoryAdapter.setItems(null, "");
                } else {
                    categoryAdapter.setItems(data.getReports(), data.getType());
                }
            }
        }
    }

    private void showReportDialog(HabitRankItem item) {
        // logHere is passed as the dialog's callback, so that callback only writes a log line.
        new HabitReportDialog(activity, item, HabitReportFragment::logHere).show();
    }

    /**
     * The week is set before the isResumed() check, so the label and the next request both have a week
     * even when nothing is sent now.
     */
    public void loadHabitReports() {
        logHere();
        if (null == weekCalendar) {
            setWeekCalendar(HabitUtils.getWeekStart(new Date(System.currentTimeMillis()), false));
        }

        if (!isResumed()) {
            return;
        }

        // The request covers seven days, start plus six, both in HabitUtils' compact date form.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(weekCalendar.getTime());
        final String startDate = HabitUtils.formatCompactDate(calendar.getTime());
        calendar.add(Calendar.DATE, 6);
        final String endDate = HabitUtils.formatCompactDate(calendar.getTime());
        ZemCrashlyticsLog.logInfo(HABIT, "startDate = " + startDate);
        ZemCrashlyticsLog.logInfo(HABIT, "endDate = " + endDate);

        if (false == HabitRequests.requestHabitWithTwoIds(HabitReportFragment.this.activity, getChildId(), startDate, endDate, new EventListener() {
            @Override
            public void onSuccess(Object data) {
                // Drops replies for a week no longer shown by comparing the sent start date with
                // the current week start in the same format.
                if (!startDate.equals(HabitUtils.formatCompactDate(weekCalendar.getTime()))) {
                    return;
                }
                if (data instanceof HabitReportList) {
                    HabitReportList result = (HabitReportList) data;
                    ZemCrashlyticsLog.logInfo(HABIT, "item = [" + new Gson().toJson(result) + "]");
                    ReportCategory taskCategory = null;
                    ReportCategory habitCategory = null;
                    // Categories of type T002 go to the task list and any other type goes to the
                    // habit list; when several categories match one list, the last one in the
                    // reply is used.
                    if (null != result.getCategories())
                    for (ReportCategory category : result.getCategories()) {
                        if ("T002".equals(category.getType())) {
                            taskCategory = category;
                        } else {
                            habitCategory = category;
                        }
                    }
                    bindReports(taskRecycler, taskCategory);
                    bindReports(habitRecycler, habitCategory);
                    // Stored after binding and before the empty check below, which reads it.
                    targetHabit = result;

                    // Without a task category the task list is hidden and the habit list's top
                    // margin shrinks from 36 dp to 30 dp so it takes the freed space.
                    if (null == taskCategory) {
                        ZemCrashlyticsLog.logInfo(HABIT, "null");
                        taskRecycler.setVisibility(View.GONE);
                        ConstraintLayout.LayoutParams habitLayoutParams = (ConstraintLayout.LayoutParams) habitRecycler.getLayoutParams();
                        habitLayoutParams.topMargin = DimenUtil.getPixelDimen(activity, DimenRes.dp_30);
                    } else {
                        taskRecycler.setVisibility(View.VISIBLE);
                        ConstraintLayout.LayoutParams habitLayoutParams = (ConstraintLayout.LayoutParams) habitRecycler.getLayoutParams();
                        habitLayoutParams.topMargin = DimenUtil.getPixelDimen(activity, DimenRes.dp_36);
                    }
                    if (null == habitCategory) {
                        ZemCrashlyticsLog.logInfo(HABIT, "null");
                        habitRecycler.setVisibility(View.GONE);
                    } else {
                        habitRecycler.setVisibility(View.VISIBLE);
                    }

                    // The section counts as empty when the reply has no categories, or when both
                    // adapters exist and report zero items; in that case the lists are cleared as
                    // well.
                    if (null == targetHabit || null == targetHabit.getCategories() || targetHabit.getCategories().size() == 0
                            || (null != taskRecycler.getAdapter() && taskRecycler.getAdapter().getItemCount() == 0
                            && null != habitRecycler.getAdapter() && habitRecycler.getAdapter().getItemCount() == 0)) {
                        setReportEmptyShown(true);
                        bindReports(taskRecycler, null);
                        bindReports(habitRecycler, null);
                    } else {
                        setReportEmptyShown(false);
                    }

                }
            }

            @Override
            public void onFailure(Object data) {
                ZemCrashlyticsLog.logInfo(HABIT, "OnClose");
                if (HabitReportFragment.this.activity != null) {
                    HabitReportFragment.this.activity.finish();
                }
            }

            @Override
            public void onEvent(String event, Object data) {
                ZemCrashlyticsLog.logInfo(HABIT, "OnRetry");
                if (data instanceof EventListener) {
                    // A retry resends the same date range with the listener carried in the event,
                    // so the start-date check above still applies.
                    HabitRequests.requestHabitWithTwoIds(HabitReportFragment.this.activity, getChildId(), startDate, endDate, (EventListener) data);
                }
            }
        })) {
            // Reached only when the request was not sent; the section is shown empty and both
            // lists are cleared.
            setReportEmptyShown(true);
            bindReports(taskRecycler, null);
            bindReports(habitRecycler, null);
        }
    }

    private void submitPendingReport() {
        // The screen is tracked only while the fragment is marked visible to the user and the
        // entry type is not empty.
        if (getUserVisibleHint() && !getEntryType().isEmpty()) {
            Analytics.trackScreen(getEntryType());
        }
    }

    /**
     * Builds a new Bundle, so any arguments set earlier are replaced.
     */
    public void setTargetArguments(HabitReportList item, int type) {
        Bundle args = new Bundle();
        args.putSerializable("HABIT_TARGET_ITEM", item);
        args.putInt("HABIT_TARGET_TYPE", type);
        setArguments(args);
    }

    @Override
    public String getEntryType() {
        // The screen name depends on HabitFragment.debugMode.
        return HabitFragment.debugMode ? "P_HB_RP" : "C_HB_RP";
    }
}
