/*
 * RecyclerView that searches schools page by page through KidzApi and lets the user register one
 * of them for the current child. initialize must run before any other call: it stores the activity
 * and builds a ConcatAdapter, which holds search bar, header and results when searchable, or
 * header, results and footer otherwise. It also sets up the layout manager, the divider and an
 * endless-scroll listener that calls loadNextPage. search resets to page 1 and sends the first
 * request, and SearchResponseHandler fills the header, appends rows, computes lastPage and
 * notifies the SearchListener. registerSchool fetches school info, and on success writes the
 * school into the current child profile and the stored child list before calling proceedToNext.
 */
package com.skt.lib_commonmodule.ui.schoolnews.listview;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.home.card.CardSelectionState;
import data.SchoolInfoResponse;
import data.SchoolInfoRow;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import res.R;
import app.school.SchoolMealInfo;
import ui.schoolmeal.SchoolListAdapter;
import ui.schoolmeal.SchoolTextAdapter;
import ui.schoolmeal.SearchBarAdapter;
import app.toast.UiHelper;
import util2.PrefManager;
import util2.ZemCrashlyticsLog;
import schoollist.DividerItemDecoration;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.schoolnews.SchoolNewsBaseActivity;
import com.skt.lib_commonmodule.ui.schoolnews.SchoolNewsRouter;
import com.skt.lib_commonmodule.ui.schoolnews.SpeedyLinearLayoutManager;

public class SchoolListView extends RecyclerView implements View.OnTouchListener {
    private String logTag = SchoolListView.class.getSimpleName();
    private SchoolNewsBaseActivity activity;
    private ConcatAdapter concatAdapter;
    private SchoolListAdapter resultAdapter;
    private SchoolTextAdapter headerAdapter;
    private SchoolTextAdapter footerAdapter;
    private SearchBarAdapter searchAdapter;
    private SpeedyLinearLayoutManager layoutManager;
    private RecyclerView.ItemDecoration divider;
    /**
     * Number of rows requested per page; it is also the divisor used to derive lastPage.
     */
    private final int pageSize = 10;
    private EndlessScrollListener loadMoreAdapter = null;
    private boolean isSearchable;
    private SearchListener searchListener;
    private int emptyMessageId;
    /**
     * Page of the current query that was last requested. search resets it to 1 and loadNextPage
     * increments it.
     */
    private int pageNumber = 1;
    /**
     * Stays 0 until the first response arrives, so loadNextPage requests nothing before then.
     */
    private int lastPage = 0;
    /**
     * Query of the latest search, reused for each following page.
     */
    private String query;
    public InputCallback inputCallback;

