/*
 * Shows one page of the benefit browser, either categories or coupons, depending on which payload
 * newInstance put into its arguments. onAttach unpacks the arguments into fields, onCreateView
 * binds the layout and takes the hosting MarketingListBaseActivity, and onViewCreated builds the
 * matching adapter or shows the empty layout. Row clicks come back through the static handle
 * methods and go to the activity to load a category or open a coupon. onResume consumes a pending
 * landing code, selecting the matching category or opening the matching coupon.
 */
package app.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.MarketingBaseBinding;
import app.res.R;

import com.bumptech.glide.Glide;
import com.skt.lib_commonmodule.network.params.BenefitCategoryResponse;
import com.skt.lib_commonmodule.network.params.BenefitItem;
import com.skt.lib_commonmodule.network.params.BenefitList;
import com.skt.lib_commonmodule.network.params.CouponInfo;
import com.skt.lib_commonmodule.ui.marketing.adapter.MarketingListAdapter;
import com.skt.lib_commonmodule.ui.marketing.adapter.MarketingBenefitListAdapter;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MarketingListFragment extends Fragment {

    MarketingBaseBinding binding;
    /**
     * Host activity cast to MarketingListBaseActivity in onCreateView; every click and landing
     * step goes through it.
     */
    MarketingListBaseActivity activity;
    /**
     * Created only on category pages with at least one item, otherwise null, which onResume
     * checks.
     */
    MarketingListAdapter categoryAdapter;
    MarketingBenefitListAdapter benefitAdapter;
    BenefitCategoryResponse categoryList;
    BenefitList benefitList;
    /**
     * "first" for category pages, "else" for benefit pages; onAttach turns a missing value into
     * "first".
     */
    String type = "";
    /**
     * Pending code to land on; cleared once matched, so it fires at most once per instance.
     */
    String landingCode = null;
    /**
     * Category and coupon codes for loadBenefitsByCodes; nulled after the first resume uses them.
     */
    String[] landingCodes = null;

    public MarketingListFragment() {
    }

    /**
     * Static entry points let the listener classes reach the private click handlers.
     */
    public static void handleCategoryClick(MarketingListFragment owner, int idx) {
        owner.onCategoryClick(idx);
    }

    public static void handleBenefitClick(MarketingListFragment owner, int idx) {
        owner.onBenefitClick(idx);
    }

    private void onCategoryClick(int idx) {
        // The row index is used directly on the category list, which matches because the adapter
        // was given that same list.
        BenefitItem item = categoryList.mBenefitCategoryList.get(idx);
        activity.selectCategory(item.idx, item.title);
    }

    private void onBenefitClick(int idx) {
        // Reads from the adapter, not benefitList, so after updateBenefits the index matches the
        // refreshed items.
        CouponInfo item = benefitAdapter.getItems().get(idx);
        activity.openContentActivity(item);
    }

    /**
     * The payload type decides the page: a BenefitCategoryResponse gives a category page, a
     * BenefitList a benefit page with type "else", and any other object stores no list, so the
     * view shows the empty layout. A blank landing code is not stored.
     */
    public static MarketingListFragment newInstance(Object response, String landingCode, String[] landingCodes) {
        MarketingListFragment fragment = new MarketingListFragment();
        Bundle args = new Bundle();
        if (response instanceof BenefitCategoryResponse) {
            args.putSerializable("categoryList", (BenefitCategoryResponse) response);
        } else if (response instanceof BenefitList) {
            args.putSerializable("benefitList", (BenefitList) response);
            args.putString("type", "else");
        }
        if (!StringUtil.isNullOrBlank(landingCode)) {
            args.putString("landingCode", landingCode);
        }
        if (landingCodes != null) {
            args.putStringArray("landingCodes", landingCodes);
        }
        fragment.setArguments(args);
        return fragment;
    }

    private ArrayList<BenefitItem> getCategories(BenefitCategoryResponse categoryList) {
        return categoryList.mBenefitCategoryList;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MarketingBaseBinding.inflate(inflater, container, false);
        activity = (MarketingListBaseActivity) getActivity();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // landingCodes take priority and are nulled right after the call, so coming back to this
        // page does not load the same category again.
        if (this.landingCodes != null) {
            activity.loadBenefitsByCodes(this.landingCodes);
            this.landingCodes = null;
        } else {
            if (!StringUtil.isNullOrBlank(this.landingCode)) {
                // On a category page the code is matched against category indexes; on a benefit
                // page, against coupon indexes.
                if (type.equals("first")) {
                    List<BenefitItem> items = categoryAdapter != null ? categoryAdapter.getItems() : null;
                    // When no row matches, the code stays set and is tried again on the next
                    // resume.
                    if (landingCode != null && items != null && !items.isEmpty()) {
                        for (BenefitItem item : items) {
                            if (!StringUtil.isNullOrBlank(item.idx) && item.idx.equals(this.landingCode)) {
                                activity.selectCategoryAndLoad(item.idx, item.title);
                                this.landingCode = null;
                                break;
                            }
                        }
                    }
                } else {
                    List<CouponInfo> items = benefitAdapter != null ? benefitAdapter.getItems() : null;
                    if (items != null && items.isEmpty() == false) {
                        for (CouponInfo item : items) {
                            if (StringUtil.isNullOrBlank(item.mIdx) == false) {
                                if (item.mIdx.equals(this.landingCode)) {
                                    // Clearing the code after opening keeps the coupon from
                                    // reopening when its activity returns.
                                    activity.openContentActivity(item);
                                    this.landingCode = null;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // BenefitItem
        if (categoryList != null) {
            ArrayList<BenefitItem> items = categoryList.mBenefitCategoryList;
            // A null or empty list shows the empty layout and leaves categoryAdapter null, so
            // landing is skipped in onResume.
            if (items == null || items.size() == 0) {
                binding.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                categoryAdapter = new MarketingListAdapter(Glide.with(activity), new BenefitCategoryClickListener(this));
                categoryAdapter.setItems(getCategories(categoryList));
                binding.recyclerView.setAdapter(categoryAdapter);
                categoryAdapter.notifyDataSetChanged();
            }
        } else if (benefitList != null) {
            ArrayList<CouponInfo> items = benefitList.mBenefitList;
            if (items == null || items.size() == 0) {
                binding.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                benefitAdapter = new MarketingBenefitListAdapter(Glide.with(activity), new BenefitItemClickListener(this));
                benefitAdapter.setItems(benefitList.mBenefitList);
                // The divider decoration is added only for coupon lists; category pages draw none.
                binding.recyclerView.addItemDecoration(new DividerDecoration(activity, R.drawable.psn_search_listview_divider));
                binding.recyclerView.setAdapter(benefitAdapter);
                benefitAdapter.notifyDataSetChanged();
            }
        } else {
            // With no payload at all the list is hidden as well as the empty layout shown.
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        }
    }

    public void updateBenefits(BenefitList result) {
        // Needs a benefit page that had items, since benefitAdapter exists only then; clearing
        // first ensures old coupons do not remain.
        benefitAdapter.clearItems();
        benefitAdapter.setItems(result.mBenefitList);
        benefitAdapter.notifyDataSetChanged();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Arguments are read here, before onCreateView, so the fields are ready for the view and
        // onResume.
        Bundle bundle = getArguments();
        if (bundle != null) {
            BenefitCategoryResponse categoryList = (BenefitCategoryResponse) bundle.getSerializable("categoryList");
            BenefitList benefitList = (BenefitList) bundle.getSerializable("benefitList");
            String landingCode = bundle.getString("landingCode");
            String[] landingCodes = bundle.getStringArray("landingCodes");
            String type = bundle.getString("type");
            // Only one list is kept, the category list winning; likewise landingCode wins over
            // landingCodes.
            if (categoryList != null) {
                this.categoryList = (BenefitCategoryResponse) bundle.getSerializable("categoryList");
            } else if (benefitList != null) {
                this.benefitList = (BenefitList) bundle.getSerializable("benefitList");
            }
            if (landingCode != null) {
                this.landingCode = landingCode;
            } else if (landingCodes != null) {
                this.landingCodes = landingCodes;
            }
            if (type != null) {
                this.type = type;
            } else {
                this.type = "first";
            }
        }
    }

    /**
     * Draws a line inset 20dp on both sides under rows by adapter view type: always under type 2,
     * and under type 3 only when the next visible row is type 2.
     */
    class DividerDecoration extends RecyclerView.ItemDecoration {

        Drawable divider;

        @SuppressLint("UseCompatLoadingForDrawables")
        public DividerDecoration(Context context, int resId) {
            divider = context.getResources().getDrawable(resId, null);
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int left = DimenUtil.getPixelDimen(getContext(), R.dimen.dp_20);
            // The right edge mirrors the left inset; for example width 1080 with a 60px inset
            // spans 60 to 1020.
            int right = parent.getWidth() - left;
            int size = parent.getChildCount();
            for (int i = 0; i < size; i++) {
                View view = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // The line starts just below the row's bottom margin and is as tall as the
                // drawable's intrinsic height.
                int top = view.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();
                int position = parent.getChildAdapterPosition(view);
                RecyclerView.Adapter adapter = parent.getAdapter();
                int viewType = adapter.getItemViewType(position);
                if (viewType == 2) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                } else if (i != size - 1 && viewType == 3) {
                    // last index view에 divider 추가하지 않음
                    int nextPosition = parent.getChildAdapterPosition(parent.getChildAt(i + 1));
                    // The i != size - 1 check above keeps getChildAt(i + 1) in range.
                    int nextViewType = adapter.getItemViewType(nextPosition);
                    if (nextViewType == 2) {
                        divider.setBounds(left, top, right, bottom);
                        divider.draw(c);
                    }
                }
            }
        }
    }
}
