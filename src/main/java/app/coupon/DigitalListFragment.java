/*
 * Shows one section of digital content as a RecyclerView list, built from a CardSectionData passed
 * through newInstance arguments and read back in onAttach. buildItems inserts a header row, plus a
 * daily-limit row when a limit applies, directly into the section's own list, so adapter positions
 * and digitalList.list indices match. Taps go to the hosting DigitalBaseActivity, which must be
 * the fragment's activity because onCreateView casts to it. The remaining daily count is the
 * section limit minus a per-day count kept in AppSettings, and onResume recomputes it.
 */
package app.coupon;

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
import app.res.DimenRes;
import app.res.DrawableRes;
import com.skt.lib_commonmodule.network.params.CardSectionData;
import com.skt.lib_commonmodule.network.params.CardSectionData.CardSectionItem;
import com.skt.lib_commonmodule.ui.marketing.adapter.DigitalListAdapter;
import com.skt.lib_commonmodule.util.DateTimeUtils;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.StringUtil;
import util2.AppSettings;
import util2.ZemCrashlyticsLog;

import java.util.ArrayList;
import com.bumptech.glide.Glide;

public class DigitalListFragment extends Fragment {
    MarketingBaseBinding binding;
    /**
     * -1 means no limit applies; any other value is the remaining count from
     * computeRemainingLimit.
     */
    private int limitCount = -1;
    /**
     * Set only when buildItems has put a limit row at position 1, the row that onResume later
     * replaces.
     */
    private boolean hasLimitRow;
    DigitalListAdapter adapter;
    DigitalBaseActivity host;
    private String idxType;
    CardSectionData digitalList;
    /**
     * Present only when newInstance received a non-blank value; it is consumed once in
     * onViewCreated.
     */
    private String nextIndex;
    private Context context;

    /**
     * Mutates raw.list in place when it has entries. If the first entry's subTitle is null or
     * blank and its titleText is not the same reference as a fresh item's, a header item carrying
     * the section's title, subTitle and mainImage goes to index 0. When limitCount is not -1, a
     * limit item also goes to index 1. For example, three entries with a limit become five:
     * header, limit row, then the three. A null or empty list instead yields a new list holding
     * only the header and leaves raw untouched.
     */
    private  ArrayList<CardSectionItem> buildItems(CardSectionData raw) {
        CardSectionItem dummyZero = new CardSectionData().new CardSectionItem();
        CardSectionItem limitInfo = new CardSectionData().new CardSectionItem();
        if(raw.list != null && !raw.list.isEmpty() && raw.list.size() != 0) {

            if(raw.list.get(0).titleText != dummyZero.titleText && StringUtil.isNullOrBlank(raw.list.get(0).subTitle)) {
                dummyZero.titleText = raw.title;
                dummyZero.subTitle = raw.subTitle;
                dummyZero.titleImage = raw.mainImage;
                raw.list.add(0, dummyZero);
                if(limitCount != -1) {
                    new CardSectionData().new CardSectionItem();
                    limitInfo.limitCount = limitCount;;
                    raw.list.add(1, limitInfo);
                    hasLimitRow = true;
                }
            }
            return raw.list;
        } else {
            ArrayList<CardSectionItem> lst = new ArrayList<>();
            dummyZero.titleText = raw.title;
            dummyZero.subTitle = raw.subTitle;
            dummyZero.titleImage = raw.mainImage;
            lst.add(0, dummyZero);
            return lst;
        }
    }

    /**
     * Starts at 1 to skip the header row. A matching T002 entry opens content and stops the scan.
     * A matching T001 entry asks the host to advance its queue and the scan continues, so later
     * entries with the same idx are handled too.
     */
    private void dispatchItemAction(final String idx) {
        int index = 1;
        while(index < this.digitalList.list.size()) {
            if(this.digitalList.list.get(index).idx.equals(idx)) {
                if(this.digitalList.list.get(index).type.equals("T002")) {
                    this.host.startContentActivity(idx, this.digitalList.list.get(index).titleText);
                    break;
                }
                if(this.digitalList.list.get(index).type.equals("T001")) {
                    this.host.advanceQueue(idx);
                }
            }
            ++index;
        }
    }

    /**
     * Picks one of two fixed messages depending on whether idxType is PDIGITALINDEX; idxType must
     * be non-null here.
     */
    private String emptyMessage() {
        return this.idxType.equals("PDIGITALINDEX") ? "등록된 부모수업 콘텐츠가 없어요" : "등록된 쉬는시간 콘텐츠가 없어요";
    }

