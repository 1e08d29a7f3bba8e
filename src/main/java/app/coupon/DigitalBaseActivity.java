/*
 * Hosts a stack of list pages in one fragment container. onCreate calls initState, which queues
 * the root index plus any comma-separated extra indexes and loads the first one through KidzApi.
 * PageLoadCallback handles each successful page: it stores the data in contentInfo, pushes the
 * index on history and swaps in a DigitalListFragment tagged with that index. advanceQueue loads
 * the next queued index only when the expected one is named. Back presses pop both the fragment
 * back stack and history, and startContentActivity opens targetActivity for one item, with a
 * per-day count in child mode when dailyLimit is set.
 */
package app.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.skt.lib_commonmodule.network.params.CardSectionData;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.util.DateTimeUtils;

import analytics.Analytics;
import analytics.AnalyticsHelper;
import app.res.AnimatorRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import app.toast.UiHelper;
import api.KidzApi;
import util2.AppSettings;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

/**
 * 디지털 홈페이지 컨테이너 BaseActivity
 */

public abstract class DigitalBaseActivity extends CommonBaseActivity {
    /**
     * Separator that splits indexList into the queued indexes.
     */
    private static final String QUEUE_UNDERLINE = ",";
    /**
     * Root index of this screen; if it is null when initState runs, it falls back to the parent or
     * child root for the current mode, and it is sent as the selectIdx extra.
     */
    private String selectedIndex;
    /**
     * Indexes of the loaded pages, with the visible one on top; onResume re-sends the top entry to
     * Analytics.
     */
    private Stack<String> history;
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    /**
     * Indexes still to load, in order; advanceQueue compares the head before starting the next
     * load.
     */
    private Queue<String> pendingIndexes;
    /**
     * Data of the most recently loaded page, set by PageLoadCallback; startContentActivity reads
     * its idx and parentIdx to build the daily counter key.
     */
    private CardSectionData contentInfo;
    private int backStackCount = 1; // 기본 1
    private String currentIndex = "";
    private String pageSuffix = "";
    /**
     * Daily launch limit for child mode. At -1 both the check and the counting in
     * startContentActivity are skipped, and onBackPressed sets it back to -1 when one back-stack
     * entry remains.
     */
    private int dailyLimit = -1;
    /**
     * Activity class that startContentActivity launches; setTargetActivity sets it.
     */
    public Class targetActivity;
    protected String indexList;                 // 콤마로 구분된 추가 인덱스 목록

    public static void onTitleBack(DigitalBaseActivity activity) {
        activity.goBack();
    }

    static String getCurrentIndex(DigitalBaseActivity activity) {
        return activity.currentIndex;
    }

    static CardSectionData getContentInfo(DigitalBaseActivity activity) {
        return activity.contentInfo;
    }

    static void setContentInfo(DigitalBaseActivity activity, CardSectionData contentInfo) {
        activity.contentInfo = contentInfo;
    }

    private void addViewToLayout(int layoutId, View view) {
        ((RelativeLayout) findViewById(layoutId)).addView(view);
    }

    /**
     * Example: in child mode with selectedIndex null and indexList "A,B", selectedIndex becomes
     * CDIGITALINDEX and the queue is [CDIGITALINDEX, A, B]. loadIndex(CDIGITALINDEX, A) then runs
     * and leaves [A, B], so the next queued entry is passed as the title argument.
     */
    private void initState() {
        fragmentManager = getSupportFragmentManager();
        pendingIndexes = new LinkedList<>();
        if (selectedIndex == null) {
            // currentIndex is set together with the fallback so the list fragments receive the
            // same root.
            String fallbackIndex = isParents() ? "PDIGITALINDEX" : "CDIGITALINDEX";
            selectedIndex = fallbackIndex;
            currentIndex = fallbackIndex;
        }
        // Only the parent root gets the _DP_0 suffix; any other index, including one set through
        // setSelectedIndex, gets _DL_0.
        if (selectedIndex.equals("PDIGITALINDEX")) {
            pageSuffix = "_DP_0";
        } else {
            pageSuffix = "_DL_0";
        }
        pendingIndexes.add(selectedIndex);
        if (indexList != null) {
            String[] splitedList = indexList.split(QUEUE_UNDERLINE);
            for (String entry : splitedList) {
                pendingIndexes.add(entry);
            }
            // poll removes the entry to load and peek reads the next one without removing it. With
            // no extra list only the root is queued, so null is passed as the title.
            loadIndex(pendingIndexes.poll(), pendingIndexes.peek());
        } else {
            loadIndex(pendingIndexes.poll(), null);
        }
    }

    private void goBack() {
        onBackPressed();
    }

    /**
     * Commits nothing when findFragmentByTag(tag) returns a fragment. PageLoadCallback uses the page index as the
     * tag.
     */
    public void replaceFragment(Fragment targetFragment, boolean addToBackStack, String tag) {
        // Once the fragment manager has saved its state, a commit would not be kept in that saved
        // state, so the activity finishes instead of changing the page.
        if (fragmentManager.isStateSaved()) {
            finish();
            return;
        }

        if (fragmentManager.findFragmentByTag(tag) == null) {
            transaction = fragmentManager.beginTransaction();
            // The back-stack entry is named with the tag; onBackPressed counts these entries to
            // decide whether to finish.
            if (addToBackStack) {
                transaction.addToBackStack(tag);
            }
            // The same slide animations serve enter, exit, pop-enter and pop-exit.
            transaction.setCustomAnimations(AnimatorRes.slide_up, AnimatorRes.slide_down, AnimatorRes.slide_up, AnimatorRes.slide_down);
            transaction.replace(ViewIds.frame_container, targetFragment, tag);
            transaction.commitAllowingStateLoss();
            // Runs the commit at once so the new fragment is attached, and can be found by its
            // tag, before this method returns.
            fragmentManager.executePendingTransactions();
        }
    }


