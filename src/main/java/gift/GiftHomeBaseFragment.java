/*
 * Shows a horizontally snapping card list of gift records with a 1-based position counter and a
 * total, loads it in cursor-driven pages, and opens a detail screen when a card is tapped.
 * requestGifts starts from the first page. handleResponse either replaces the list when cursor was
 * null or appends to it, then updates the counters, stores the next cursor and may open a detail
 * screen queued from a push. The scroll listener keeps the counter in step with the snapped card
 * and asks for the next page at the right end. The two subclasses set homeType, gifts and
 * filterLabels in onCreate and map spinner choices to filterCode.
 */
package gift;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import analytics.Analytics;
import app.gift.GiftCardAdapter;
import app.gift.GridSpacingItemDecoration;
import app.gift.detail.GiftHomeActivity;
import app.lorvabex.KidzInitializer;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import model.TimeOptionItem;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.gift.GiftListResponse;
import com.skt.lib_commonmodule.network.params.gift.GiftRecord;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonSpinner;
import com.skt.lib_commonmodule.ui.common.CommonSpinnerAdapter;
import com.skt.lib_commonmodule.ui.common.observablescrollview.ObservableRecyclerView;
import com.skt.lib_commonmodule.util.DimenUtil;
import event.bus.EventBus;
import event.bus.EventNames;
import util2.AppSettings;
import util2.ZemCrashlyticsLog;

import java.util.ArrayList;
import androidx.recyclerview.widget.LinearSnapHelper;

