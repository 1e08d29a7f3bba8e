/*
 * Shows a paged FAQ list with six category filter buttons and a search entry, and leaves search
 * and item opening to subclasses. onCreate builds the views and requests the first page.
 * FaqListCallback fills the shared items and titles lists, binds the adapter and updates page and
 * loading, and onScroll asks for the next page once the end of the list is on screen. A category
 * click resets page to 1 and sends a new request, so the callback replaces the rows instead of
 * appending. The static accessors let the callback and listener classes in this package read and
 * write the private state.
 */
package app.faq;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.faq.adapter.FaqSearchAdapter;
import app.res.ColorResources;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.FontRes;
import app.res.LayoutRes;
import app.res.ResourceArrays;
import app.res.ViewIds;
import com.skt.lib_commonmodule.network.params.FaqItem;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.util.DimenUtil;
import util2.ZemCrashlyticsLog;
import api.KidzApi;

import java.util.ArrayList;

/**
 * Subclasses implement onSearchClicked and onFaqSelected, and may call setTitleBar and openDetail.
 */
public abstract class FaqBaseActivity extends CommonBaseActivity
        implements AbsListView.OnScrollListener, View.OnClickListener
{
    private final String tag = "FaqBaseActivity";

    private TextView titleText;
    
    private ListView listView;

    private TextView searchText;

    private FaqSearchAdapter adapter;

    /**
     * Next page to request, starting at 1. FaqListCallback raises it only after a full page of 30
     * rows, and a category change sets it back to 1.
     */
    private int page = 1;
    
    /**
     * Gates onScroll, which requests no further page while this is true. initViews sets it, and
     * FaqListCallback clears it only when more rows remain.
     */
    private boolean loading = false;
    
    /**
     * Total row count from the last list response, used to decide whether paging continues.
     */
    private int totalCount;

    /**
     * items and titles are parallel lists: the row at list position n comes from index n of both.
     * FaqListCallback replaces both on page 1 and appends to them on later pages.
     */
    private ArrayList<FaqItem> items = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    /**
     * Server category codes in button order: index i belongs to the button with id 900 + i, and
     * index 0 holds the same empty code selectedCategory starts with.
     */
    private final String[] categoryCodes = new String[] {
            "", "P001", "P002", "P003", "P004", "P099"
    };
    /**
     * Code sent with each list request; its empty starting value maps to the first button.
     */
    protected String selectedCategory = "";

    /**
     * Button labels, read from the parent or the child string array depending on isParents(). The
     * array needs at least six entries, one per button.
     */
    private String[] searchCategories;
    private TableLayout categoryTable;

    /**
     * Package bridge used by FaqListItemClickListener to reach the private item click handler.
     */
    public static void dispatchItemClick(FaqBaseActivity activity, AdapterView parent, View view, int position, long id) {
        activity.onFaqItemClick(parent, view, position, id);
    }

    /**
     * Static accessors through which FaqListCallback reads and replaces this activity's private
     * list state.
     */
    static FaqSearchAdapter getAdapter(FaqBaseActivity activity) {
        return activity.adapter;
    }

    static ArrayList<FaqItem> getItems(FaqBaseActivity activity) {
        return activity.items;
    }

    static ArrayList<String> getTitles(FaqBaseActivity activity) {
        return activity.titles;
    }

    static int getPage(FaqBaseActivity activity) {
        return activity.page;
    }

    static ListView getListView(FaqBaseActivity activity) {
        return activity.listView;
    }

    static int getTotalCount(FaqBaseActivity activity) {
        return activity.totalCount;
    }

    static void setItems(FaqBaseActivity activity, ArrayList<FaqItem> items) {
        activity.items = items;
    }

    static void setTitles(FaqBaseActivity activity, ArrayList<String> titles) {
        activity.titles = titles;
    }

    static void setPage(FaqBaseActivity activity, int page) {
        activity.page = page;
    }

    static void setLoading(FaqBaseActivity activity, boolean loading) {
        activity.loading = loading;
    }

    static void setTotalCount(FaqBaseActivity activity, int totalCount) {
        activity.totalCount = totalCount;
    }

    /**
     * Sends the request again with the current page and category; the list error popup's retry
     * button calls this.
     */
    static void retryRequest(FaqBaseActivity activity) {
        activity.requestPage();
    }

    private void addViewToLayout(int layoutRes, View view) {
        RelativeLayout parentLayout = findViewById(layoutRes);
        parentLayout.addView(view);
    }

    /**
     * Adds the given bar to the title layout and sets the title text. titleText is assigned in
     * initViews, so this must run after onCreate has reached it.
     */
    protected void setTitleBar(CommonTitleBar titleBar, int title) {
        titleBar.setItems(1);
        addViewToLayout(ViewIds.titleLayout, titleBar);
        titleText.setText(title);
    }


    /**
     * Starts the given detail activity with the item under the FAQ_DETAIL_DATA extra, which
     * FaqDetailBaseActivity reads back as a Serializable.
     */
    protected void openDetail(Class<?> cls, FaqItem item) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtra("FAQ_DETAIL_DATA", item);
        startActivity(intent);
    }

    // Category buttons have view ids starting at 900, in the order of categoryCodes.
    private String getCategoryCode(int index) {
        // An id outside 900 to 905 indexes past the array bounds and falls through to an empty
        // code, the same value index 0 holds.
        try {
            return categoryCodes[index - 900];
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Matches codes ignoring case, so p001 selects index 1; an unknown code falls back to index 0.
     */
    private int indexOfCategory(String selectedCategory) {
        for (int i = 0; i < categoryCodes.length; i++) {
            if (categoryCodes[i].compareToIgnoreCase(selectedCategory) == 0) {
                return i;
            }
        }

        return 0;
    }

    protected abstract void onSearchClicked();

    protected abstract void onFaqSelected(FaqItem item);

    /**
     * Setting loading before the first request keeps onScroll from sending a second request while
     * onCreate's request is pending. The adapter is created here but is attached to the list only
     * when the first response arrives.
     */
    private void initViews() {
        loading = true;
        titleText = findViewById(ViewIds.tvTitle);

        adapter = new FaqSearchAdapter(mContext);
        listView = findViewById(ViewIds.faq_list);

        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(new FaqListItemClickListener(this));
        searchText = findViewById(ViewIds.tvFaqSearch);
        searchText.setAlpha(0.4f);
        findViewById(ViewIds.rl_faq_search).setOnClickListener(this);

        initCategoryButtons();
    }

    /**
     * position indexes items directly; the isEmpty check skips the lookup when no page has loaded.
     */
    private void onFaqItemClick(AdapterView parent, View view, int position, long id) {
        if (!items.isEmpty()) {
            onFaqSelected(items.get(position));
        }
    }

    /**
     * Builds two rows of three buttons. k counts 0 to 5, so button k gets label
     * searchCategories[k] and id 900 + k, matching categoryCodes. The last step marks the button
     * for the current selectedCategory.
     */
    private void initCategoryButtons() {
        searchCategories = getResources().getStringArray(isParents() ?
                ResourceArrays.parent_search_category : ResourceArrays.child_search_category);
        categoryTable = findViewById(ViewIds.tl_faq_category);

        int k = 0;
        for (int i = 0; i < 2; i++) {
            TableRow tableRow = new TableRow(this);
            TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DimenUtil.getPixelDimen(FaqBaseActivity.this, DimenRes.dp_48));

            tableRow.setLayoutParams(params);

            for (int j = 0; j < 3; j++) {

                ZemCrashlyticsLog.logDebug(tag, "i = " + i + ", j = " + j + ", index = " + k);
                Button button = new Button(FaqBaseActivity.this,
                        null, android.R.attr.borderlessButtonStyle);

                button.setTypeface(ResourcesCompat.getFont(mContext, FontRes.noto_sans_regular));
                button.setBackground(mContext.getDrawable(DrawableRes.com_btn_faq_category_bg_selector));
                button.setTextColor(mContext.getColorStateList(ColorResources.selector_nor_000000_sel_ffffff));
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.getPixelDimen(FaqBaseActivity.this, DimenRes.dp_14));
                button.setText(searchCategories[k]);
                button.setId(900 + k);

                button.setGravity(Gravity.CENTER);

                TableRow.LayoutParams btnParam = new TableRow.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DimenUtil.getPixelDimen(FaqBaseActivity.this, DimenRes.dp_38));

                btnParam.setMargins(DimenUtil.getPixelDimen(FaqBaseActivity.this, DimenRes.dp_4_5),
                        DimenUtil.getPixelDimen(FaqBaseActivity.this, DimenRes.dp_4),
                        DimenUtil.getPixelDimen(FaqBaseActivity.this, DimenRes.dp_4_5),
                        DimenUtil.getPixelDimen(FaqBaseActivity.this, DimenRes.dp_4));

                button.setPadding(DimenUtil.getPixelDimen(FaqBaseActivity.this, DimenRes.dp_4_5),
                        DimenUtil.getPixelDimen(FaqBaseActivity.this, DimenRes.dp_4),
                        DimenUtil.getPixelDimen(FaqBaseActivity.this, DimenRes.dp_4_5),
                        DimenUtil.getPixelDimen(FaqBaseActivity.this, DimenRes.dp_4));

                // Equal weights split each row into three even columns. The zero minimum sizes set
                // below keep the style's default minimums from overriding the 38dp height and the
                // shared width.
                btnParam.weight = 1.0f;

                button.setLayoutParams(btnParam);

                button.setOnClickListener(this);
                button.setMinimumWidth(0);
                button.setMinimumHeight(0);
                tableRow.addView(button);
                k++;
            }

            categoryTable.addView(tableRow);
        }

        updateCategorySelection(indexOfCategory(selectedCategory));
    }

    /**
     * Tells the search area and the category buttons apart by view id.
     */
    @Override
    public void onClick(View v) {
        ZemCrashlyticsLog.logDebug(tag, "v.getId() = " + v.getId());

        if (v.getId() == ViewIds.rl_faq_search) {
            onSearchClicked();
        } else {
            String selCategory = getCategoryCode(v.getId());
            ZemCrashlyticsLog.logDebug(tag, "mSelectedCategory = " + selectedCategory + ", selCategory = " + selCategory);

            // Clicking the category that is already selected does nothing, so the list is not
            // reloaded.
            if (selCategory.equals(selectedCategory)) {
                return;
            }

            selectedCategory = selCategory;
            updateCategorySelection(indexOfCategory(selectedCategory));

            // Resetting to page 1 makes FaqListCallback discard the old category's rows instead of
            // appending to them.
            page = 1;
            ZemCrashlyticsLog.logDebug(tag, "mSelectedCategory = " + selectedCategory);

            requestPage();
        }
    }

    /**
     * Marks only the button at index as selected. Buttons are found by id 900 + i, so
     * initCategoryButtons must already have added all six.
     */
    private void updateCategorySelection(int index) {
        for (int i = 0; i < categoryCodes.length; i++) {
            ((Button) findViewById(900 + i)).setSelected(index == i);
        }
    }

    /**
     * Views and listeners must exist before the first request, because the callback writes to
     * listView and adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_com_faq);

        initViews();
        requestPage();
    }

    /**
     * Shows the loading dialog and sends the list request for the current page and
     * selectedCategory. A new FaqListCallback receives the response or error and dismisses the
     * dialog.
     */
    private void requestPage() {
        showLoadingDialog();
        KidzApi api = new KidzApi(mContext);
        String rowPerPage = String.valueOf(page);
        String pageNum = "";
        api.getFaqList(rowPerPage,
                pageNum,
                selectedCategory,
                new FaqListCallback(this));
    }

    @Override
    public void onScroll(AbsListView view,
                         int firstVisibleItem,
                         int visibleItemCount,
                         int totalItemCount) {

        // Fires when the last row is on screen. With 30 rows and 8 visible, firstVisibleItem 22
        // gives 22 >= 30 - 8. The zero check skips an empty list before the adapter is set.
        if (firstVisibleItem >= totalItemCount - visibleItemCount
                && totalItemCount != 0) {
            // loading is set before the request, so scroll events during the call don't start
            // duplicate requests.
            if (!loading) {
                loading = true;
                requestPage();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }


}