    /**
     * Sets item mode 1 on the bar, sends its back button through BackButtonListener to goBack, and
     * adds the bar to the titleLayout container.
     */
    protected void setupTitleBar(CommonTitleBar titleBar, int titleRes) {
        titleBar.setItems(1);
        titleBar.setBackBtnListener(new BackButtonListener(this));
        addViewToLayout(ViewIds.titleLayout, titleBar);
    }

    public void startContentActivity(String index, String title) {

        // 자녀 모드: 일일 이용 횟수 제한 확인
        if (!isParents()) {
            // For a page directly under the child root the counter key is the page's own idx;
            // otherwise it is its parentIdx, so all pages under one section share one count.
            String counterKey = contentInfo.parentIdx.equals("CDIGITALINDEX") ? contentInfo.idx : contentInfo.parentIdx;
            String today = DateTimeUtils.formatServerTime(mContext, "yyyyMMdd");
            // Counts are stored per counter key and per yyyyMMdd day string.
            int currentCount = AppSettings.getDigitalLiteracyCount(mContext, counterKey, today);

            if (dailyLimit != -1) {
                // The count read before this launch is compared. With dailyLimit 3, a count of 3
                // shows the limit toast and returns, while a count of 2 is raised to 3 and the
                // launch goes ahead.
                if (dailyLimit <= currentCount) {
                    showDailyLimitFull();
                    return;
                }

                Context appContext = mContext;
                AppSettings.incrementDigitalLiteracyCount(appContext, counterKey, DateTimeUtils.formatServerTime(appContext, "yyyyMMdd"));
            }
        }

        Context appContext = mContext;
        Intent contentIntent = new Intent(appContext, targetActivity);
        // These extra keys are the ones MarketingDetailBaseActivity.readIntentExtras reads:
        // selectIdx is this screen's root, and index and title identify the item.
        contentIntent.putExtra("selectIdx", selectedIndex);
        contentIntent.putExtra("index", index);
        contentIntent.putExtra("title", title);
        startActivity(contentIntent);
    }

    /**
     * Shows the loading dialog, which PageLoadCallback dismisses on a response or an error. The
     * title travels with the callback so a retry reloads the same index and title pair.
     */
    public void loadIndex(String index, String title) {
        showLoadingDialog();
        new KidzApi(this).getPendingRequest(index, new PageLoadCallback(this, index, title));
    }

    /**
     * Called by PageLoadCallback after a successful load; it relies on the history stack that
     * onCreate creates, and it also marks the index as the current Analytics screen.
     */
    public void pushHistory(String index) {
        history.add(index);
        Analytics.setCurrentScreen(index);
    }

    protected void setTargetActivity(Class targetActivity) {
        this.targetActivity = targetActivity;
    }

    /**
     * Also sets currentIndex, so a non-null value present when initState runs skips the mode
     * fallback.
     */
    public void setSelectedIndex(String selectedIndex) {
        this.selectedIndex = selectedIndex;
        currentIndex = selectedIndex;
    }


    public void setDailyLimit(int dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    public void showDailyLimitFull() {
        UiHelper.showShortToastRes(mContext, StringRes.message_digital_literacy_count_full);
    }

    /**
     * A null index shows an empty list page for currentIndex, with no content data and the fixed
     * tag nothingList, which replaceFragment will not add twice. Otherwise the load happens only
     * when index equals the queue head; for example, with queue [A, B], index A loads A with title
     * B and leaves [B].
     */
    public void advanceQueue(String index) {
        if (index == null) {
            replaceFragment(DigitalListFragment.newInstance(currentIndex, null, null), true, "nothingList");
        } else {
            if (pendingIndexes.peek().equals(index)) {
                loadIndex(pendingIndexes.poll(), pendingIndexes.peek());
            }
        }
    }


    // ==============================================================================
    // Overriding
    // ==============================================================================

    @Override
    public void onBackPressed() {
        // The framework back handling runs first, so the back-stack count read below already
        // reflects the pop.
        super.onBackPressed();
        backStackCount = backStackCount - 1;
        if (history.size() > 0) {
            history.pop();
        }

        // With no page left the activity finishes. With only the first loaded page left, the daily
        // limit is cleared, so no count is enforced until setDailyLimit is called again.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            finish();
        } else if (fragmentManager.getBackStackEntryCount() == 1) {
            dailyLimit = -1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_com_base_digital);
        // initState needs the content view in place, and it sends the first page request.
        initState();

        // Parent mode only: logs a content-view event and a page view, whose category and name
        // depend on whether this is the parent root index.
        if (isParents()) {
            if (selectedIndex.equals("PDIGITALINDEX")) {
                HashMap<String, Object> pagesMeta = new HashMap<>();
                pagesMeta.put("content_category", "부모생활정보");
                pagesMeta.put("content_name", "부모수업");
                AnalyticsHelper.logEvent("view_content", pagesMeta);
                AnalyticsHelper.logPageView("P_HM_02_06_04");
            } else {
                HashMap<String, Object> pagesMeta = new HashMap<>();
                pagesMeta.put("content_category", "아이배움놀이터");
                pagesMeta.put("content_name", "쉬는시간");
                AnalyticsHelper.logEvent("view_content", pagesMeta);
                AnalyticsHelper.logPageView("P_MU_20");
            }
        }

        // Both pushHistory and onBackPressed use this stack.
        history = new Stack<String>();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until the first page has been pushed; after that, returning to this activity
        // restores the top index as the Analytics screen.
        if (history != null && history.size() != 0) {
            Analytics.setCurrentScreen(history.peek());
        }
    }
}
