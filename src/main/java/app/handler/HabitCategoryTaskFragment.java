/*
 * Shows one expert habit program: a header with tutor details and three expandable text sections,
 * then a list of tasks and their habits built from a HabitDetail taken from the arguments or from
 * saved state. Taps in the list are dispatched by numeric id to the register, review, edit,
 * delete, report or add flows. Each flow sends a request through HabitRequests and handles the
 * reply in a small callback class that calls back into a private method here. A reply either
 * replaces the whole detail and list, or merges fresh grade and review data into the matching task
 * of the held detail and redraws just that row. Screens opened with habitResultLauncher report
 * back through onHabitResult, which marks a habit checked or reloads one task.
 */
package app.handler;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.habit2.HabitFragment;
import app.habit4.HabitCategoryTaskAdapter;
import app.toast.UiHelper;
import api.ImageLoader;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import util2.ZemCrashlyticsLog;
import ui.callback.EventListener;
import ui.callback.ItemClickListener;
import ui.callback.ResponseCallback;

import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.network.params.habit.HabitCategoryParams;
import com.skt.lib_commonmodule.network.params.habit.HabitDetail;
import com.skt.lib_commonmodule.network.params.habit.HabitDetail.HabitTask;
import com.skt.lib_commonmodule.network.params.habit.HabitDetail.HabitTask.HabitTaskProgress;
import com.skt.lib_commonmodule.network.params.habit.HabitDetailParams;
import com.skt.lib_commonmodule.network.params.habit.HabitListResponse;
import com.skt.lib_commonmodule.network.params.habit.HabitListResponse.HabitItem;
import com.skt.lib_commonmodule.network.params.habit.HabitReview;
import com.skt.lib_commonmodule.network.params.habit.HabitReviewPage;
import com.skt.lib_commonmodule.network.params.habit.HabitReviewPage.ReviewEntry;
import com.skt.lib_commonmodule.network.params.habit.HabitReviewSubmit;
import com.skt.lib_commonmodule.ui.common.observablescrollview.ObservableRecyclerView;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitTaskData;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitRequests;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import com.google.gson.Gson;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * The activity, debugMode and getChildId used throughout are inherited from HabitFragment, not
 * declared in this class.
 */
public class HabitCategoryTaskFragment extends HabitFragment {
    /**
     * The detail being shown. updateRecycler and the fallback in mergeHabitData replace it
     * wholesale; merges and activity results otherwise edit its tasks and habits in place before
     * redrawing the changed row.
     */
    private HabitDetail habit;
    /**
     * Optional task and habit filters from the arguments. They are passed to
     * HabitUtils.filterTasks each time a detail is bound to the adapter.
     */
    private String taskIdx;
    private String habitIdx;
    /**
     * Stays true only when the fragment has no arguments bundle at all; a bundle without the key
     * yields false from getBoolean in onAttach.
     */
    private boolean isParent = true;

    private NestedScrollView scrollView;

    private AppCompatTextView
            subTitle, tutor, programChildCount,
            company, tutorIntro, tutorMessage,
            programRecommend, programMessage,
            achieveEffect, effectMessage;
    private ObservableRecyclerView recyclerView;
    private AppCompatImageView
            tutorImage, tutorSpinner,
            programSpinner, effectSpinner;
    private View
            tutorLine, programLine,
            effectLine;



