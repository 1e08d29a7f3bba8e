/*
 * Shows the completed habits in a two-column grid inside a scroll view and pages through them from
 * the server. Each resume reloads the first page. Scrolling to the very bottom fetches the next
 * page with the cursor kept in the stored response. HabitCompleteCallback replaces or appends the
 * items, switches between grid and empty view, and reports the totals to remoteListener. Arguments
 * set by newInstance can trigger one action when the view is first created, such as opening a
 * habit's landing page or the praise emoticon dialog. The last first-page response is written to
 * the instance state and read back on recreation.
 */
package habit3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.network.params.TalkImageInfo;
import com.skt.lib_commonmodule.network.params.habit.HabitDetailParams;
import com.skt.lib_commonmodule.network.params.habit.HabitListParams;
import com.skt.lib_commonmodule.ui.common.observablescrollview.ObservableRecyclerView;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitRequests;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.StringUtil;

import analytics.Analytics;
import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.dialog.PopupDialog;
import app.habit2.HabitFragment;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import habit.dialog.EmoticonSelectDialog;
import habit.home.HabitHomeAdapter;
import model.HabitSummaryData;
import notification.NotificationEvent;
import util2.AppSettings;
import util2.ZemCrashlyticsLog;
import ui.callback.ResponseCallback;

public class HabitCompleteFragment extends HabitFragment {

    private static final String TAG = "HABIT";

    private NestedScrollView scrollView;
    private ObservableRecyclerView recyclerView;
    private Group emptyGroup;
    private TextView countText;

    private HabitHomeAdapter habitAdapter;

    /**
     * Holds the last first-page response. Later pages only move its cursor forward, so its habit
     * list stays the first page's while its cursor tracks the newest page loaded.
     */
    private HabitListParams habitResponse;
    /**
     * One-shot target read from the arguments; handleTargetArguments acts on it once and then
     * resets it and targetType to null and 0.
     */
    private HabitListParams.HabitItem targetItem;
    private int targetType;

    public HabitCompleteFragment() {
    }

    /**
     * Stores the habit and click type as arguments rather than fields, so the system keeps them if
     * it recreates the fragment.
     */
    public static HabitCompleteFragment newInstance(HabitListParams.HabitItem habitItem, int clickType) {
        HabitCompleteFragment fragment = new HabitCompleteFragment();
        fragment.setTargetArguments(habitItem, clickType);
        return fragment;
    }

