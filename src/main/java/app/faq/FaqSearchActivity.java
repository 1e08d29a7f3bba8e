/*
 * Runs a paged FAQ keyword search and lists the matching titles, leaving what a picked item does
 * to a subclass through onFaqItemSelected. A search box click or editor action calls
 * startNewSearch, which resets page to 1 and calls requestSearch. The FaqSearchCallback reply
 * fills the shared titles and items lists, feeds the adapter and decides whether more pages may
 * load. Scrolling to the list end then requests the page the callback already advanced to, and the
 * loading flag blocks further scroll-triggered requests until a reply clears it. Subclasses call
 * setupTitleBar after onCreate.
 */
package app.faq;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.KidzResponseCallback;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import api.KidzApi;
import app.faq.adapter.FaqSearchAdapter;
import com.skt.lib_commonmodule.network.params.FaqItem;
import com.skt.lib_commonmodule.network.params.FaqListResponse;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import util2.ZemCrashlyticsLog;

import java.util.ArrayList;

public abstract class FaqSearchActivity extends CommonBaseActivity implements AbsListView.OnScrollListener {
    /**
     * Receives the FaqItem at the clicked row; it is reached only when the result list holds
     * items.
     */
    protected abstract void onFaqItemSelected(FaqItem paramFaqItem);

    /**
     * Search text exactly as typed, untrimmed, kept so that later pages repeat the same query.
     */
    private String query;
    /**
     * Page number sent with the next request; it starts at 1 and is advanced by the response
     * callback before the next page is asked for.
     */
    private int page = 1;
    private int totalCount;
    private FaqSearchAdapter adapter;
    private ListView resultList;
    private ArrayList<String> titles = new ArrayList<>();
    private TextView resultView;
    private TextView resultCountView;
    private CommonEditBox searchBox;
    private TextView titleView;
    private TextDialog errorDialog;
    /**
     * True while scrolling may not fetch another page. It is set in initViews, so nothing loads
     * before the first reply, and it is cleared only when a full page of 30 arrives and totalCount
     * exceeds 30.
     */
    private boolean loading;
    View emptyLayout;
    /**
     * Parallel to titles: index i of both lists is the same result, so a clicked row position maps
     * directly to its FaqItem.
     */
    private ArrayList<FaqItem> items = new ArrayList<>();
    private final String tag = FaqSearchActivity.class.getSimpleName();
    