    /**
     * The callback is created here but its handlers use activity, which is only set by initialize,
     * so input events must not reach it before initialize runs.
     */
    public SchoolListView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        inputCallback = new InputCallback() {
            @Override
            public void onQuerySubmit(String query) {
                handleQuery(query);
            }

            @Override
            public void onFocusRequest(EditText editText) {
                focusAndShowKeyboard(editText);
            }

            @Override
            public void onHideKeyboard(View view) {
                activity.hideSoftKeyboard(view);
            }
        };
    }

    /**
     * The loading dialog is shown before the page check. A request goes out only while pages
     * remain: with 23 results lastPage is 3, so after page 3 has loaded nothing more is fetched.
     */
    private void loadNextPage() {
        activity.showLoadingDialog();

        if(lastPage > pageNumber) {
            pageNumber++;
            new KidzApi(activity).searchSchool(query, pageNumber, pageSize
                    , new SearchResponseHandler(query));
        }
    }

    public void initialize(SchoolNewsBaseActivity activity, boolean isSearchable, int emptyMessageId) {
        this.activity = activity;
        this.emptyMessageId = emptyMessageId;
        this.isSearchable = isSearchable;
        resultAdapter = new SchoolListAdapter(this, CommonApplication.isParentApp());
        headerAdapter = new SchoolTextAdapter();
        ConcatAdapter.Config.Builder builder = new ConcatAdapter.Config.Builder();

        // With isolation off, the child adapters' view type ids are used as they are and share one
        // ViewHolder pool, so equal ids across adapters must mean compatible holders.
        builder.setIsolateViewTypes(false);
        // Adapter order is the on-screen order. Searchable mode puts the search bar above the
        // header and has no footer, and the other mode appends a footer under the results.
        if (this.isSearchable) {
            searchAdapter = new SearchBarAdapter(inputCallback);
            concatAdapter = new ConcatAdapter(builder.build(), searchAdapter, headerAdapter, resultAdapter);

        } else {
            footerAdapter = new SchoolTextAdapter();
            concatAdapter = new ConcatAdapter(builder.build(), headerAdapter, resultAdapter, footerAdapter);
        }

        this.setAdapter(concatAdapter);

        layoutManager = new SpeedyLinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        this.setLayoutManager(layoutManager);

        // Invalidates any existing decorations before the divider is added.
        invalidateItemDecorations();
        divider = new DividerItemDecoration(activity, R.drawable.psn_search_listview_divider);
        this.addItemDecoration(divider);
        // Its onLoadMore callback requests the next page of the current query.
        loadMoreAdapter = new EndlessScrollListener(layoutManager, new EndlessScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        this.addOnScrollListener(loadMoreAdapter);
        // The list is its own touch listener, so touching it hides the keyboard.
        this.setOnTouchListener(this);
    }

    public interface InputCallback {
        void onQuerySubmit(String query);

        void onFocusRequest(EditText editText);

        void onHideKeyboard(View view);
    }

    /**
     * Keeps the query that was in effect when the request was made, so a retry from the error
     * popup resends that query.
     */
    class SearchResponseHandler extends KidzResponseCallback<SchoolInfoResponse> {
        private String query;

        public SearchResponseHandler(String query) {
            this.query = query;
        }

        @Override
        public void onKidzResponse(SchoolInfoResponse response) {
            // A non-null schoolInfos is read positionally: index 0 holds headers with totalCount,
            // and index 1 holds the rows. A null value is handled as an empty result.
            if (response.schoolInfos != null) {
                ZemCrashlyticsLog.logDebug(logTag, "response=" + response.toString());
                int totalCount = response.schoolInfos.get(0).headers.get(0).totalCount;
                loadMoreAdapter.setPreviousTotal(totalCount);
                // Ceiling division: 20 results give 2 pages, 21 give 3, and 0 gives 0.
                lastPage = totalCount % pageSize == 0 ? totalCount / pageSize : totalCount / pageSize + 1;
                // Searchable mode shows one header line with the result count. Otherwise two
                // header lines are shown, built from emptyMessageId and the selection hint, plus a
                // footer.
                if (isSearchable) {
                    headerAdapter.setItems(new SchoolMealInfo(getContext().getString(R.string.school_search_result, totalCount),
                            getContext().getResources().getDimension(R.dimen.dp_14),
                            getContext().getColor(R.color.color_zem_black), R.font.noto_sans_bold, getContext().getResources().getDimensionPixelSize(R.dimen.dp_41),
                            0, 0, 0));
                } else {
                    headerAdapter.setItems(new SchoolMealInfo(getContext().getString(emptyMessageId), getContext().getResources().getDimension(R.dimen.dp_14)
                            , getContext().getColor(R.color.color_zem_black), R.font.noto_sans_regular),
                            new SchoolMealInfo(getContext().getString(R.string.school_list_select_description), getContext().getResources().getDimension(R.dimen.dp_16)
                                    , getContext().getColor(R.color.color_zem_black), R.font.noto_sans_bold, getContext().getResources().getDimensionPixelSize(R.dimen.dp_30),
                                    0, 0, 0));
                    footerAdapter.setItems(new SchoolMealInfo(getContext().getString(R.string.school_list_no_search_description), getContext().getResources().getDimension(R.dimen.dp_14)
                            , getContext().getColor(R.color.color_zem_black_4d000000), R.font.noto_sans_regular,
                            17, getContext().getResources().getDimensionPixelSize(R.dimen.dp_20), 0, 0, 0));
                }

                // Rows are appended, so pages accumulate; only search clears the list.
                resultAdapter.addItems(activity, response.schoolInfos.get(1).rows);
                activity.dismissLoadingDialog();

                if (searchListener != null) {
                    searchListener.onResultCount(totalCount);
                }

                loadMoreAdapter.setLoading(true);
            } else {
                activity.dismissLoadingDialog();
                if (searchListener != null) {
                    searchListener.onEmpty();
                }
                resultAdapter.notifyDataSetChanged();
                headerAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onKidzError(String errorCode, Object message) {
            ZemCrashlyticsLog.logDebug(logTag, "error !!!! type=" + errorCode);
            activity.dismissLoadingDialog();

            // The popup's button decides between retrying the request and finishing the activity.
            SchoolNewsRouter.getInstance(activity).showErrorPopup(errorCode, activity, true, new PopupDialog.DialogClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handleDialogClick(dialog, which);
                }
            });
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            // The overload popup is shown only while the activity exists and is not finishing;
            // otherwise the event is only logged.
            if (activity != null && activity instanceof CommonBaseActivity && !activity.isFinishing()) {
                activity.showOverloadErrorPopup();
            } else {
                ZemCrashlyticsLog.logInfo(logTag, "TJ_8000000");
            }
        }

        /**
         * Retry resends the stored query at the current pageNumber, which loadNextPage has already
         * advanced, so the failed page is the one requested. Any other button finishes the
         * activity.
         */
        private void handleDialogClick(DialogInterface dirDialogInterface, int btnId) {
            dirDialogInterface.dismiss();
            if (btnId == R.string.popup_alert_network_error_retry) {
                activity.showLoadingDialog();
                new KidzApi(activity).searchSchool(query, pageNumber, pageSize
                        , new SearchResponseHandler(query));
            } else {
                activity.finish();
            }
        }
    }

    /**
     * SHOW_IMPLICIT asks the input method to show without forcing it.
     */
    private static void showKeyboard(InputMethodManager imm, EditText editText) {
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Clears the header and results before the request so new rows are not appended to the old
     * ones. lastPage keeps its previous value until the new response arrives.
     */
    public void search(String query) {
        this.query = query;
        pageNumber = 1;

        activity.showLoadingDialog();
        headerAdapter.clearItems();
        resultAdapter.clearItems();

        new KidzApi(activity).searchSchool(this.query, pageNumber, pageSize
                , new SearchResponseHandler(this.query));
    }

    public void registerSchool(SchoolInfoRow schoolInfoRow) {
        new KidzApi(activity).getSchoolInfo(schoolInfoRow, new RegisterHandler(schoolInfoRow));
    }

    class RegisterHandler extends KidzResponseCallback<Object> {
        private SchoolInfoRow school;

        public RegisterHandler(SchoolInfoRow schoolInfo) {
            this.school = schoolInfo;
        }

        @Override
        public void onKidzError(String errorCode, Object message) {
            ZemCrashlyticsLog.logDebug(logTag, "error !!!!!!!!!!!=" + errorCode);
            activity.dismissLoadingDialog();
            // This error code shows the one-button notice from showAlert. Its button does not
            // retry; it re-syncs the child list from the server instead.
            if (errorCode.equals("TJ_4120010")) {
                showAlert(activity, new PopupDialog.DialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        retryRegister(dialog, which);
                    }
                });
            } else {
                // For any other error, retry sends getSchoolInfo again with a fresh handler for
                // the same school, and the other button finishes the activity.
                SchoolNewsRouter.getInstance(activity).showErrorPopup(errorCode, activity, true, new PopupDialog.DialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (which == R.string.popup_alert_network_error_retry) {
                            activity.showLoadingDialog();
                            new KidzApi(activity).getSchoolInfo(school, new RegisterHandler(school));
                        } else {
                            activity.finish();
                        }
                    }
                });
            }
        }

        @Override
        public void onKidzResponse(Object response) {
            UiHelper.showLongToast(activity, "학교가 등록되었습니다.");
            // Writes the school into the current child profile and saves it. It then writes the
            // same values into each stored child whose mId matches, saves the list, sets the card
            // selection type and moves on.
            ChildProfile childProfile = PrefManager.getInstance(activity).getCurrentChildInfo();
            childProfile.mSchoolCode = school.schoolCode;
            childProfile.msdSchoolName = school.schoolName;
            childProfile.mEducationCode = school.educationOfficeCode;

            PrefManager.getInstance(activity).setCurrentChildInfo(childProfile);
            ChildListInfo childListInfo = PrefManager.getInstance(activity).getTotalChildInfo();
            for (ChildProfile profile : childListInfo.mChildList) {
                if (profile.mId.equals(childProfile.mId)) {
                    profile.mSchoolCode = school.schoolCode;
                    profile.msdSchoolName = school.schoolName;
                    profile.mEducationCode = school.educationOfficeCode;
                }
            }

            PrefManager.getInstance(activity).setTotalChildInfo(childListInfo);
            CardSelectionState.getInstance().setSelectionType("TYPE_PROFILE");
            activity.proceedToNext();
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            if (activity == null || activity.isFinishing()) {
                ZemCrashlyticsLog.logInfo(logTag, "TJ_8000000");
                return;
            }
            activity.showOverloadErrorPopup();
        }

        /**
         * The button that was pressed is not checked: any click fetches the children list.
         */
        private void retryRegister(DialogInterface dirRetryDialogInterface, int btnId) {
            new KidzApi(activity).getChildren(new ProfileSyncHandler());
        }

        class ProfileSyncHandler extends KidzResponseCallback<Object> {

            @Override
            public void onKidzError(String errorCode, Object message) {
                ZemCrashlyticsLog.logDebug(logTag, " error");
            }

            @Override
            public void onKidzResponse(Object response) {
                // The response is expected to be a ChildListInfo.
                ChildListInfo childListInfo = (ChildListInfo) response;
                ChildProfile childProfile = PrefManager.getInstance(activity).getCurrentChildInfo();
                // index stays 0 when no id matches, so in that case the first child's school
                // fields are copied into the current profile.
                int index = 0;
                for (int i = 0; i < childListInfo.mChildList.size(); i++) {
                    if (childProfile != null && childListInfo.mChildList.get(i).mId.equals(childProfile.mId)) {
                        index = i;
                        break;
                    }
                }

                childProfile.msdSchoolName = childListInfo.mChildList.get(index).msdSchoolName;
                childProfile.mSchoolCode = childListInfo.mChildList.get(index).mSchoolCode;
                childProfile.mEducationCode = childListInfo.mChildList.get(index).mEducationCode;
                PrefManager.getInstance(activity).setCurrentChildInfo(childProfile);
                PrefManager.getInstance(activity).setTotalChildInfo(childListInfo);
                CardSelectionState.getInstance().setSelectionType("TYPE_PROFILE");
                activity.proceedToNext();
            }
        }
    }

    /**
     * Static one-button dialog showing the school notice text. The caller's listener handles the
     * click.
     */
    public static void showAlert(Context ctx, PopupDialog.DialogClickListener listener) {
        TextDialog dialog = new TextDialog(ctx, PopupDialog.getDefaultType()
                , new int[]{R.string.popup_alert_ok});
        dialog.setText(ctx.getString(R.string.school_news_already_school));
        dialog.setButtonClickListener(listener);
        dialog.show();
    }

    /**
     * A null or empty query only shows a toast, and no request is sent.
     */
    public void handleQuery(String query) {
        if (!TextUtils.isEmpty(query)) {
            search(query);
        } else {
            UiHelper.showLongToast(activity, getContext().getString(R.string.school_news_search_no_input_toast));
        }
    }

    public void focusAndShowKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The show request is posted to run 50 ms after requestFocus instead of being made
        // immediately.
        editText.postDelayed(() -> showKeyboard(imm, editText), 50);
    }

    /**
     * Since this listener is attached to the list itself, v is normally the list, so a touch there
     * hides the keyboard. Returning false lets scrolling and item touches proceed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() != R.id.edt_search) {
            activity.hideSoftKeyboard(v);
        }

        return false;
    }

    /**
     * onResultCount fires for a response with school data, including later pages; onEmpty fires
     * when schoolInfos is null.
     */
    public interface SearchListener {
        void onResultCount(int count);

        void onEmpty();
    }

    /**
     * Search Listener 등록
     */
    public void setSearchListener(SearchListener searchListener) {
        // Only one listener is held; a new call replaces the previous one, and null disables
        // notifications.
        this.searchListener = searchListener;
    }
}