    /**
     * Registered in a field initializer because a result launcher has to be registered before the
     * fragment reaches the created state. The result is only logged.
     */
    ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            HabitCompleteFragment::onActivityResultReceived);

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZemCrashlyticsLog.logInfo(TAG, "onCreateView");
        View root = inflater.inflate(LayoutRes.fragment_habit_complete, container, false);
        return root;
    }

    /**
     * Returns null until initView has bound the views.
     */
    public View getScrollView() {
        ZemCrashlyticsLog.logInfo(TAG, "here");
        return scrollView;
    }

    /**
     * Reloads the first page every time the fragment resumes; loadCompleteList drops requests
     * while the fragment is not resumed, so this is where the reload goes through. Afterwards a
     * resume event is sent if a remote listener is set.
     */
    @Override
    public void onResume() {
        super.onResume();
        ZemCrashlyticsLog.logInfo(TAG, "onResume");
        reload(false);

        if (remoteListener != null) {
        NotificationEvent ev = new NotificationEvent("MESSAGE_ON_RESUME");

            remoteListener.onResult(ev);
        }

    }

    /**
     * Static, so it touches no fragment state. It only logs the result code; the list is refreshed
     * by the onResume that follows when the launched screen closes.
     */
    private static void onActivityResultReceived(ActivityResult result) {
        ZemCrashlyticsLog.logInfo(TAG, "getResultCode() = " + result.getResultCode()); // 0 = RESULT_CANCELED
        if (result.getResultCode() == Activity.RESULT_OK) {

            ZemCrashlyticsLog.logInfo(TAG, "RESULT_OK");
        }
    }

    /**
     * Reuses the key that the arguments use for the target item, but this is a separate bundle.
     * onViewCreated reads the value back as a HabitListParams, not as a HabitItem.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        ZemCrashlyticsLog.logInfo(TAG, "onSaveInstanceState");
        if (habitResponse != null) {
            outState.putSerializable("HABIT_TARGET_ITEM", habitResponse);
        }

    }

    /**
     * Replaces any earlier arguments with a bundle holding only the target habit and click type.
     */
    public void setTargetArguments(HabitListParams.HabitItem habitItem, int clickType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("HABIT_TARGET_ITEM", habitItem);
        bundle.putInt("HABIT_TARGET_TYPE", clickType);
        setArguments(bundle);
    }

    /**
     * Runs at most one action for the argument target. A target with a non-empty index and type
     * 50200 or 10900 opens the landing page through activityLauncher, and type 10601 opens the
     * praise emoticon dialog. Any other type, a null target or an empty index does nothing.
     */
    private void handleTargetArguments() {

        Bundle args = getArguments();
        if (args != null) {

            targetItem = (HabitListParams.HabitItem) args.getSerializable("HABIT_TARGET_ITEM");
            targetType = args.getInt("HABIT_TARGET_TYPE");
            // Clearing the arguments keeps the target from firing again when the view is created
            // anew, for example after returning from the back stack.
            setArguments(null);

        }

        ZemCrashlyticsLog.logInfo(TAG, "mTargetType = " + targetType);

        if (targetItem != null && !HabitUtils.isEmpty(targetItem.getIdx())) {

            if (50200 == targetType) {
                ZemCrashlyticsLog.logInfo(TAG, " CLICK_TYPE_C_HB_02");
                HabitRequests.launchHabitLandingPage(activity, getChildId(), targetItem.getIdx(), "T003", targetType, activityLauncher);
            } else if (10900 == targetType) {
                ZemCrashlyticsLog.logInfo(TAG, " CLICK_TYPE_P_HB_09");
                HabitRequests.launchHabitLandingPage(activity, getChildId(), targetItem.getIdx(), "T003", targetType, activityLauncher);
            } else if (10601 == targetType) {
                ZemCrashlyticsLog.logInfo(TAG, "CLICK_TYPE_P_HB_06_01");
                HabitUtils.showEmoticonSendDialog(activity, getChildId(), null, EmoticonSelectDialog.SelectMode.PRAISE, targetItem, new ResponseCallback() {
                    @SuppressLint("NotifyDataSetChanged")
                    @Override
                    public void onResponse(Object response) {

                        ZemCrashlyticsLog.logInfo(TAG, "OnResponse");

                        // A TalkImageInfo response opens the talk it refers to. Any response then
                        // redraws the grid so the item reflects the sent praise.
                        if (response instanceof TalkImageInfo) {

                            TalkImageInfo data = ((TalkImageInfo) response);
                            HabitUtils.openTalk(activity, data.talkIdx);
                        }

                        habitAdapter.notifyDataSetChanged();

                    }
                });
            }
        }

        // Reset in every case, including when no action ran, so a stale target is never reused.
        targetItem = null;
        targetType = 0;
    }

    /**
     * Binds the four views. They stay null until this runs, and the scroll, load and callback code
     * all dereference them without checks.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    protected void initView(View root) {
        ZemCrashlyticsLog.logInfo(TAG, "bindView");
        scrollView = root.findViewById(ViewIds.habit_complete_scroll_view);
        recyclerView = root.findViewById(ViewIds.habit_complete_recycler_view);
        emptyGroup = root.findViewById(ViewIds.gr_habit_complete_empty);
        countText = root.findViewById(ViewIds.tv_zem_con);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ZemCrashlyticsLog.logInfo(TAG, "onViewCreated");
        // Restores the response saved by onSaveInstanceState, including the cursor that
        // onScrolledToBottom uses for paging.
        if (savedInstanceState != null) {
            habitResponse = (HabitListParams) savedInstanceState.getSerializable("HABIT_TARGET_ITEM");
        }
        handleTargetArguments();

    }

    @Override
    public String getEntryType() {
        String entryType;
        if (HabitFragment.debugMode) {
            entryType = "P_HB_FIN";
        } else {
            entryType = "C_HB_FIN";
        }
        return entryType;
    }

    /**
     * Builds the adapter, grid and scroll listener. The empty view starts hidden, and the grid is
     * filled from habitResponse when one is already held.
     */
    @SuppressWarnings("ConstantConditions")
    @Override
    protected void bindListeners(View root) {
        emptyGroup.setVisibility(View.GONE);

        habitAdapter = new HabitHomeAdapter(this::onItemClicked);
        habitAdapter.setHabitType("T003");

        if (habitResponse != null) {
            habitAdapter.setItems(habitResponse.getHabits());

        }

        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(habitAdapter);
        recyclerView.addItemDecoration(new HabitSpacingDecoration(getActivity()));
        // Two columns; HabitSpacingDecoration supplies the gaps around each cell.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));

        // Shows the locally stored coin count straight away; updateCounts writes it again after
        // each response.
        countText.setText(StringUtil.formatNumber(AppSettings.getZemCoin(activity)));

        // Every scroll change checks for the bottom, but onScrolledToBottom loads only when the
        // stored response still has a cursor.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrolledToBottom());
    }

    @Override
    public void loadData() {

    }

    /**
     * Every reload restarts from the first page, whether forced or not. The empty cursor makes
     * loadCompleteList scroll to the top and makes HabitCompleteCallback replace the items rather
     * than append.
     */
    @Override
    public void reload(boolean force) {
        ZemCrashlyticsLog.logInfo(TAG, "here");
        loadCompleteList(getActivity(), "", 0);

    }

    /**
     * Nothing is sent without a context or while the fragment is not resumed, so loads triggered
     * by scrolling during a pause are simply dropped.
     */
    private void loadCompleteList(Context context, String cursor, int skipCount) {

        ZemCrashlyticsLog.logInfo(TAG, "getHabitCompleteList");

        if (context == null) return;

        if (!isResumed()) return;

        // Only a first-page load jumps back to the top; paging keeps the current scroll position.
        if (HabitUtils.isEmpty(cursor)) {
            scrollView.scrollTo(0, 0);
        }

        KidzApi api = new KidzApi(context);
        // The callback keeps the cursor it was given so it can tell whether to replace or append
        // the returned items.
        api.getHabitList(getChildId(), "T003", "20", cursor, new HabitCompleteCallback(cursor, skipCount));
    }

    /**
     * Reads the target as early as attach; handleTargetArguments reads the same arguments again
     * and then clears them.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        ZemCrashlyticsLog.logInfo(TAG, "onAttach");

        Bundle args = getArguments();
        if (args != null) {
            targetType = args.getInt("HABIT_TARGET_TYPE");
            targetItem = (HabitListParams.HabitItem) args.getSerializable("HABIT_TARGET_ITEM");
        }
    }

    /**
     * Gives every cell the dp_7_5 offset on the left and right and the dp_15 offset below, with
     * none above. Two cells side by side are therefore separated by twice the side offset.
     */
    static class HabitSpacingDecoration extends RecyclerView.ItemDecoration {

        private final Context context;

        public HabitSpacingDecoration(Context context) {
            this.context = context;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(DimenUtil.getPixelDimen(context, DimenRes.dp_7_5), 0, DimenUtil.getPixelDimen(context, DimenRes.dp_7_5), DimenUtil.getPixelDimen(context, DimenRes.dp_15));
        }
    }

    /**
     * Handles one page request. An empty cursor means a non-empty result replaces the list;
     * otherwise the result is appended and the stored cursor advances.
     */
    class HabitCompleteCallback extends KidzResponseCallback<HabitListParams> {

        private final String tag = this.getClass().getSimpleName();

        private final String cursor;

        public HabitCompleteCallback(String cursor, int skipCount) {
            this.cursor = cursor;
        }

        /**
         * Static entry point so that RetryDialogListener, a separate class, can reach the private
         * click handler.
         */
        public static void dispatchRetryClick(HabitCompleteCallback callback, DialogInterface dialog, int which) {
            callback.handleRetryClick(dialog, which);
        }

        // the retry button asks for the data again, any other button leaves the screen
        private void handleRetryClick(DialogInterface dialog, int which) {
            if (which == StringRes.popup_alert_network_error_retry) {
                if (remoteListener != null) {
                    ZemCrashlyticsLog.logInfo(TAG, "MESSAGE_REMOTE_DATA");
                    remoteListener.onResult(new NotificationEvent("MESSAGE_REMOTE_DATA"));
                }
            } else {
                activity.onBackPressed();
            }
        }

        @Override
        public void onKidzResponse(HabitListParams response) {
            super.onKidzResponse(response);

            ZemCrashlyticsLog.logInfo(TAG, "onKidzResponse");

            // With a missing or finishing activity, all view updates are skipped, but the loading
            // indicator is still dismissed.
            if (activity != null && !activity.isFinishing()) {
                if (response != null) {

                    ZemCrashlyticsLog.logInfo(TAG, "code = " + response.code);
                    ZemCrashlyticsLog.logInfo(TAG, "time = " + response.time);
                    // An empty or missing habit list leaves the current items untouched.
                    // updateCounts then chooses between grid and empty view from the total count.
                    if (response.getHabits() != null && response.getHabits().size() > 0) {
                        ZemCrashlyticsLog.logInfo(TAG, "size = " + response.getHabits().size());

                        if (HabitUtils.isEmpty(cursor)) {
                            habitResponse = response;
                            habitAdapter.setItems(response.getHabits());
                        } else {
                            // Later pages keep the first response and only move its cursor, which
                            // is the value onScrolledToBottom sends with the next request.
                            habitResponse.setCursor(response.getCursor());
                            habitAdapter.addItems(response.getHabits());
                        }

                    }

                    updateCounts(response);

                } else {
                    // A null body is treated as an empty result: the empty view is shown and the
                    // adapter is cleared.
                    ZemCrashlyticsLog.logInfo(TAG, "here");
                    emptyGroup.setVisibility(View.VISIBLE);
                    habitAdapter.setItems(null);
                }

                dismissLoading();

            } else {
                dismissLoading();
            }
        }

        /**
         * Any error hides the grid and shows the empty view, even when no popup can be shown. A
         * network error code gets the retry popup, whose other button leaves the screen. Other
         * codes get a popup where only the retry button acts, asking the remote listener for the
         * data again.
         */
        @Override
        public void onKidzError(String code, Object extra) {
            super.onKidzError(code, extra);
            ZemCrashlyticsLog.logInfo(TAG, "code = " + code);
            dismissLoading();

            recyclerView.setVisibility(View.GONE);
            emptyGroup.setVisibility(View.VISIBLE);

            if (activity != null && !activity.isFinishing() && isResumed()) {
                if (ERROR_NETWORK.equals(code)) {
                    activity.showNetworkErrorPopup(code, new RetryDialogListener(this));
                } else {
                    HabitRequests.showErrorPopup(activity, code, 0, new PopupDialog.DialogClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (StringRes.popup_alert_network_error_retry == which) {
                                if (remoteListener != null) {
                                    ZemCrashlyticsLog.logInfo(TAG, "MESSAGE_REMOTE_DATA");

                                    NotificationEvent ev = new NotificationEvent("MESSAGE_REMOTE_DATA");
                                    remoteListener.onResult(ev);

                                }

                            }
                        }
                    });
                }
            }

        }

        /**
         * Shows the overload popup only while the activity is usable; otherwise the event is only
         * logged.
         */
        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            if (activity != null && !activity.isFinishing()) {
                activity.showOverloadErrorPopup();
            } else {
                ZemCrashlyticsLog.logInfo(tag, "TJ_8000000");
            }
        }
    }

    /**
     * Chooses between grid and empty view from the completed total, not from this page's size. A
     * later page that returns nothing therefore keeps the grid while the total is above zero. It
     * then sends the coin value and four totals in a tab-number event, and finally rewrites the
     * coin text.
     */
    private void updateCounts(HabitListParams response) {

        recyclerView.setVisibility(View.GONE);
        emptyGroup.setVisibility(View.GONE);

        if (response.getCompleteTotalCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            ZemCrashlyticsLog.logInfo(TAG, "here");
            emptyGroup.setVisibility(View.VISIBLE);
            habitAdapter.setItems(null);
        }

        if (remoteListener != null) {
            ZemCrashlyticsLog.logInfo(TAG, "getProgressTotalCount = " + response.getProgressTotalCount());

            NotificationEvent ev = new NotificationEvent("MESSAGE_TAB_NUMBER"
                    , new HabitSummaryData(response.getCoin(), response.getProgressTotalCount()
                    , response.getAheadTotalCount(), response.getCompleteTotalCount(), response.getReadyTotalCount()));

            remoteListener.onResult(ev);
        }

        countText.setText(StringUtil.formatNumber(AppSettings.getZemCoin(activity)));
    }

    /**
     * Opens the landing page for the fetched habit through activityLauncher; responses of any
     * other type are ignored.
     */
    private void onHabitDetailResponse(Object response) {

        ZemCrashlyticsLog.logInfo(TAG, "OnResponse");

        if (response instanceof HabitDetailParams) {

            HabitDetailParams data = ((HabitDetailParams) response);
            HabitUtils.openHabitLanding(getActivity(), activityLauncher, getChildId(), "T003", 0, data.getHabit());
        }
    }

    /**
     * Same handling as the praise dialog callback in handleTargetArguments: it opens the talk for
     * a TalkImageInfo response and redraws the grid in every case.
     */
    private void onRequestResponse(Object response) {

        ZemCrashlyticsLog.logInfo(TAG, "OnResponse");

        if (response instanceof TalkImageInfo) {

            TalkImageInfo data = ((TalkImageInfo) response);
            HabitUtils.openTalk(activity, data.talkIdx);
        }
        habitAdapter.notifyDataSetChanged();
    }

    /**
     * Click type 5006 opens the praise emoticon dialog for the item. Any other type logs an
     * analytics event and fetches the habit's details, which onHabitDetailResponse then opens.
     * That branch casts the value to HabitItem.
     */
    private void onItemClicked(View view, int position, Object value, int type) {

        ZemCrashlyticsLog.logInfo(TAG, "itemPosition = " + position);

        if (5006 == type) {

            HabitUtils.showEmoticonSendDialog(activity, getChildId(), view, EmoticonSelectDialog.SelectMode.PRAISE, value, this::onRequestResponse);

        } else {

            Analytics.logEvent("HB_Detail_FIN_Touch");
            HabitListParams.HabitItem habitDetail = (HabitListParams.HabitItem) value;
            HabitRequests.requestHabitWithCallback(activity, getChildId(), habitDetail.getIdx(), this::onHabitDetailResponse);
        }

    }

    /**
     * Example: a last child with bottom 2400 px, a scroll view 800 px high and scrollY 1600 give
     * diff 2400 - (800 + 1600) = 0, so the bottom is reached. At scrollY 1500 diff is 100 and
     * nothing happens.
     */
    private void onScrolledToBottom() {
        // grab the last child placed in the ScrollView, we need it to determinate the bottom position.
        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);

        // calculate the diff (bottom Position - (height + current scroll Y position) ) so if the diff = 0, then the bottom has been reached
        int diff = view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());

        // Requiring scrollY above 0 keeps content exactly as tall as the view from paging while
        // unscrolled. An empty cursor in the stored response means there are no further pages.
        if (diff == 0 && scrollView.getScrollY() > 0) {
            // if diff is zero, then the bottom has been reached
            if (habitResponse != null && !HabitUtils.isEmpty(habitResponse.getCursor())) {
                loadCompleteList(getActivity(), habitResponse.getCursor(), 0);
            }
        }
    }
}