    /**
     * Tapping the root layout hides the keyboard and drops focus; returning false lets the touch
     * go on to other handlers.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            if (getCurrentFocus() != null) {
                hideSoftKeyboard();
                getCurrentFocus().clearFocus();
            }
            return false;
        }
    };

    private void addViewToLayout(int resId, View v) {
        ((RelativeLayout)findViewById(resId)).addView(v);
    }

    /**
     * The reference is cleared only when the dialog is showing; a dialog that is already dismissed
     * stays referenced until showErrorDialog replaces it.
     */
    private void dismissErrorDialog() {
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
            errorDialog = null;
        }
    }

    /**
     * Must run after setContentView, because every view is looked up by id.
     */
    private void initViews() {
        ((RelativeLayout)findViewById(ViewIds.rootLayout)).setOnTouchListener(touchListener);

        titleView = (TextView)findViewById(ViewIds.tvTitle);
        searchBox = (CommonEditBox)findViewById(ViewIds.et_faq_search);
        searchBox.setView(12);
        searchBox.setWhiteMode(true);
        searchBox.setHint(StringRes.faq_hint);
        searchBox.getEditText().requestFocus();

        searchBox.setSearchClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startNewSearch();
                searchBox.getEditText().clearFocus();
            }
        });
        searchBox.setEditorActionListener(new FaqSearchEditorActionListener(this));
        resultView = (TextView)findViewById(ViewIds.tv_faq_result);
        resultCountView = ((TextView)findViewById(ViewIds.tv_faq_result_num));
        resultCountView.setText("");
        resultView.setAlpha(0.5F);
        resultCountView.setAlpha(0.5F);
        // Starts locked so that onScroll sends no request before the first search reply decides
        // whether paging is possible.
        loading = true;
        adapter = new FaqSearchAdapter(mContext, LayoutRes.layout_com_faq_search_list_item);
        resultList = (ListView)findViewById(ViewIds.faq_list);
        emptyLayout = findViewById(ViewIds.emptyLayout);
        // The list and the empty view both stay hidden until a reply chooses which one to show.
        resultList.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        resultList.setOnScrollListener(this);
        resultList.setOnItemClickListener(new FaqSearchItemClickListener(this));
    }

    /**
     * Returns true so that the caller can report the editor action as consumed.
     */
    boolean onEditorSearch(TextView v, int actionId, KeyEvent event) {
        startNewSearch();
        hideSoftKeyboard();
        searchBox.getEditText().clearFocus();
        return true;
    }

    void onResultItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // Ignores clicks that arrive while no results are stored, since items.get(position) would
        // throw on an empty list.
        if(!items.isEmpty()) {
            searchBox.getEditText().clearFocus();
            onFaqItemSelected(this.items.get(position));
        }
    }

    /**
     * errorDialog is dereferenced without a null check, so this must only be reached while that
     * dialog exists.
     */
    void onDialogButtonClick(DialogInterface dialog, int which) {
        errorDialog.dismiss();
        errorDialog = null;
    }

    /**
     * Sends the current page and query with an empty third argument; each request gets a new
     * FaqSearchCallback.
     */
    private void requestSearch() {
        showLoadingDialog();
        new KidzApi(mContext).getFaqList(String.valueOf(page), query, "", new FaqSearchCallback(this));
    }

    /**
     * Blank or whitespace-only input shows an error instead of searching, while the stored query
     * keeps the untrimmed text. Example: "  " shows faq_search_word_empty, but " wifi " is sent as
     * " wifi ".
     */
    private void startNewSearch() {
        hideSoftKeyboard();
        if (TextUtils.isEmpty(searchBox.getText().toString().trim())) {
            showErrorDialog(StringRes.faq_search_word_empty);
        } else {
            page = 1;
            query = searchBox.getText().toString();
            requestSearch();
        }
    }

    /**
     * Any error dialog already showing is closed first so two are never stacked. The new dialog
     * cannot be cancelled with back, so its OK button is the way out.
     */
    private void showErrorDialog(int msg) {
        dismissErrorDialog();
        this.errorDialog = new TextDialog(this, PopupDialog.defaultStyle(), msg, new int[]{StringRes.popup_alert_ok});
        this.errorDialog.setCancelable(Boolean.valueOf(false));
        this.errorDialog.setDialogClickListener(new FaqSearchErrorClickListener(this));
        this.errorDialog.show();
    }

    /**
     * titleView is looked up in initViews, so call this only after onCreate; the title bar is
     * appended to the titleLayout container.
     */
    protected void setupTitleBar(CommonTitleBar titleBar, int strResId) {
        titleBar.setItems(1);
        addViewToLayout(ViewIds.titleLayout, titleBar);
        this.titleView.setText(strResId);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_com_faq_search);
        initViews();
    }

    /**
     * Loads the next page once the last visible row reaches the end. Example: with 30 rows, 8
     * visible and first visible 22, the check is 22 >= 22, so a request starts; an empty list
     * (totalItemCount 0) never triggers one.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem >= totalItemCount - visibleItemCount && totalItemCount != 0 && !loading) {
            loading = true;
            requestSearch();
        }
    }


    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    /**
     * Passes the FaqItem under the FAQ_DETAIL_DATA key; putExtra accepts it only because FaqItem
     * is Parcelable or Serializable.
     */
    protected void openDetail(Class<?> detailClass, FaqItem faqItem) {
        Intent intent = new Intent(mContext, detailClass);
        intent.putExtra("FAQ_DETAIL_DATA", faqItem);
        startActivity(intent);
    }

    /**
     * Handles one getFaqList reply by writing the outer activity's fields directly; it is also the
     * target of the network error popup's buttons.
     */
    class FaqSearchCallback extends KidzResponseCallback<FaqListResponse> {
        final FaqSearchActivity activity;

        FaqSearchCallback(FaqSearchActivity activity) {
            this.activity = activity;
        }

        /**
         * Retry repeats the request for the current page and query; any other button closes the
         * whole search screen.
         */
        void handleDialogButton(DialogInterface dialog, int buttonId) {
            activity.dismissErrorPopup();
            if (buttonId == StringRes.popup_alert_network_error_retry) {
                activity.requestSearch();
            } else {
                activity.finish();
            }
        }

        /**
         * The loading dialog is dismissed before the context check, so it never stays up when the
         * activity is gone.
         */
        public void onKidzResponse(FaqListResponse faqItems) {
            ZemCrashlyticsLog.logDebug(tag, "getFaqResponse!!!!!!! mContext = " + activity.mContext);
            activity.dismissLoadingDialog();
            if (activity.mContext == null) {
                return;
            }
            if(faqItems != null) {

                // mTotalCount must be a decimal integer string; otherwise Integer.parseInt throws
                // NumberFormatException.
                activity.totalCount = Integer.parseInt(faqItems.mTotalCount);
                ZemCrashlyticsLog.logDebug(tag, "mTotalItem = " + activity.totalCount);
                activity.hideSoftKeyboard();
                View searchResultLayout = activity.findViewById(ViewIds.searchResultLayout);
                activity.resultCountView.setText(activity.getString(StringRes.faq_search_result_num, activity.totalCount + ""));
                // An empty page shows the empty layout even when earlier pages were listed; the
                // stored items are left untouched.
                if (faqItems.mFaqItem.isEmpty()) {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    searchResultLayout.setVisibility(View.GONE);
                    activity.resultList.setVisibility(View.GONE);
                } else {
                    activity.emptyLayout.setVisibility(View.GONE);
                    searchResultLayout.setVisibility(View.VISIBLE);
                    activity.resultList.setVisibility(View.VISIBLE);

                    // Page 1 means a new search, so earlier results are dropped; later pages
                    // append to them.
                    if (activity.page <= 1) {
                        activity.titles = new ArrayList<String>();
                        activity.items = new ArrayList<FaqItem>();
                    }

                    for (int i = 0; i < faqItems.mFaqItem.size(); i++) {
                        activity.titles.add(faqItems.mFaqItem.get(i).mFAQTitle);
                        activity.items.add(faqItems.mFaqItem.get(i));
                    }
                    activity.adapter.setTitles(activity.titles);
                    activity.resultList.setAdapter(activity.adapter);
                    // Setting the adapter again jumps the list to the top, so for later pages the
                    // selection is moved to the first new row. Example: 60 items after adding 30
                    // selects index 30.
                    if (activity.page >= 2) {
                        activity.resultList.setSelection(activity.items.size() - faqItems.mFaqItem.size());
                    }
                    //계산에 의해 nextPage 미리 설정
                    if(activity.totalCount > 30 ) {
                        int nextPage = (activity.page + 1);
                        // A short page means the end was reached, so scrolling stays locked; a
                        // full page of 30 advances page and unlocks it. Example: with totalCount
                        // 75, pages 1 and 2 bring 30 each and page 3 brings 15, which locks. With
                        // totalCount 30 or less, page and loading are left as they were.
                        if( faqItems.mFaqItem.size() < 30 ) {
                            activity.loading = true;
                        } else {
                            activity.page = nextPage;
                            activity.loading = false;
                        }
                    }
                }
            }
        }

        /**
         * The network error popup is shown only while the activity exists and is not finishing;
         * its buttons go to handleDialogButton.
         */
        public void onKidzError(String errorType, Object errorData) {
            ZemCrashlyticsLog.logDebug(activity.tag, "errorType = [" + errorType + "]");
            activity.dismissLoadingDialog();
            if (activity.mContext == null) {
                return;
            }
            if (activity != null && !activity.isFinishing()) {
                activity.showNetworkErrorPopup(errorType, new FaqErrorDialogListener(this));
            }
        }

        /**
         * Runs the base overload handling before showing the overload popup.
         */
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            activity.showOverloadErrorPopup();
        }
    }
}