    /**
     * nextIndex is stored only when it is neither null nor blank, so otherwise onAttach reads null
     * and onViewCreated skips dispatching.
     */
    public static DigitalListFragment newInstance(String idxType, CardSectionData digitalList, String nextIndex) {
        DigitalListFragment frag = new DigitalListFragment();
        Bundle args = new Bundle();
        args.putString("digitalIdxType", idxType);
        args.putSerializable("digitalListInfo", digitalList);
        if(!StringUtil.isNullOrBlank(nextIndex)) {
            args.putString("nextIndex", nextIndex);
        }
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MarketingBaseBinding.inflate(inflater, container, false);
        // Throws ClassCastException if the hosting activity is not a DigitalBaseActivity. host has
        // to be set here because onViewCreated and the click listener use it.
        host = (DigitalBaseActivity)this.getActivity();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
       super.onResume();
        ZemCrashlyticsLog.logDebug("TEST_LOG", "MarketingBaseFragment onResume");
        // Refreshes only when buildItems inserted a limit row. A fresh limit item replaces
        // position 1 so the adapter redraws the count, for example after today's stored count has
        // risen.
        if(limitCount != -1 && hasLimitRow) {
            limitCount = computeRemainingLimit();
            CardSectionItem newItem = new CardSectionData().new CardSectionItem();
            newItem.limitCount = limitCount;
            this.digitalList.list.set(1, newItem);
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Returns -1 when the section has no limitCount or the host is in parent mode. Otherwise it
     * reports the limit to the host and subtracts the count stored for today's server date
     * (yyyyMMdd) under a key. The key is the section's own idx when parentIdx is CDIGITALINDEX,
     * and parentIdx otherwise. With a limit of 3 and 1 stored use the result is 2; it goes below
     * zero if the stored count exceeds the limit.
     */
    public int computeRemainingLimit() {
        if(this.digitalList.limitCount == null) {
            return -1;
        }
        else {
            String countKey = "";
            if(!host.isParents()) {
                int iLimitCount;
                countKey = this.digitalList.parentIdx.equals("CDIGITALINDEX") ? this.digitalList.idx : this.digitalList.parentIdx;
                host.setDailyLimit(this.digitalList.limitCount);
                iLimitCount = this.digitalList.limitCount - AppSettings.getDigitalLiteracyCount(this.context, countKey, DateTimeUtils.formatServerTime(this.context, "yyyyMMdd"));;
                return iLimitCount;
            } else {
                return -1;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // With no section data, only the empty message is shown and no adapter is created.
        if(this.digitalList == null) {
            this.binding.emptyLayout.setVisibility(View.VISIBLE);
            String messgText = this.emptyMessage();
            this.binding.titleText.setText(messgText);
            return;
        }
        // An empty section still gets an adapter, with no limit and no listener, so the header row
        // shows above the empty message.
        if(this.digitalList.list == null || this.digitalList.list.size() == 0 || (this.digitalList.list.isEmpty())) {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(host));
            adapter = new DigitalListAdapter(Glide.with(host), this.host.getApplicationContext(), -1, null);
            binding.recyclerView.setAdapter(adapter);
            adapter.setItems(buildItems(digitalList));
            binding.recyclerView.addItemDecoration(new ListDividerDecoration(this.host, DrawableRes.psn_search_listview_divider));
            adapter.notifyDataSetChanged();
            binding.emptyLayout.setVisibility(View.VISIBLE);
            String messgText = this.emptyMessage();
            this.binding.titleText.setText(messgText);
            return;
        }
        else {
            // Computed before the adapter is built because the adapter receives it as its limit.
            limitCount = computeRemainingLimit();
            this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(host));
            this.adapter = new DigitalListAdapter(Glide.with(host), this.host.getApplicationContext(), limitCount, new DigitalListAdapter.DigitalItemListener() {
                @Override
                public void onItemSelected(int index) {
                    // index is an adapter position, which works because digitalList.list already
                    // holds the inserted header and limit rows.
                    CardSectionItem item = digitalList.list.get(index);
                    if(item.type.equals("T002")) {
                        host.startContentActivity(item.idx, item.titleText);
                    }
                    else {
                        host.loadIndex(item.idx, null);
                    }
                }

                @Override
                public void onLimitReached() {
                    host.showDailyLimitFull();
                }
            });
            this.binding.recyclerView.setAdapter(this.adapter);
            this.adapter.setItems(this.buildItems(this.digitalList));
            this.binding.recyclerView.addItemDecoration(new ListDividerDecoration(this.host, DrawableRes.psn_search_listview_divider));
            this.adapter.notifyDataSetChanged();
            // Cleared after dispatch so that a later onViewCreated on this instance does not
            // repeat the action.
            if(this.nextIndex != null) {
                this.dispatchItemAction(this.nextIndex);
                this.nextIndex = null;
                return;
            }
        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Arguments are read here because the lifecycle runs onAttach before onCreateView and
        // onViewCreated, which use them.
        this.context = context;
        Bundle bundle = this.getArguments();
        if(bundle != null) {
            String idxType1 = bundle.getString("digitalIdxType");
            CardSectionData list = (CardSectionData)bundle.getSerializable("digitalListInfo");
            String nextIdx = bundle.getString("nextIndex");
            this.idxType = idxType1;
            this.digitalList = list;
            this.nextIndex = nextIdx;
        }
    }

    class ListDividerDecoration extends RecyclerView.ItemDecoration {
        Drawable divider;

        /**
         * Loads the drawable with a null theme.
         */
        public ListDividerDecoration(Context context, int res) {
            this.divider = context.getResources().getDrawable(res, null);
        }

        // Draws a divider below type-2 rows and below a type-3 row followed by a type-2 row
        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Dividers are inset by the dp_20 dimension on both sides, start just below each
            // child's bottom margin and are one intrinsic drawable height tall.
            int left = DimenUtil.getPixelDimen(DigitalListFragment.this.getContext(), DimenRes.dp_20);
            int right = parent.getWidth() - left;
            int childCount = parent.getChildCount();
            for(int i = 0; i < childCount; ++i) {
                View child = parent.getChildAt(i);
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
                int top = child.getBottom() + params.bottomMargin;
                int bottom = this.divider.getIntrinsicHeight() + top;
                int viewType = parent.getAdapter().getItemViewType(parent.getChildAdapterPosition(child));
                if(viewType == 2) {
                    this.divider.setBounds(left, top, right, bottom);
                    this.divider.draw(c);
                }
                else if(i != childCount - 1) {
                    if(viewType == 3) {
                        int nextViewType = parent.getAdapter().getItemViewType(parent.getChildAdapterPosition(parent.getChildAt(i + 1)));
                        if(nextViewType == 2) {
                            this.divider.setBounds(left, top, right, bottom);
                            this.divider.draw(c);
                        }
                    }
                }
            }
        }
    }
}
