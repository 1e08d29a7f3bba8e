/*
 * Shows a two-column grid of habits of type "T004", loaded in pages of 20 through KidzApi. Each
 * resume reloads from the first page. HabitReadyCallback then replaces or appends items according
 * to the cursor it was created with. applyReadyData switches between the grid and the empty state
 * and reports tab counts. Scrolling to the bottom requests the page named by the last cursor. A
 * target item passed in the arguments opens its landing page once, when the view is created.
 * Retries chosen in error popups, RESULT_OK landing page results and each resume reach
 * remoteListener as NotificationEvent messages.
 */
package habit3;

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
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.network.params.habit.HabitListParams;
import com.skt.lib_commonmodule.ui.common.observablescrollview.ObservableRecyclerView;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitRequests;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.StringUtil;

import analytics.Analytics;
import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.habit2.HabitFragment;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import habit.home.HabitHomeAdapter;
import model.HabitSummaryData;
import notification.NotificationEvent;
import util2.AppSettings;
import util2.ZemCrashlyticsLog;
import com.google.gson.Gson;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

public class HabitReadyFragment extends HabitFragment {
    private ObservableRecyclerView recyclerView;
    private HabitHomeAdapter adapter;
    private Group emptyGroup;
    private TextView emptyText;
    private HabitListParams readyData;
    private NestedScrollView scrollView;
    private HabitListParams.HabitItem targetItem;
    private int targetType;
    /**
     * Registered in a field initializer, so registration happens while the fragment is
     * constructed, as registerForActivityResult requires. Both landing page launches hand this
     * launcher over, so their results go to the callback registered here.
     */
    ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HabitReadyActivityResultListener(this));

    /**
     * Puts the target in the arguments bundle, so it survives fragment recreation until
     * handleTargetItem consumes it.
     */
    public static HabitReadyFragment newInstance(HabitListParams.HabitItem target, int type) {
        HabitReadyFragment fragment = new HabitReadyFragment();
        fragment.setTarget(target, type);
        return fragment;
    }



    public View getScrollView() {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        return scrollView;
    }

    /**
     * Replaces the whole arguments bundle with a new one that holds only the target item and type.
     */
    public void setTarget(HabitListParams.HabitItem target, int type) {
        Bundle args = new Bundle();
        args.putSerializable("HABIT_TARGET_ITEM", target);
        args.putInt("HABIT_TARGET_TYPE", type);
        setArguments(args);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ZemCrashlyticsLog.logInfo("HABIT", "onCreateView");
        return inflater.inflate(LayoutRes.fragment_habit_ready, container, false);
    }

    /**
     * Every resume reloads from the first page and then tells remoteListener that the fragment
     * resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        ZemCrashlyticsLog.logInfo("HABIT", "onResume");
        reload(false);
        if (remoteListener != null) {
            remoteListener.onResult(new NotificationEvent("MESSAGE_ON_RESUME"));
        }
    }

    /**
     * Saves the loaded list, not the target. The key matches the argument key, but the two bundles
     * are separate, and onViewCreated reads the value back as HabitListParams.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        ZemCrashlyticsLog.logInfo("HABIT", "onSaveInstanceState");

        if (readyData != null) {
            outState.putSerializable("HABIT_TARGET_ITEM", this.readyData);
        }

    }


    @Override
    protected void initView(@NonNull View view) {
        ZemCrashlyticsLog.logInfo("HABIT", "bindView");
        scrollView = view.findViewById(ViewIds.habit_ready_scroll_view);
        recyclerView = view.findViewById(ViewIds.habit_ready_recycler_view);
        emptyGroup = view.findViewById(ViewIds.gr_habit_ready_empty);
        emptyText = view.findViewById(ViewIds.tv_zem_con);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ZemCrashlyticsLog.logInfo("HABIT", "onViewCreated");

        // Restores the list saved by onSaveInstanceState, so bindListeners can seed the adapter
        // from it.
        if (savedInstanceState != null) {
            readyData = (HabitListParams) savedInstanceState.getSerializable("HABIT_TARGET_ITEM");
        }

        handleTargetItem();
    }

    /**
     * Reads the target from the arguments and then clears them, so a later pass finds no target
     * and does not launch the landing page again.
     */
    private void handleTargetItem() {
        Bundle args = getArguments();
        if (args != null) {
            targetItem = (HabitListParams.HabitItem) args.getSerializable("HABIT_TARGET_ITEM");
            targetType = args.getInt("HABIT_TARGET_TYPE");
            setArguments(null);
        }
        ZemCrashlyticsLog.logInfo("HABIT", "mTargetType = " + targetType);
        // Only types 10800 and 50400 with a non-empty index open the landing page, and both use
        // the same call. For example, type 10800 with an indexed target launches it, while type 0
        // does nothing.
        if (targetItem != null && !HabitUtils.isEmpty(targetItem.getIdx())) {
            if (10800 == targetType) {
                ZemCrashlyticsLog.logInfo("HABIT", "CLICK_TYPE_P_HB_08");

                HabitRequests.launchHabitLandingPage(
                        activity,
                        getChildId(),
                        targetItem.getIdx(),
                        "T004",
                        targetType,
                        resultLauncher
                );

            } else if (50400 == targetType) {
                ZemCrashlyticsLog.logInfo("HABIT", "CLICK_TYPE_C_HB_04");

                HabitRequests.launchHabitLandingPage(
                        activity,
                        getChildId(),
                        targetItem.getIdx(),
                        "T004",
                        targetType,
                        resultLauncher
                );

            }
        }

        // Cleared either way, so the values copied in onAttach are not acted on a second time.
        targetItem = null;
        targetType = 0;
    }

    @Override
    public String getEntryType() {
        return HabitFragment.debugMode ? "P_HB_WT" : "C_HB_WT";
    }

    @Override
    protected void bindListeners(View view) {
        // Starts with the empty state hidden; applyReadyData decides visibility once a response
        // arrives.
        emptyGroup.setVisibility(View.GONE);

        adapter = new HabitHomeAdapter(new HabitReadyItemClickListener(this));
        adapter.setHabitType("T004");

        // Seeds the grid with the list restored from saved state, if there is one, before the
        // first response arrives.
        if (readyData != null) {
            adapter.setItems(readyData.getHabits());
        }

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(getActivity()));
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));

        // This text view shows the coin count from AppSettings, formatted by StringUtil.
        emptyText.setText(StringUtil.formatNumber(AppSettings.getZemCoin(activity)));

        // Every scroll change runs the bottom check. The lambda's position arguments are ignored,
        // because loadMoreIfAtBottom reads the scroll view itself.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> checkLoadMore(this));
    }


    /**
     * Requests one page of 20 "T004" habits. An empty cursor means the first page, and the cursor
     * is captured in the callback so the response knows whether to replace or append.
     */
    private void loadHabitReadyList(Context context, String cursor, int page) {
        ZemCrashlyticsLog.logInfo("HABIT", "getHabitReadyList");

        if (context == null) {
            return;
        }

        ZemCrashlyticsLog.logInfo("HABIT", "isResumed = " + isResumed());

        // No request is made while isResumed() is false, and no loading indicator is shown then.
        if (!isResumed()) {
            return;
        }

        showLoading();

        // A first-page load also scrolls back to the top, because the list is about to be
        // replaced.
        if (HabitUtils.isEmpty(cursor)) {
            scrollView.scrollTo(0, 0);
        }

        new KidzApi(context)
                .getHabitList(getChildId(), "T004", "20", cursor, new HabitReadyCallback(cursor));
    }

    @Override
    public void loadData() {
    }

    @Override
    public void reload(boolean isOnlyHeaderInformation) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        loadHabitReadyList(getActivity(), "", 0);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Copies the target early; handleTargetItem reads the same arguments again before clearing
        // them, so both end with the same values.
        super.onAttach(context);
        ZemCrashlyticsLog.logInfo("HABIT", "onAttach");
        Bundle args = getArguments();
        if (args != null) {
            targetItem = (HabitListParams.HabitItem) args.getSerializable("HABIT_TARGET_ITEM");
            ZemCrashlyticsLog.logInfo("HABIT", "here = [" + new Gson().toJson(targetItem) + "]");
            targetType = args.getInt("HABIT_TARGET_TYPE");
        }
    }


    /**
     * Handles one page response; the cursor it was created with decides between replacing the list
     * and appending to it.
     */
    class HabitReadyCallback extends KidzResponseCallback<HabitListParams> {
        private final String tag = getClass().getSimpleName();

        private final String cursor;

        public HabitReadyCallback(String cursor) {
            super();
            this.cursor = cursor;
        }

        /**
         * Static entry points that let the dialog listener classes reach the private handlers.
         */
        public static void retryFromDialog(HabitReadyCallback callback, DialogInterface dialogInterface, int i) {
            callback.retryLoad(dialogInterface, i);
        }

        public static void retryOrBackFromDialog(HabitReadyCallback callback, DialogInterface dialogInterface, int i) {
            callback.handleRetryOrBack(dialogInterface, i);
        }


        @Override
        public void onKidzResponse(HabitListParams data) {
            super.onKidzResponse(data);

            ZemCrashlyticsLog.logInfo("HABIT", "onKidzResponse");
            // If the activity is gone, only the loading indicator is dismissed and the views are
            // left untouched.
            if (activity == null || activity.isFinishing()) {
                dismissLoading();
                return;
            }

            if (data != null) {
                ZemCrashlyticsLog.logInfo("HABIT", "code = " + data.code);
                ZemCrashlyticsLog.logInfo("HABIT", "time = " + data.time);
                // A page with no habits leaves the adapter as it is but still goes through
                // applyReadyData.
                if (data.getHabits() != null && data.getHabits().size() > 0) {
                    ZemCrashlyticsLog.logInfo("HABIT", "size = " + data.getHabits().size());
                    // With an empty cursor, readyData is replaced, and the cursor it carries, say
                    // "c1", is what loadMoreIfAtBottom sends next. A later page only copies its
                    // own cursor, say "c2", into readyData and appends its habits. readyData is
                    // non-null on that path, because a non-empty cursor only ever comes from
                    // readyData.
                    if (HabitUtils.isEmpty(cursor)) {
                        readyData = data;
                        adapter.setItems(readyData.getHabits());
                    } else {
                        readyData.setCursor(data.getCursor());
                        adapter.addItems(data.getHabits());
                    }
                }

                applyReadyData(data);
            } else {
                ZemCrashlyticsLog.logInfo("HABIT", "here");
                // A null body shows the empty state and clears the grid.
                emptyGroup.setVisibility(View.VISIBLE);
                adapter.setItems(null);
            }

            dismissLoading();
        }

        @Override
        public void onKidzError(String code, Object data) {
            super.onKidzError(code, data);
            ZemCrashlyticsLog.logInfo("HABIT", "code = " + code);

            dismissLoading();

            // The list is hidden even if the activity is gone. The popups below need a live
            // activity and isResumed() true.
            recyclerView.setVisibility(View.GONE);
            emptyGroup.setVisibility(View.VISIBLE);

            if (activity == null || activity.isFinishing()) {
                return;
            }

            if (!isResumed()) {
                return;
            }

            // Network errors use the activity's network popup. Any other code gets the retry
            // popup, whose RetryDialogClickListener leads to retryLoad.
            if (ERROR_NETWORK.equals(code)) {
                // 네트워크 에러
                activity.showNetworkErrorPopup(code, new DialogClickListener(this));
            } else {
                HabitRequests.showErrorPopup(
                        activity,
                        code,
                        0,
                        new RetryDialogClickListener(this)
                );
            }
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();

            // Without a live activity, the overload is only logged.
            if (activity == null || activity.isFinishing()) {
                ZemCrashlyticsLog.logInfo(tag, "TJ_8000000");
                return;
            }

            activity.showOverloadErrorPopup();

        }

        private void retryLoad(DialogInterface dialog, int which) {
            // The dialog reports the clicked button as the string resource id of its label. Only
            // the retry button sends MESSAGE_REMOTE_DATA; any other button is ignored.
            if (StringRes.popup_alert_network_error_retry == which) {
                if (remoteListener != null) {
                    ZemCrashlyticsLog.logInfo("HABIT", "MESSAGE_REMOTE_DATA");
                    remoteListener.onResult(new NotificationEvent("MESSAGE_REMOTE_DATA"));
                }
            }
        }


        /**
         * Same retry path as retryLoad, but any other button goes back through the activity's
         * onBackPressed.
         */
        private void handleRetryOrBack(DialogInterface dialog, int which) {
            if (which == StringRes.popup_alert_network_error_retry) {
                if (remoteListener != null) {
                    ZemCrashlyticsLog.logInfo("HABIT", "MESSAGE_REMOTE_DATA");
                    remoteListener.onResult(new NotificationEvent("MESSAGE_REMOTE_DATA"));
                }
            } else {
                activity.onBackPressed();
            }
        }
    }

    /**
     * Visibility follows the server's ready total, not the size of this page. With a ready total
     * of 0, the empty state shows and the grid is cleared even if habits came back. The coin and
     * four totals go to remoteListener as a HabitSummaryData under MESSAGE_TAB_NUMBER.
     */
    private void applyReadyData(HabitListParams data) {
        recyclerView.setVisibility(View.GONE);
        emptyGroup.setVisibility(View.GONE);

        if (data.getReadyTotalCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            ZemCrashlyticsLog.logInfo("HABIT","mTvEmpty:VISIBLE-1-");
            emptyGroup.setVisibility(View.VISIBLE);
            adapter.setItems(null);
        }

        if (remoteListener != null) {
            ZemCrashlyticsLog.logInfo("HABIT", "getProgressTotalCount = " + data.getProgressTotalCount());

            NotificationEvent msg = new NotificationEvent("MESSAGE_TAB_NUMBER",
                    new HabitSummaryData(data.getCoin(),
                            data.getProgressTotalCount(),
                            data.getAheadTotalCount(),
                            data.getCompleteTotalCount(),
                            data.getReadyTotalCount()));

            remoteListener.onResult(msg);
        }
        // Refreshes the coin text after every applied response.
        emptyText.setText(StringUtil.formatNumber(AppSettings.getZemCoin(activity)));

    }

    /**
     * Only data is used beyond logging. It must be a HabitListParams.HabitItem, or the cast throws
     * ClassCastException.
     */
    private void onItemClick(View view, int position, final Object data, int columnType) {
        ZemCrashlyticsLog.logInfo("HABIT", "itemPosition = " + position);

        Analytics.sendEvent("HB_Detail_WT_Touch");

        HabitRequests.launchHabitLanding(activity,
                getChildId(),
                ((HabitListParams.HabitItem) data).getIdx(),
                resultLauncher);
    }

    // loads the next page once the scroll view has reached its bottom
    private void loadMoreIfAtBottom() {
        // The last child is the scrolled content. The bottom is reached when its bottom equals the
        // visible height plus the scroll offset; for example, 2000 = 800 + 1200 gives a diff of 0.
        View lastChild = scrollView.getChildAt(scrollView.getChildCount() - 1);
        int diff = (lastChild.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));
        // Requiring scrollY > 0 stops content that fits on screen, such as bottom 800 with height
        // 800 at offset 0, from counting as the bottom. An empty cursor in readyData means there
        // is no further page.
        if (diff == 0 && scrollView.getScrollY() > 0) {
            if (readyData != null) {
                if (!HabitUtils.isEmpty(readyData.getCursor())) {
                    ZemCrashlyticsLog.logInfo("HABIT", "here");
                    loadHabitReadyList(getActivity(), readyData.getCursor(), 0);
                }
            }
        }
    }

    /**
     * Only RESULT_OK is acted on. The HABIT_TYPE extra is passed along when the result carries an
     * intent; otherwise a bare MESSAGE_REMOTE_DATA is sent.
     */
    private void handleActivityResult(ActivityResult result) {

        ZemCrashlyticsLog.logInfo("HABIT", "getResultCode() = " + result.getResultCode());

        if (result.getResultCode() == Activity.RESULT_OK) {
            ZemCrashlyticsLog.logInfo("HABIT", "RESULT_OK");
            if (remoteListener != null) {
                Intent data = result.getData();

                if (data != null) {
                    ZemCrashlyticsLog.logInfo("HABIT", "MESSAGE_REMOTE_DATA");
                    remoteListener.onResult(new NotificationEvent("MESSAGE_REMOTE_DATA", data.getStringExtra("HABIT_TYPE")));
                } else {
                    ZemCrashlyticsLog.logInfo("HABIT", "MESSAGE_REMOTE_DATA");
                    remoteListener.onResult(new NotificationEvent("MESSAGE_REMOTE_DATA"));
                }
            }
        }
    }

    /**
     * Adds 7.5dp on each side and 15dp below every cell, so two neighbouring columns end up 7.5 +
     * 7.5 = 15dp apart, the same as the row gap.
     */
    static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private final Context context;

        public SpacingItemDecoration(Context context) {
            this.context = context;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(
                DimenUtil.getPixelDimen(context, DimenRes.dp_7_5),
                0,
                DimenUtil.getPixelDimen(context, DimenRes.dp_7_5),
                DimenUtil.getPixelDimen(context, DimenRes.dp_15)
            );
        }
    }

    /**
     * Static bridges that give the package's listener classes access to the private handlers.
     */
    public static void dispatchItemClick(HabitReadyFragment fragment, View view, int position, Object data, int columnType) {
        fragment.onItemClick(view, position, data, columnType);
    }

    public static void dispatchActivityResult(HabitReadyFragment fragment, ActivityResult result) {
        fragment.handleActivityResult(result);
    }

    public static void checkLoadMore(HabitReadyFragment fragment) {
        fragment.loadMoreIfAtBottom();
    }

}