    /**
     * Registered in a field initializer, so registration happens during construction, as the
     * Activity Result API requires before the fragment is created. Every screen opened for a
     * result here reports back through ActivityResultHandler to onHabitResult.
     */
    ActivityResultLauncher<Intent> habitResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));


    public HabitCategoryTaskFragment() {
    }

    /**
     * Packs all five values into the arguments through the setArguments overload below; onAttach
     * unpacks them when the fragment is attached.
     */
    public static HabitCategoryTaskFragment newInstance(
            HabitDetail habit,
            int type,
            String taskIdx,
            String habitIdx,
            boolean isParent
    ) {
        HabitCategoryTaskFragment fragment = new HabitCategoryTaskFragment();
        fragment.setArguments(habit, type, taskIdx, habitIdx, isParent);
        return fragment;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        // Only inflates the layout; the views are looked up in initView.
        return inflater.inflate(LayoutRes.fragment_habit_category_task, container, false);
    }

    @Override
    public void onResume() {
        // Logs a screen view on every resume. An empty entry type, which getEntryType returns when
        // no detail is held, skips the log.
        super.onResume();
        final String entryType = getEntryType();
        if (!entryType.isEmpty()) {
            Analytics.logScreen(entryType);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves only the detail and the two filter strings, under the same keys the arguments use,
        // so onViewCreated can restore them; isParent comes back from the arguments bundle
        // instead.
        super.onSaveInstanceState(outState);
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        if (null != habit) {
            outState.putSerializable("HABIT_TARGET_ITEM", habit);
        }
        if (null != taskIdx) {
            outState.putString("HABIT_TARGET_ITEM2", taskIdx);
        }
        if (null != habitIdx) {
            outState.putString("HABIT_TARGET_ITEM3", habitIdx);
        }
    }

    @Override
    protected void initView(View v) {
        // Caches every view the other methods use; bindListeners, toggleExpand and scrollToHabit
        // read these fields, so they are null until this has run.
        scrollView = v.findViewById(ViewIds.habit_category_task_scroll_view);
        subTitle = v.findViewById(ViewIds.tv_habit_category_task_sub_title);
        tutorImage = v.findViewById(ViewIds.iv_habit_category_task_tutor);
        tutor = v.findViewById(ViewIds.tv_habit_category_task_tutor);
        programChildCount = v.findViewById(ViewIds.tv_habit_category_expert_program_child_count);
        company = v.findViewById(ViewIds.tv_habit_category_task_company);
        tutorIntro = v.findViewById(ViewIds.tv_habit_category_task_tutor_intro);
        tutorSpinner = v.findViewById(ViewIds.iv_habit_category_task_tutor_spinner);
        tutorLine = v.findViewById(ViewIds.habit_category_task_tutor_line);
        tutorMessage = v.findViewById(ViewIds.tv_habit_category_task_tutor_message);
        programRecommend = v.findViewById(ViewIds.tv_habit_category_task_program_recommend);
        programSpinner = v.findViewById(ViewIds.iv_habit_category_task_program_spinner);
        programLine = v.findViewById(ViewIds.habit_category_task_program_line);
        programMessage = v.findViewById(ViewIds.tv_habit_category_task_program_message);
        achieveEffect = v.findViewById(ViewIds.tv_habit_category_task_achieve_effect);
        effectSpinner = v.findViewById(ViewIds.iv_habit_category_task_effect_spinner);
        effectLine = v.findViewById(ViewIds.habit_category_task_effect_line);
        effectMessage = v.findViewById(ViewIds.tv_habit_category_task_effect_message);
        recyclerView = v.findViewById(ViewIds.habit_category_task_recycler_view);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state, when present, overrides the values onAttach took from the arguments,
        // because onAttach runs earlier in the fragment lifecycle.
        if (savedInstanceState != null) {
            habit = (HabitDetail) savedInstanceState.getSerializable("HABIT_TARGET_ITEM");
            ZemCrashlyticsLog.logInfo("HABIT", "here = [" + new Gson().toJson(habit) + "]");
            taskIdx = savedInstanceState.getString("HABIT_TARGET_ITEM2");
            habitIdx = savedInstanceState.getString("HABIT_TARGET_ITEM3");
        }
        // reload only logs, so nothing is fetched at this point.
        reload(false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        // Without an arguments bundle, every field keeps its default: habit and both filters stay
        // null and isParent stays true.
        if (args != null) {
            habit = (HabitDetail) args.getSerializable("HABIT_TARGET_ITEM");
            taskIdx = args.getString("HABIT_TARGET_ITEM2");
            habitIdx = args.getString("HABIT_TARGET_ITEM3");
            isParent = args.getBoolean("HABIT_ARGS_IS_PARENT");
            ZemCrashlyticsLog.logInfo("HABIT", "taskIdx = " + taskIdx);
            ZemCrashlyticsLog.logInfo("HABIT", "habitIdx = " + habitIdx);
        }
    }

    /**
     * Overload of Fragment.setArguments(Bundle). It packs the values under the keys read by
     * onAttach and onSaveInstanceState, then hands the bundle to the framework version.
     */
    public void setArguments(
            HabitDetail habit,
            int type,
            String taskIdx,
            String habitIdx,
            boolean isParent) {
        Bundle args = new Bundle();
        ZemCrashlyticsLog.logInfo("HABIT", "taskIdx = " + taskIdx);
        ZemCrashlyticsLog.logInfo("HABIT", "habitIdx = " + habitIdx);
        args.putSerializable("HABIT_TARGET_ITEM", habit);
        args.putString("HABIT_TARGET_ITEM2", taskIdx);
        args.putString("HABIT_TARGET_ITEM3", habitIdx);
        args.putInt("HABIT_TARGET_TYPE", type);
        args.putBoolean("HABIT_ARGS_IS_PARENT", isParent);
        setArguments(args);
    }

    @Override
    protected void bindListeners(View v) {
        // The tutor indicator is selected first, so its bindExpandable call re-applies an open
        // state. The program and effect sections start closed because their indicators are left
        // unselected.
        tutorSpinner.setSelected(true);
        bindExpandable(tutorIntro, tutorSpinner, tutorLine, tutorMessage);
        bindExpandable(programRecommend, programSpinner, programLine, programMessage);
        bindExpandable(achieveEffect, effectSpinner, effectLine, effectMessage);
        setupRecycler(recyclerView);
        // Header texts and the tutor image are filled only when a detail is held; otherwise the
        // views keep their layout defaults.
        if (null != habit) {
            subTitle.setText(habit.getTitle());
            // An empty tutor image falls back to the default profile drawable set as a background.
            // Otherwise the image URL goes to the loader together with that same drawable.
            if (HabitUtils.isEmpty(habit.getTutorImage())) {
                tutorImage.setBackgroundResource(DrawableRes.pc_hb_expert_profile_def_m);
            } else {
                ImageLoader.getInstance(activity).loadImage(habit.getTutorImage(), tutorImage, DrawableRes.pc_hb_expert_profile_def_m);
            }
            tutor.setText(habit.getTutor());
            programChildCount.setText(activity.getString(StringRes.habit_category_task_program_child_count,
                    HabitUtils.formatNumberWithComma(habit.getProgramChildCount())));
            company.setText(habit.getCompany());
            tutorMessage.setText(habit.getTutorIntro());
            programMessage.setText(habit.getProgramRecommend());
            effectMessage.setText(habit.getAchieveEffect());
        }
    }

    @Override
    public void loadData() {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        // Re-applies each section's current open or closed state without flipping it, since status
        // is false.
        toggleExpand(tutorSpinner, tutorLine, tutorMessage, false);
        toggleExpand(programSpinner, programLine, programMessage, false);
        toggleExpand(effectSpinner, effectLine, effectMessage, false);
    }

    @Override
    public void reload(boolean refresh) {
        // Only logs. The list is built in setupRecycler and refreshed by the request callbacks.
        ZemCrashlyticsLog.logInfo("HABIT", "here");
    }

    @Override
    public String getEntryType() {
        // Picks the screen-name prefix by debugMode and appends the program title. When no detail
        // is held it returns an empty string, which onResume treats as nothing to log.
        if (null != habit) {
            return (debugMode ? "P_HB_EX_DETAIL_" : "C_HB_EX_DETAIL_") + habit.getTitle();
        } else {
            return "";
        }
    }

    public void reloadCategory() {
        // Fetches the detail again by the held program's idx; the reply replaces the whole list
        // through ResponseHandler and updateRecycler. Does nothing when no detail is held.
        if (null != habit) {
            loadExpertTasks(habit.getIdx());
        }
    }

    public void scrollToPosition(int index, int offset) {
        // Posts the scroll so it runs after pending layout. Only offset reaches PositionRunnable,
        // which hands it to scrollToHabit as a screen y target. Nothing happens before initView
        // has set scrollView.
        if (null != scrollView) {
            scrollView.post(new PositionRunnable(this, offset));
        }
    }

    private void showAddDialog(final HabitListResponse habitList) {
        // Names every habit in one comma-separated string, so titles A and B become "A, B" inside
        // the question text.
        final ArrayList<String> typeStrings = new ArrayList<>();
        for (HabitItem item : habitList.getHabits()) {
            typeStrings.add(item.getTitle());
        }
        Analytics.logEvent("HB_Register_Click");
        String titles = TextUtils.join(", ", typeStrings);
        // debugMode swaps both button labels for the generic cancel and OK strings.
        int no = debugMode ? StringRes.popup_alert_cancel : StringRes.habit_no;
        int yes = debugMode ? StringRes.popup_alert_ok : StringRes.habit_yes;
        String contents = activity.getString(StringRes.habit_task_item_add_parent_question, titles);
        // The parent question is kept only when HabitUtils.isTestMode is true; otherwise the child
        // question replaces it.
        if (!HabitUtils.isTestMode) {
            contents = activity.getString(StringRes.habit_task_item_add_child_question, titles);
        }
        ZemCrashlyticsLog.logInfo("HABIT", "contents = " + contents);
        // Buttons are passed as string resource ids, "no" first and "yes" second.
        int[] ListBtn = {no, yes};
        final TextDialog dialog = new TextDialog(getContext(), PopupDialog.getDefaultStyle(), ListBtn);
        // Not cancelable, so the dialog closes only through a button. HabitDialogClickListener
        // forwards the press, with the yes label id to compare against, to onAddConfirmed.
        dialog.setDialogCancelable(false);
        // The question string is parsed as HTML, so markup in the resource is rendered as styled
        // text.
        dialog.setSpannedText(Html.fromHtml(contents));
        dialog.setOnButtonClickListener(new HabitDialogClickListener(this, yes, habitList));

        dialog.show();
    }

    private void onHabitClick(final HabitTaskProgress habit, final int position) {
        // A habit with an empty status opens the local registration screen. Any other status first
        // fetches the habit by idx for the current child; ErrorHandler then opens its landing
        // screen from the reply.
        if (HabitUtils.isEmpty(habit.getStatus())) {
            registerHabit(habit);
        } else {

            HabitRequests.requestHabitWithCallback(activity, getChildId(), habit.getIdx(), new ErrorHandler(this));
        }
    }

    private void onHabitReview(final HabitTaskProgress habit) {

        // Requests review page data for this habit with filter "H" and the fixed argument "10".
        // Inside the listener, habit means the HabitTaskProgress parameter, so the held detail is
        // reached as HabitCategoryTaskFragment.this.habit.
        HabitRequests.requestHabitCreate(activity, getChildId(), "H", habit
                .getIdx(), null, "10", new EventListener() {
            @Override
            public void onSuccess(Object response) {
                ZemCrashlyticsLog.logInfo("HABIT", "here");
                if (response instanceof HabitReviewPage) {
                    HabitReviewPage habitReview = (HabitReviewPage) response;
                    // Looks up the owning task in the held detail by the progress item's taskIdx,
                    // and fills the page with that task's idx, order and title. When the task is
                    // not found, no review screen opens.
                    HabitTask task = HabitUtils.findTaskByIdx(HabitCategoryTaskFragment.this.habit, habit
                            .getTaskIdx());
                    if (null != task) {
                        habitReview.setTaskIdx(task.getIdx());
                        habitReview.setTaskOrder(task.getOrder());
                        habitReview.setTaskTitle(task.getTitle());
                        habitReview.setHabitIdx(habit.getIdx());
                        habitReview.setHabitTitle(habit.getTitle());
                        habitReview.setFilter("H");
                        HabitUtils.openReviewEdit(activity, getChildId(), habitReview, habitResultLauncher);
                    }
                }
            }

            @Override
            public void onFailure(Object object) {
                ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
            }

            @Override
            public void onEvent(final String option, Object object) {
                ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
                // A retry event carries the listener to use. The request is re-sent with the same
                // arguments and that listener; any other payload is ignored.
                if (object instanceof EventListener) {
                    final EventListener listener = (EventListener) object;
                    HabitRequests.requestHabitCreate(activity, getChildId(), "H", habit
                            .getIdx(), null, "10", listener);
                }
            }
        });
    }

    private void onReviewEdit(final HabitTaskProgress habit) {

        // Loads the existing review by reviewIdx. HabitRequestHandler passes the reply, together
        // with this habit, to onReviewReport.
        HabitRequests.requestHabitWithRetry(activity, habit.getReviewIdx(), new HabitRequestHandler(this, habit));
    }
    private void onTaskReview(final HabitTask task) {
        // Same flow as onHabitReview but scoped to a task with filter "T". The page gets the
        // task's idx in both its task and habit index slots and no habit title, and it opens
        // without a lookup in the held detail.
        HabitRequests.requestHabitCreate(activity, getChildId(), "T", task
                .getIdx(), null, "10", new EventListener() {
            @Override
            public void onSuccess(Object response) {
                ZemCrashlyticsLog.logInfo("HABIT", "here");
                if (response instanceof HabitReviewPage) {
                    HabitReviewPage habitReview = (HabitReviewPage) response;
                    habitReview.setTaskIdx(task.getIdx());
                    habitReview.setTaskOrder(task.getOrder());
                    habitReview.setTaskTitle(task.getTitle());
                    habitReview.setHabitIdx(task.getIdx());
                    habitReview.setFilter("T");
                    HabitUtils.openReviewEdit(activity, getChildId(), habitReview, habitResultLauncher);
                }
            }

            @Override
            public void onFailure(Object object) {
                ZemCrashlyticsLog.logInfo("HABIT", "OnClose");

            }

            @Override
            public void onEvent(final String option, Object object) {
                ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
                // Retries with the listener carried by the event, as in onHabitReview.
                if (object instanceof EventListener) {
                    final EventListener listener = (EventListener) object;
                    HabitRequests.requestHabitCreate(activity, getChildId(), "T", task
                            .getIdx(), null, "10", listener);
                }
            }
        });
    }

    private HabitTaskData buildHabitData(HabitTaskProgress habit) {
        // Builds registration data for a habit. Without add data, the notification time is empty
        // and the coin count is 5; with add data, both are copied. Returns null when the habit's
        // task is missing from the held detail.
        ZemCrashlyticsLog.logInfo("HABIT", "getTaskIdx = " + habit.getTaskIdx());
        ZemCrashlyticsLog.logInfo("HABIT", "getIdx = " + habit.getIdx());
        HabitTaskData taskData = new HabitTaskData();
        taskData.setTaskIdx(habit.getTaskIdx());
        taskData.setChildId(getChildId());
        taskData.setTitle(habit.getTitle());
        taskData.setIdx(habit.getIdx());
        if(habit.getHabitDataAdd()==null){
            taskData.setNotificationTime("");
            taskData.setCoin(5);
        }else{
            taskData.setNotificationTime(habit.getHabitDataAdd().getNotificationTime());
            taskData.setCoin(habit.getHabitDataAdd().getCoin());
        }

        // Start is today and end is today plus period days, both formatted as yyyyMMdd. A period
        // of "7" therefore ends exactly one week after the start.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.KOREAN);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        taskData.setStartDate(format.format(calendar.getTime()));
        // Integer.parseInt throws NumberFormatException when period is null or not a whole number.
        // Calendar.add rolls over month and year boundaries.
        calendar.add(Calendar.DATE, Integer.parseInt(habit.getPeriod()));
        taskData.setEndDate(format.format(calendar.getTime()));

        // A null or empty weeks list is replaced on the habit itself, not only on the data, with
        // the single entry "W000".
        if (null == habit.getWeeks() || habit.getWeeks().size() == 0) {
            habit.setWeeks(new ArrayList<>(Collections.singletonList("W000")));
        }
        taskData.setWeeks(habit.getWeeks());

        HabitTask task = HabitUtils.findTaskByIdx(this.habit, habit.getTaskIdx());
        if (null != task) {
            HabitTaskData.TaskInfo taskInfo = new HabitTaskData.TaskInfo();
            taskInfo.setOrder(task.getOrder());
            taskInfo.setTitle(task.getTitle());
            taskInfo.setTitleDescription(task.getTitleDescription());
            taskData.setTask(taskInfo);

            // The category is typed "T002" and takes the held detail's idx and title, so every
            // item built here points back at the program shown by this fragment.
            HabitCategoryParams.CategoryGroup.CategoryItem category = new HabitCategoryParams.CategoryGroup.CategoryItem();
            category.setIdx(this.habit.getIdx());
            category.setType("T002");
            category.setTitle(this.habit.getTitle());
            taskData.setCategory(category);
            ZemCrashlyticsLog.logInfo("HABIT", "getNotificationTime = " + taskData.getNotificationTime());
        } else {
            ZemCrashlyticsLog.logInfo("HABIT", "ERROR-null");
            return null;
        }
        return taskData;
    }

    private void registerHabit(final HabitTaskProgress habit) {
        // Builds add data once and keeps it on the habit, so later taps reuse it. A null result
        // from buildHabitData is stored as is, so the next tap builds again.
        if(habit.getHabitDataAdd()==null){
            habit.setHabitDataAdd(buildHabitData(habit));
        }
        HabitUtils.openHabitItem(activity, habitResultLauncher, getChildId(), habit.getHabitDataAdd());
    }

    /**
     * Inner class whose reply goes to onRegisterResponse on the enclosing fragment, which opens
     * the landing screen when the reply is HabitDetailParams.
     */
    private class ErrorHandler implements ResponseCallback {
        final HabitCategoryTaskFragment fragment;

        ErrorHandler(final HabitCategoryTaskFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(Object response) {
            HabitCategoryTaskFragment.this.onRegisterResponse(response);
        }
    }

    /**
     * Routes a full detail reply to updateRecycler, which replaces the held detail and the
     * adapter's list.
     */
    private class ResponseHandler implements ResponseCallback {
        final HabitCategoryTaskFragment fragment;

        ResponseHandler(final HabitCategoryTaskFragment fragment) {

            this.fragment = fragment;
        }

        @Override
        public void onResponse(Object response) {
            updateRecycler(response);
        }
    }

    /**
     * Static, so it reaches the fragment only through its field. index holds the screen y offset
     * handed over by scrollToPosition.
     */
    private static class PositionRunnable implements Runnable {
        final HabitCategoryTaskFragment fragment;
        final int index;

        PositionRunnable(
                final HabitCategoryTaskFragment fragment,
                int index) {
            this.fragment = fragment;
            this.index = index;
        }

        @Override
        public void run() {
            fragment.scrollToHabit(index);
        }
    }

    /**
     * Keeps the yes label id and the habit list, so onAddConfirmed can check the press and build
     * the request.
     */
    private class HabitDialogClickListener implements DialogInterface.OnClickListener {
        final HabitCategoryTaskFragment fragment;
        final int yes;
        final HabitListResponse habitList;

        HabitDialogClickListener(
                final HabitCategoryTaskFragment fragment,
                int yes,
                HabitListResponse habitList) {
            this.fragment = fragment;
            this.yes = yes;
            this.habitList = habitList;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            fragment.onAddConfirmed(yes, habitList, dialogInterface, which);
        }
    }


    /**
     * Keeps the habit whose review was fetched, because onReviewReport needs its review idx and
     * habit idx alongside the reply.
     */
    private class HabitRequestHandler implements ResponseCallback {
        final HabitCategoryTaskFragment fragment;
        final HabitTaskProgress habit;

        HabitRequestHandler(
                final HabitCategoryTaskFragment fragment,
                final HabitTaskProgress habit) {


            this.fragment = fragment;
            this.habit = habit;
        }

        @Override
        public void onResponse(Object response) {
            fragment.onReviewReport(habit, response);
        }
    }

    /**
     * Keeps the habit whose review dialog finished, so onCheckResponse can reload that habit's
     * task row.
     */
    private class HabitRequestCallback implements ResponseCallback {
        final HabitCategoryTaskFragment fragment;
        final HabitTaskProgress habit;

        HabitRequestCallback(
                final HabitCategoryTaskFragment fragment,
                final HabitTaskProgress habit) {
            this.fragment = fragment;
            this.habit = habit;
        }

        @Override
        public void onResponse(Object response) {
            fragment.onCheckResponse(habit, response);
        }
    }

    private void bindExpandable(final View title, final View indicator, final View line, final View text) {
        // Both the indicator and the title toggle the same section. The final toggleExpand
        // re-applies the indicator's current selected state, so a section starts open only if its
        // indicator is already selected.
        indicator.setOnClickListener(new SpinnerClickListener(this, indicator, line, text));
        title.setOnClickListener(new ExpandTitleClickListener(this, indicator, line, text));
        toggleExpand(indicator, line, text, false);
    }

    private void setupRecycler(final RecyclerView recyclerView) {
        // Builds the adapter with a click dispatcher keyed by numeric id, binds the held detail's
        // tasks after filtering them, and adds bottom spacing per row.
        HabitCategoryTaskAdapter adapter = new HabitCategoryTaskAdapter(isParent, new ItemClickListener() {
            @Override
            public void onItemClick(
                    final View v,
                    final int itemPosition,
                    final Object item,
                    final int id) {
                ZemCrashlyticsLog.logInfo("HABIT", "itemPosition = " + itemPosition);
                // Each id branch casts item only after an instanceof check, so a payload of any
                // other type is silently ignored.
                if (6261000 == id) {
                    ZemCrashlyticsLog.logInfo("HABIT", "HABIT_TASK_CLICK_REVIEW");
                    if (item instanceof HabitTask) {
                        // Task review taps always log index 0.
                        Analytics.logEvent("HB_Expert_Review_Touch_0");
                        HabitCategoryTaskFragment.this.onTaskReview((HabitTask) item);
                    }
                } else if (7151746 == id) {
                    ZemCrashlyticsLog.logInfo("HABIT", "HABIT_HABIT_CLICK_REVIEW");
                    if (item instanceof HabitTaskProgress) {
                        // Adds 1, so the habit at position 0 logs "_1"; register events below use
                        // the raw position instead.
                        Analytics.logEvent("HB_Expert_Review_Touch_" + (itemPosition + 1));
                        HabitCategoryTaskFragment.this.onHabitReview((HabitTaskProgress) item);
                    }
                } else if (6271557 == id) {
                    ZemCrashlyticsLog.logInfo("HABIT", "HABIT_TASK_CLICK_HABIT");
                    if (item instanceof HabitTaskProgress) {
                        Analytics.logEvent("HB_Expert_Register_Touch_" + itemPosition);
                        HabitCategoryTaskFragment.this.onHabitClick((HabitTaskProgress) item, itemPosition);
                    }
                } else if (6281420 == id) {
                    ZemCrashlyticsLog.logInfo("HABIT", "HABIT_TASK_CHECK_HABIT");
                    if (item instanceof HabitTaskProgress) {
                        final HabitTaskProgress habit = (HabitTaskProgress) item;
                        // Only prepares registration data on the habit and opens nothing; a later
                        // register tap reuses it through registerHabit.
                        if (habit.getHabitDataAdd() == null) {
                            habit.setHabitDataAdd(HabitCategoryTaskFragment.this.buildHabitData(habit));
                        }
                    }
                } else if (6281441 == id) {
                    ZemCrashlyticsLog.logInfo("HABIT", "HABIT_TASK_CLICK_ADD");
                    // This branch takes the whole HabitListResponse as the item, not a row model.
                    if (item instanceof HabitListResponse) {
                        HabitCategoryTaskFragment.this.showAddDialog((HabitListResponse) item);
                    }
                } else if (7181420 == id) {
                    ZemCrashlyticsLog.logInfo("HABIT", "HABIT_REVIEW_CLICK_EDIT");
                    if (item instanceof HabitTaskProgress) {
                        HabitCategoryTaskFragment.this.onReviewEdit((HabitTaskProgress) item);
                    }
                } else if (7181733 == id) {
                    ZemCrashlyticsLog.logInfo("HABIT", "HABIT_REVIEW_CLICK_DELETE");
                    if (item instanceof HabitTaskProgress) {
                        final HabitTaskProgress habit = (HabitTaskProgress) item;
                        // Sends the review's own child id, taken from its entry, with the delete
                        // instead of getChildId(). With no matching entry, no dialog is shown.
                        final ReviewEntry entry = HabitUtils.findReview(habit, habit.getReviewIdx());
                        if (null != entry) {
                            ZemCrashlyticsLog.logInfo("HABIT", "getChildId" + entry.getChildId());
                            HabitUtils.showTaskDeleteDialog(activity, entry.getChildId(), habit.getReviewIdx(), habit
                                    .getIdx(), new ResponseCallback() {
                                @Override
                                public void onResponse(Object response) {
                                    // Only a BaseResponse reply counts as done. The toast is shown
                                    // and the task row is fetched again, so counts and reviews
                                    // refresh through mergeHabitData.
                                    if (response instanceof BaseResponse) {
                                        BaseResponse baseResponse = (BaseResponse) response;
                                        ZemCrashlyticsLog.logInfo("HABIT", "OnResponse = " + new Gson().toJson(baseResponse));
                                        UiHelper.showShortToastRes(activity, StringRes.habit_task_review_dialog_delete_complete);
                                        HabitCategoryTaskFragment.this.reloadTaskItem(habit.getTaskIdx(), habit.getIdx());
                                    }
                                }
                            });
                        }
                    }
                } else if (7181734 == id) {
                    ZemCrashlyticsLog.logInfo("HABIT", "HABIT_REVIEW_CLICK_REPORT");
                    if (item instanceof HabitTaskProgress) {
                        final HabitTaskProgress habit = (HabitTaskProgress) item;
                        // Same lookup as the delete branch; the report dialog also gets the review
                        // author's child id.
                        final ReviewEntry entry = HabitUtils.findReview(habit, habit.getReviewIdx());
                        if (null != entry) {
                            HabitUtils.showHabitDialog(activity, entry.getChildId(), habit.getReviewIdx(), habit.getIdx(), new ResponseCallback() {
                                @Override
                                public void onResponse(Object response) {
                                    if (response instanceof BaseResponse) {
                                        ZemCrashlyticsLog.logInfo("HABIT", "OnResponse = " + new Gson().toJson(response));
                                        UiHelper.showShortToastRes(activity, StringRes.habit_error_task_review_report_toast);
                                        HabitCategoryTaskFragment.this.reloadTaskItem(habit.getTaskIdx(), habit.getIdx());
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });

        // The held detail is filtered before its task list reaches the adapter. When no detail is
        // held, the adapter gets no items here.
        if (null != this.habit) {
            HabitUtils.filterTasks(activity, this.habit, taskIdx, habitIdx);
            adapter.setItems(this.habit.getTasks());
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(
                    @NonNull Rect outRect,
                    @NonNull View view,
                    @NonNull RecyclerView parent,
                    @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The last row gets dp_40 below it and every other row gets dp_30. With three
                // items, position 2 gets dp_40 while positions 0 and 1 get dp_30.
                if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                    outRect.bottom = DimenUtil.getPixelDimen(activity, DimenRes.dp_40);
                } else {
                    outRect.bottom = DimenUtil.getPixelDimen(activity, DimenRes.dp_30);
                }
            }
        });
    }

    private void onAddConfirmed(
            final int positiveButton,
            final HabitListResponse habitList,
            final DialogInterface dialogInterface,
            final int whichButton) {
        // Sends the by-type request only when the pressed value equals the yes label id; any other
        // button press sends nothing. AddDialogCallback handles the reply.
        if (whichButton == positiveButton) {
            HabitRequests.requestHabitByType(activity, habitList, new AddDialogCallback(this, habitList));
        }
    }

    private void onRegisterResponse(final Object response) {
        ZemCrashlyticsLog.logInfo("HABIT", "OnResponse");
        // Opens the habit landing with the fixed code "T501" and start value 0 for the habit in
        // the reply; other reply types are ignored.
        if (response instanceof HabitDetailParams) {
            HabitDetailParams habitResponse = (HabitDetailParams) response;
            HabitUtils.openHabitLanding(getContext(), habitResultLauncher, getChildId(), "T501", 0, habitResponse
                    .getHabit());
        }
    }

    private void onCheckResponse(final HabitTaskProgress habit, final Object response) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        // On a HabitReview reply, the habit's task row is fetched again; other replies change
        // nothing.
        if (response instanceof HabitReview) {
            HabitCategoryTaskFragment.this.reloadTaskItem(habit.getTaskIdx(), habit.getIdx());
        }
    }

    private void onReviewReport(final HabitTaskProgress habit, final Object response) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        if (response instanceof HabitReview) {
            HabitReview review = (HabitReview) response;
            // Combines the fetched review with the row's review idx, the habit idx and the review
            // author's child id, then shows the result dialog. With no review entry, nothing is
            // shown.
            HabitReviewSubmit submit = new HabitReviewSubmit();
            submit.setIdx(habit.getReviewIdx());
            submit.setHabitIdx(habit.getIdx());
            submit.setHabitNetReview(review);
            final ReviewEntry entry = HabitUtils.findReview(habit, habit.getReviewIdx());
            if (null != entry) {
                ZemCrashlyticsLog.logInfo("HABIT", "getChildId" + entry.getChildId());
                submit.setChildId(entry.getChildId());
                HabitUtils.showHabitResultDialog(activity, review, submit, true, new HabitRequestCallback(this, habit));
            }
        }
    }

    /**
     * Replaces the adapter's whole list with the filtered fresh copy. The fragment's habit field
     * is replaced by the fresh copy as well.
     */
    private void updateRecycler(final Object response) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        if (response instanceof HabitDetail) {
            HabitDetail habit = (HabitDetail) response;
            this.habit = habit;
            if (recyclerView.getAdapter() instanceof HabitCategoryTaskAdapter) {
                // The fresh detail is filtered with the fragment's own filters before binding, as
                // in setupRecycler.
                HabitUtils.filterTasks(activity, habit, taskIdx, habitIdx);
                ((HabitCategoryTaskAdapter) recyclerView.getAdapter()).setItems(habit.getTasks());
            }
        }
    }

    private void onTaskResponse(final String taskIdx, final String habitIdx, final Object response) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        // Merges a single-task reply into the held detail; replies that are not a HabitDetail are
        // dropped.
        if (response instanceof HabitDetail) {
            mergeHabitData(this.habit, (HabitDetail) response, taskIdx, habitIdx);
        }
    }

    private void onExpandClick(final View indicator, final View line, final View content, final View clicked) {
        ZemCrashlyticsLog.logInfo("HABIT", "onClick");
        // Always flips the section, since status is true, whichever view was tapped.
        toggleExpand(indicator, line, content, true);
    }


    private void onCollapseClick(final View indicator, final View line, final View content, final View clicked) {
        ZemCrashlyticsLog.logInfo("HABIT", "onClick");
        // Same flip as onExpandClick; the clicked view is not consulted.
        toggleExpand(indicator, line, content, true);
    }

    private void onHabitResult(ActivityResult result) {
        ZemCrashlyticsLog.logInfo("HABIT", "getResultCode() = " + result.getResultCode());
        // RESULT_OK with data marks the registered habit checked, copies its weeks, stores the
        // returned data and redraws its task row. The other handled code, 7251618, carries a
        // review page whose task and habit indexes pick the row to reload. Any other result code
        // is ignored.
        if (Activity.RESULT_OK == result.getResultCode()) {
            ZemCrashlyticsLog.logInfo("HABIT", "RESULT_OK");
            if (null != result.getData()) {
                HabitTaskData data = (HabitTaskData) result.getData().getSerializableExtra("HABIT_TARGET_ITEM");
                HabitTask task = HabitUtils.findTaskByIdx(habit, data.getTaskIdx());
                if (null != task) {

                    // From here to the end of this block, the local habit shadows the habit field.
                    HabitTaskProgress habit = HabitUtils.findHabit(task, data.getIdx());
                    if (null != habit) {
                        habit.setChecked(true);
                        // Copies weeks into a new ArrayList, so the row's list is separate from
                        // the list held by the returned data.
                        habit.setWeeks(new ArrayList<>(data.getWeeks()));
                        ZemCrashlyticsLog.logInfo("HABIT", "getWeeks = [" + new Gson().toJson(habit.getWeeks()) + "]");
                        habit.setHabitDataAdd(data);
                        if (recyclerView.getAdapter() instanceof HabitCategoryTaskAdapter) {
                            ((HabitCategoryTaskAdapter) recyclerView.getAdapter()).updateItem(task.getTaskPosition(), task);
                        }
                    }
                }
            }
        } else if (7251618 == result.getResultCode()) {
            ZemCrashlyticsLog.logInfo("HABIT", "RESULT_TASK_REVIEW_REDRAW");
            if (null != result.getData()) {
                HabitReviewPage page = (HabitReviewPage) result.getData().getSerializableExtra("HABIT_TARGET_ITEM");
                // The review page is read from the same HABIT_TARGET_ITEM extra key used in the OK
                // case.
                reloadTaskItem(page.getTaskIdx(), page.getHabitIdx());
            }
        }
    }


    private void reloadTaskItem(final String taskIdx, final String habitIdx) {
        // Fetches the held program's detail and hands taskIdx and habitIdx to TaskReloadCallback,
        // so the reply is merged into just that row. It reads habit.getIdx(), so a detail must be
        // held.
        HabitRequests.requestHabitWithResult(activity, getChildId(), habit.getIdx(), new TaskReloadCallback(this, taskIdx, habitIdx));

    }

    private void scrollToHabit(int position) {
        // Scrolls the outer view so the list's top lands at the given screen y. With the list top
        // at 900 and position 300, it scrolls by 600; when the top is already at or above
        // position, nothing moves.
        final int[] pos = {0, 0};
        if (null != recyclerView) {
            recyclerView.getLocationOnScreen(pos);
            if (pos[1] > position) {
                scrollView.scrollBy(0, pos[1] - position);
                ZemCrashlyticsLog.logInfo("HABIT", "item = [" + new Gson().toJson(pos[1] - position) + "]");
            }
        }
    }

    private void loadExpertTasks(final String habitIdx) {
        // The habitIdx parameter shadows the filter field. reloadCategory passes the held
        // program's idx here, and ResponseHandler routes the reply to updateRecycler.
        HabitRequests.requestHabitWithResult(activity, getChildId(), habitIdx, new ResponseHandler(this));
    }

    public int countCheckedHabits() {
        // Counts checked habits across every task of the held detail, so a detail must be held.
        int count = 0;
        for (final HabitTask task : habit.getTasks()) {
            for (final HabitTaskProgress item : task.getHabits()) {
                if (item.isChecked()) {
                    count++;
                }
            }
        }
        return count;
    }

    private void mergeHabitData(HabitDetail source, HabitDetail dest, String taskIdx, String habitIdx) {
        HabitTask srcTask;
        // source is the held detail and dest the fresh reply. With taskIdx empty but habitIdx set,
        // the task is found by searching every task for the habit, and that task's idx then finds
        // its match in dest; otherwise taskIdx finds both.
        if (HabitUtils.isEmpty(taskIdx) && !HabitUtils.isEmpty(habitIdx)) {
            srcTask = HabitUtils.findHabitInTasks(source, habitIdx);
        } else {
            srcTask = HabitUtils.findTaskByIdx(source, taskIdx);
        }
        HabitTask dstTask = HabitUtils.findTaskByIdx(dest, HabitUtils.isEmpty(taskIdx) && null != srcTask ? srcTask.getIdx() : taskIdx);
        // If either side has no matching task, nothing is merged. The adapter and this.habit take
        // the filtered response instead.
        if (null == srcTask || null == dstTask) {
            this.habit = dest;
            if(recyclerView.getAdapter() instanceof HabitCategoryTaskAdapter){
                HabitUtils.filterTasks(activity, dest, this.taskIdx, this.habitIdx);
                ((HabitCategoryTaskAdapter) recyclerView.getAdapter()).setItems(dest.getTasks());
            }
            return;
        }
        // Only grade and review fields are copied, so state kept on the held habits, such as
        // checked flags and weeks, survives the merge.
        HabitTaskProgress srcHabit = HabitUtils.findHabit(srcTask, habitIdx);
        HabitTaskProgress dstHabit = HabitUtils.findHabit(dstTask, habitIdx);
        // When habitIdx names a habit found in both tasks, only that habit is refreshed. Otherwise
        // each dest habit with a matching idx in the source task is refreshed, and habits missing
        // from either side are left alone.
        if (null != srcHabit && null != dstHabit) {
            //habit items
            srcHabit.setGradeCount(dstHabit.getGradeCount());
            srcHabit.setReviewCount(dstHabit.getReviewCount());
            srcHabit.setGrades(dstHabit.getGrades());
            srcHabit.setReviews(dstHabit.getReviews());
        } else {
            //whole tasks merge
            for (final HabitTaskProgress item : dstTask.getHabits()) {
                HabitTaskProgress src = HabitUtils.findHabit(srcTask, item.getIdx());
                if (null != src) {
                    src.setGradeCount(item.getGradeCount());
                    src.setReviewCount(item.getReviewCount());
                    src.setGrades(item.getGrades());
                    src.setReviews(item.getReviews());
                }
            }
        }
        // Re-aggregates the merged task using the fragment's habitIdx filter, not the parameter,
        // before redrawing its row at getTaskPosition.
        HabitUtils.aggregateHabit(activity, srcTask, this.habitIdx);

        if (recyclerView.getAdapter() instanceof HabitCategoryTaskAdapter) {
            ZemCrashlyticsLog.logInfo("HABIT", "getTaskPosition = " + srcTask.getTaskPosition());
            ((HabitCategoryTaskAdapter) recyclerView.getAdapter()).updateItem(srcTask.getTaskPosition(), srcTask);
        }
    }

    // status true flips the section's state; false re-applies the current state.
    private void toggleExpand(final View indicator, final View line, final View content, final boolean status) {
        // With the indicator selected (open), false keeps it open at rotation -180 and true closes
        // it to rotation 0; the unselected case mirrors this. Duration 0 makes every rotation
        // change immediate.
        if (indicator.isSelected()) {
            ZemCrashlyticsLog.logInfo("HABIT", "here");
            if (status) {
                indicator.setSelected(false);
                indicator.animate().setDuration(0).rotation(0).start();
                line.setVisibility(View.GONE);
                content.setVisibility(View.GONE);
            } else {
                indicator.animate().setDuration(0).rotation(-180).start();
                line.setVisibility(View.VISIBLE);
                content.setVisibility(View.VISIBLE);
            }
        } else {
            ZemCrashlyticsLog.logInfo("HABIT", "here");
            if (status) {
                indicator.setSelected(true);
                indicator.animate().setDuration(0).rotation(-180).start();
                line.setVisibility(View.VISIBLE);
                content.setVisibility(View.VISIBLE);
            } else {
                indicator.animate().setDuration(0).rotation(0).start();
                line.setVisibility(View.GONE);
                content.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Forwards a tap to onCollapseClick. The fields title, view and line hold, in that order, the
     * indicator, line and content views that bindExpandable passed in.
     */
    private static class SpinnerClickListener implements View.OnClickListener {
        private final HabitCategoryTaskFragment fragment;
        private final View title;
        private final View view;
        private final View line;

        SpinnerClickListener(
                HabitCategoryTaskFragment fragment,
                final View title,
                final View view,
                final View line) {
            this.fragment = fragment;
            this.title = title;
            this.view = view;
            this.line = line;
        }

        @Override
        public void onClick(final View v) {
            fragment.onCollapseClick(title, view, line, v);
        }
    }

    /**
     * Same as SpinnerClickListener, but attached to the section title and routed to onExpandClick.
     */
    private static class ExpandTitleClickListener implements View.OnClickListener {
        private final HabitCategoryTaskFragment fragment;
        private final View title;
        private final View view;
        private final View line;

        ExpandTitleClickListener(
                HabitCategoryTaskFragment fragment,
                final View title,
                final View view,
                final View line) {
            this.fragment = fragment;
            this.title = title;
            this.view = view;
            this.line = line;
        }

        @Override
        public void onClick(final View v) {
            fragment.onExpandClick(title, view, line, v);
        }
    }

    /**
     * Static bridge from the launcher to onHabitResult, so the callback reaches the fragment only
     * through its field.
     */
    private static class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
        final HabitCategoryTaskFragment fragment;

        ActivityResultHandler(final HabitCategoryTaskFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onActivityResult(final ActivityResult result) {
            fragment.onHabitResult(result);
        }
    }

    /**
     * Keeps the task and habit indexes of the row being reloaded until the reply arrives for
     * onTaskResponse.
     */
    private static class TaskReloadCallback implements ResponseCallback {
        final HabitCategoryTaskFragment fragment;
        final String taskIdx;
        final String habitIdx;

        TaskReloadCallback(final HabitCategoryTaskFragment fragment, String taskIdx, String habitIdx) {
            this.fragment = fragment;
            this.taskIdx = taskIdx;
            this.habitIdx = habitIdx;
        }

        @Override
        public void onResponse(Object response) {
            fragment.onTaskResponse(taskIdx, habitIdx, response);
        }
    }
}