public abstract class GiftHomeBaseFragment extends GiftBaseFragment implements GiftCardAdapter.OnGiftClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Created in onViewCreated with the gifts list that exists at that time; later lists reach it
     * through updateAdapter.
     */
    private GiftCardAdapter adapter;
    protected LinearLayout emptyContainer;
    protected LinearLayout emptyView;
    protected String filterCode;
    protected String[] filterLabels;
    protected ArrayList<GiftRecord> gifts;
    /**
     * Null means the next response starts a fresh list; otherwise it is the token taken from the
     * last response for the page to append.
     */
    protected String cursor;
    private TextView countText;
    /**
     * Stored from the last non-empty response; the scroll listener uses totalCount - 1 as the
     * index to scroll to at the right end.
     */
    private int totalCount;
    /**
     * Blocks a second requestGifts call while one is outstanding; handleResponse and handleError
     * clear it.
     */
    private boolean apiCalled;
    protected String pendingGiftId;

    private LinearLayoutManager layoutManager;
    protected String filterParam;
    protected String homeType;//T001,T002,
    /**
     * 1-based index of the snapped card, shown in countText; adapter position 0 is shown as 1.
     */
    private int currentPosition;
    /**
     * Set when the scroll listener requests the next page so that a second idle event at the end
     * does not request it again; handleResponse clears it.
     */
    private boolean loadingMore;
    /**
     * When true, the next non-empty response opens the detail screen for pendingGiftId with
     * pendingPushData.
     */
    protected boolean pendingOpenPush;
    protected boolean fromPush;
    protected PushData pendingPushData;
    private ObservableRecyclerView recyclerView;
    private TextView totalText;
    protected PushData pushData;
    protected CommonSpinner spinner;
    protected CommonSpinnerAdapter spinnerAdapter;
    private SnapHelper snapHelper;
    ActivityResultLauncher<Intent> pushLauncher;

    /**
     * Retry repeats the last request with the current cursor, so a failed next-page load is
     * retried as the same page.
     */
    private void handleRetryDialog(DialogInterface dialogInterface, int buttonId) {
        dialogInterface.dismiss();
        if (buttonId == StringRes.popup_alert_network_error_retry) {
            requestApi(1, categoryId, this.homeType, this.filterCode, this.filterParam, this.cursor);
            return;
        }
        activity.finish();
    }

    private void openGiftDetail(String giftId) {
        if (!TextUtils.isEmpty(giftId)) {
            // Null or empty ids are ignored; the result comes back through pushLauncher to
            // handleDetailResult.
            Intent intent = new Intent(activity, KidzInitializer.mireNiaDetailActivityClass);
            intent.putExtra("cId", categoryId);
            intent.putExtra("homeType", homeType);
            intent.putExtra("gId", giftId);
            intent.putExtra("KEY_PUSH_DATA", pendingPushData);
            pushLauncher.launch(intent);
        }
    }

    private void reloadGifts() {
        requestGifts();
    }

    private void setupSpinner() {
        ArrayList<TimeOptionItem> list = new ArrayList<>();
        for (String timeOptionItem : this.filterLabels) {
            list.add(new TimeOptionItem(timeOptionItem));
        }
        this.spinnerAdapter.setItems(list);
        this.spinner.setAdapter(this.spinnerAdapter);
    }

    private void updateAdapter(ArrayList<GiftRecord> list) {
        this.adapter.setGifts(list);
    }

    public GiftHomeBaseFragment() {
        this.homeType = "T002";
        this.filterCode = "F001";
        this.filterParam = null;
        this.cursor = null;
        this.apiCalled = false;
        this.loadingMore = false;
        this.currentPosition = 1;
        // Registered in the constructor because the Activity Result API requires registration
        // before the fragment is created.
        this.pushLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), 
                                 this::handleDetailResult);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.pushData = (PushData) getArguments().getSerializable("KEY_PUSH_DATA");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(LayoutRes.fragment_gift_home_list, viewGroup, false);
        initViews(inflate);
        this.emptyContainer = (LinearLayout) inflate.findViewById(ViewIds.giftCardEmpty);
        // Inflated without a parent and then added to emptyContainer; subclasses restyle its image
        // and text after calling this method.
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(LayoutRes.gift_home_empty_layout, null);
        this.emptyView = linearLayout;
        this.emptyContainer.addView(linearLayout);
        return inflate;
    }

    // Marks the list to be reloaded the next time V0 runs.
    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            this.loading = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs only when the fragment is already resumed; the case where it resumes while already
        // visible is logged in onResume.
        if (isResumed() && isVisibleToUser && !getScreenName().isEmpty()) {
            Analytics.logScreen(getScreenName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            if (!getScreenName().isEmpty()) {
                Analytics.logScreen(getScreenName());
            }
            // Reloads from the first page when onPause flagged the list while this page was
            // visible.
            if (this.loading) {
                this.loading = false;
                requestGifts();
            }
        }
    }

    @Override
    protected void handleResponse(int requestType, Object data) {
        // Cleared first so that any response, even a null one, lets requestGifts run again.
        this.apiCalled = false;
        if (data == null) {
            this.loadingMore = false;
            return;
        }
        GiftListResponse list = (GiftListResponse) data;
        ZemCrashlyticsLog.logDebug("[GIFT_LOG]", "mCursor = " + this.cursor + ", list.mCursor = " + list.cursor);
        ZemCrashlyticsLog.logDebug("[GIFT_LOG]", "mGiftList.size = " + this.gifts.size() + ", list.mGiftList.size = " + list.gifts.size());
        // Example: requestGifts nulls cursor, so the first response replaces gifts and resets the
        // counter to 1. If that response returned cursor "c", the scroll listener's next request
        // carries "c" and its records are appended after the first page's.
        if (this.cursor != null) {
            for (int i = 0; i < list.gifts.size(); i++) {
                this.gifts.add(list.gifts.get(i));
            }
        } else {
            this.gifts = list.gifts;
            this.layoutManager.scrollToPositionWithOffset(0, 0);
            this.currentPosition = 1;
        }
        // The coin balance is saved and broadcast for every non-null response, whatever the list
        // size.
        AppSettings.setZemCoin(this.activity, list.coin);
        EventBus.getInstance().post(EventNames.updateZemCoinEvent);
        if (list.totalCount > 0) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyContainer.setVisibility(View.GONE);
            ZemCrashlyticsLog.logDebug("[GIFT_LOG]", "mCount = " + this.currentPosition);
            int i = this.currentPosition;
            this.countText.setText(String.valueOf(i));
            this.totalCount = list.totalCount;
            this.totalText.setText(String.valueOf(totalCount));
            ZemCrashlyticsLog.logDebug("[GIFT_LOG]", "size = " + this.gifts.size());
            updateAdapter(this.gifts);
            // Keeps the response's cursor; a null one ends paging, because the scroll listener
            // requests more only while cursor is non-null.
            String nextCursor = list.cursor;
            if (nextCursor == null) {
                this.cursor = null;
            } else {
                this.cursor = nextCursor;
            }
            // This runs only in the non-empty branch, so a queued push detail waits for a response
            // that has a positive total.
            if (this.pendingOpenPush) {
                this.pendingOpenPush = false;
                openGiftDetail(this.pendingGiftId);
                this.pendingPushData = null;
                this.pendingGiftId = "";
            }
        } else {
            // With a zero total the cursor is left as it was and the empty view replaces the list.
            this.countText.setText("0");
            this.totalText.setText("0");
            this.emptyContainer.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        }
        ((GiftHomeActivity) this.activity).bindGiftData(list);
        this.loadingMore = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Attached here, after initViews created the recycler in onCreateView; the scroll listener
        // reads snapHelper whenever the list stops.
        this.snapHelper = new LinearSnapHelper();
        this.snapHelper.attachToRecyclerView(this.recyclerView);
        this.adapter = new GiftCardAdapter(this.activity, this.gifts, this.homeType, categoryId);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setListener(this);
    }

    @Override
    protected void handleError(int requestType, String message, boolean noNetwork) {
        this.apiCalled = false;
        ((CommonBaseActivity) this.activity).showNetworkErrorPopup(message, 
                                           (dialogInterface, i) -> handleRetryDialog(dialogInterface, i));
    }

    private void selectResultPage(ActivityResult result) {
        ((GiftHomeActivity) this.activity).pager.setCurrentItem(result.getResultCode() - 1, false);
    }

    private void handleDetailResult(ActivityResult result) {
        // -1 is Activity.RESULT_OK, which refreshes the activity's button; a positive code n
        // selects pager page n - 1, so 2 selects page 1.
        if (result.getResultCode() == -1) {
            Activity activity = this.activity;
            if (activity != null) {
                ((GiftHomeActivity) activity).onUpdateButton();
            }
        } else if (result.getResultCode() > 0) {
            ((GiftHomeActivity) this.activity).pager.post(() -> selectResultPage(result));
        }
    }

    @Override
    public void onItemClick(View view, int position, Object object) {
        openGiftDetail(((GiftRecord) object).mIdx);
    }

    public void applyParam(ChildProfile profile, boolean sync) {
        // The profile id becomes categoryId for every later request; with sync false the list is
        // not refreshed here.
        this.categoryId = profile.mId;
        if (sync) {
            reloadGifts();
        }
    }

    protected void initViews(View view) {
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView = (ObservableRecyclerView) view.findViewById(ViewIds.giftCardRecycler);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setPadding(0, 0, 0, 0);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(DimenUtil.getPixelDimen(activity, DimenRes.dp_15)));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so the counter changes only once scrolling
                // stops.
                if (newState == 0) {
                    View snapView = GiftHomeBaseFragment.this.snapHelper.findSnapView(GiftHomeBaseFragment.this.layoutManager);
                    if (snapView == null) {
                        return;
                    }
                    GiftHomeBaseFragment.this.currentPosition = recyclerView.getChildAdapterPosition(snapView) + 1;
                    // At the right end the list is moved to the last item and the counter is taken
                    // from the first visible card. At the left end it moves to item 0 and shows 1.
                    // Otherwise the snapped card's adapter position plus 1 is used, so position 4
                    // shows 5.
                    if (!recyclerView.canScrollHorizontally(1)) {
                        recyclerView.smoothScrollToPosition(GiftHomeBaseFragment.this.totalCount - 1);
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        GiftHomeBaseFragment.this.currentPosition = manager.findFirstVisibleItemPosition() + 1;
                    } else if (!recyclerView.canScrollHorizontally(-1)) {
                        recyclerView.smoothScrollToPosition(0);
                        GiftHomeBaseFragment.this.currentPosition = 1;
                    } else {
                        GiftHomeBaseFragment.this.currentPosition = recyclerView.getChildAdapterPosition(snapView) + 1;
                    }
                    // At the end of the list, load the next page if a cursor is left
                    if (!recyclerView.canScrollHorizontally(1) && GiftHomeBaseFragment.this.cursor != null) {
                        if (!GiftHomeBaseFragment.this.loadingMore) {
                            GiftHomeBaseFragment.this.loadingMore = true;
                            // Sends the stored cursor so that handleResponse appends rather than
                            // replaces.
                            GiftHomeBaseFragment.this.requestApi(1, categoryId, GiftHomeBaseFragment.this.homeType, GiftHomeBaseFragment.this.filterCode, GiftHomeBaseFragment.this.filterParam, GiftHomeBaseFragment.this.cursor);
                            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            GiftHomeBaseFragment.this.currentPosition = manager.findFirstVisibleItemPosition() + 1;
                        }
                    }
                    GiftHomeBaseFragment.this.countText.setText(String.valueOf(GiftHomeBaseFragment.this.currentPosition));
                }
            }
        });
        this.countText = (TextView) view.findViewById(ViewIds.giftCardCount);
        // Shows 1, the constructor's starting value, before any data arrives.
        this.countText.setText(String.valueOf(this.currentPosition));
        this.totalText = (TextView) view.findViewById(ViewIds.giftCardTotal);
        this.spinner = (CommonSpinner) view.findViewById(ViewIds.giftCardSpinner);
        this.spinnerAdapter = new CommonSpinnerAdapter();
        this.spinnerAdapter.setCompact(true);
        setupSpinner();
        // Position 0 matches the constructor's default filterCode "F001" under both subclasses'
        // mappings; the listener is attached only after this call.
        this.spinner.setSelection(0, false);
        this.spinner.setOnItemSelectedListener(this);
    }

    public void requestGifts() {
        ZemCrashlyticsLog.logDebug("[GIFT_LOG]", 
                                 "mCalledApi = " + this.apiCalled + ", mHomeType = " + this.homeType + ", mCursor = " + this.cursor);
        if (!this.apiCalled) {
            this.apiCalled = true;
            // Clearing the cursor makes this path always reload from the first page, so
            // handleResponse replaces the list.
            this.cursor = null;
            requestApi(1, categoryId, this.homeType, this.filterCode, this.filterParam, this.cursor);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // activity is captured on attach so that view setup in onCreateView can use it as a
        // context.
        this.activity = getActivity();
    }
}
