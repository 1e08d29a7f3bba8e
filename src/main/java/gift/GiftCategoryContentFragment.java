/*
 * Shows one category's gift items in a three-column grid and passes a tapped item up to the
 * hosting activity. The tab host calls onTabSelected, which sets categoryType, logs the matching
 * screen name and sends the request. handleResponse then takes the first category's contents and
 * binds them to the adapter built in onViewCreated, and only after that attaches the adapter to
 * the grid. A failed request opens a network error popup whose retry button repeats the request
 * and whose other button finishes the activity.
 */
package gift;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import analytics.Analytics;
import app.gift.GiftCategoryAdapter;
import app.gift.GridSpacingItemDecoration;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import app.toast.UiHelper;
import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.gift.GiftCategoryList;
import com.skt.lib_commonmodule.network.params.gift.GiftItem;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.observablescrollview.ObservableRecyclerView;
import com.skt.lib_commonmodule.util.DimenUtil;

import java.util.ArrayList;

public class GiftCategoryContentFragment extends GiftBaseFragment implements GiftCategoryAdapter.OnCategoryClickListener {
    protected GiftCategoryAdapter adapter;
    protected ArrayList<GiftItem> giftList;
    protected GridLayoutManager gridLayoutManager;
    /**
     * Starts as "T001" until onTabSelected runs; getScreenName, the selection event name and the
     * request all read it.
     */
    private String categoryType = "T001";
    protected ObservableRecyclerView recyclerView;

    /**
     * The arguments bundle is empty, so no per-instance state is passed in.
     */
    public static GiftCategoryContentFragment newInstance() {
        GiftCategoryContentFragment fragment = new GiftCategoryContentFragment();
        Bundle data = new Bundle();
        fragment.setArguments(data);
        return fragment;
    }

    private void bindGifts(ArrayList<GiftItem> list) {
        adapter.setCategories(list);
    }

    /**
     * Retry re-requests with the current categoryType; any other button finishes the hosting
     * activity rather than leaving an empty grid.
     */
    private void handleRetryDialog(DialogInterface dialogInterface, int buttonId) {
        dialogInterface.dismiss();
        if (buttonId == StringRes.popup_alert_network_error_retry) {
            requestApi(0, categoryType, categoryId);
        } else {
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.giftList = new ArrayList<>();
        this.isParent = CommonApplication.isParentApp();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(LayoutRes.fragment_gift_category_contents, viewGroup, false);
        initViews(inflate);
        return inflate;
    }

    @Override
    protected String getScreenName() {
        // Picks one of four names from two flags, categoryType "T002" versus anything else and
        // isParent; for example "T002" with isParent false gives "C_PS_RG_2CAT". The empty default
        // is never returned, since each branch assigns a name.
        String title = "";
        if ("T002".equals(this.categoryType)) {
            if (this.isParent) {
                title = "P_PS_RG_2CAT";
            } else {
                title = "C_PS_RG_2CAT";
            }
        } else if (this.isParent) {
            title = "P_PS_RG_1CAT";
        } else {
            title = "C_PS_RG_1CAT";
        }
        return title;
    }

    @Override
    protected void handleResponse(int requestType, Object data) {
        String errMsg = "카테고리 정보가 없습니다.";
        // A missing response and a response with no categories are handled the same way: show a
        // toast and close the activity.
        if (data == null) {
            UiHelper.showShortToast(this.activity, errMsg);
            this.activity.finish();
            return;
        }
        GiftCategoryList list = (GiftCategoryList) data;
        if (list.categoryList.size() == 0) {
            UiHelper.showShortToast(this.activity, errMsg);
            this.activity.finish();
            return;
        }
        // Only the first category's contents are used; any further categories in the response are
        // ignored.
        this.giftList = list.categoryList.get(0).contents;
        // Binding is skipped when the item list is empty or isAdded() is false. The adapter is attached
        // only here, so the grid stays empty until a non-empty response arrives.
        if (isAdded() && this.activity != null && this.giftList.size() > 0) {
            bindGifts(this.giftList);
            this.recyclerView.setAdapter(this.adapter);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The adapter is created here but attached to the recycler only in handleResponse.
        GiftCategoryAdapter categoryAdapter = new GiftCategoryAdapter<>(this.activity);
        this.adapter = categoryAdapter;
        categoryAdapter.setListener(this);
    }

    @Override
    protected void handleError(int requestType, String message, boolean noNetwork) {
        ((CommonBaseActivity) activity).showNetworkErrorPopup(message, (dialogInterface, i) -> handleRetryDialog(dialogInterface, i));
    }

    @Override
    protected void setLoading(boolean isLoading) {
    }

    protected void initViews(View view) {
        // Three columns; the same count is given to the spacing decoration so its gaps match the
        // span.
        this.gridLayoutManager = new GridLayoutManager(this.activity, 3);
        this.gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        ObservableRecyclerView observableRecyclerView = (ObservableRecyclerView) view.findViewById(ViewIds.gift_category_content);
        this.recyclerView = observableRecyclerView;
        observableRecyclerView.setLayoutManager(this.gridLayoutManager);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(DimenUtil.getPixelDimen(activity, DimenRes.dp_27), 3));
    }

    public void onTabSelected(int position) {
        // Position 1 selects "T002"; every other position, including 0, selects "T001".
        if (position == 1) {
            this.categoryType = "T002";
        } else {
            this.categoryType = "T001";
        }
        if (!getScreenName().isEmpty()) {
            Analytics.logScreen(getScreenName());
        }
        requestApi(0, this.categoryType, categoryId);
    }

    @Override
    public void onCategorySelected(GiftItem item) {
        if ("T002".equals(categoryType)) {
            Analytics.logEvent("PS_Register_2Category_Select_" + item.mTitle);
        } else {
            Analytics.logEvent("PS_Register_1Category_Select_" + item.mTitle);
        }
        ((GiftCategoryAdapter.OnCategoryClickListener) activity).onCategorySelected(item);
    }
}
