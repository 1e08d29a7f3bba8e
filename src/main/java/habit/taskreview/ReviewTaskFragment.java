/*
 * Shows one task's page of reviews: header text, a review list, an empty-state layout, and a more
 * button driven by the page's cursor. The page object arrives serialized in the arguments and can
 * be replaced from saved state. It is the shared state that every handler reads. Each successful
 * load swaps it for the response page, copies the task and habit fields across, and posts it back
 * as the activity result. Paging replaces the adapter's list when the request cursor is empty and
 * appends to it otherwise. Row clicks and dialog replies come back through small callback classes
 * that call static dispatchers, which forward to private handlers.
 */
package habit.taskreview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.callback.EventListener;
import app.habit2.HabitFragment;
import app.habit4.HabitTaskReviewAdapter;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import app.toast.UiHelper;
import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.network.params.habit.HabitReview;
import com.skt.lib_commonmodule.network.params.habit.HabitReviewPage;
import com.skt.lib_commonmodule.network.params.habit.HabitReviewSubmit;
import com.skt.lib_commonmodule.ui.common.CommonTxtSubBtnCancel;
import com.skt.lib_commonmodule.ui.common.ListSpacingDecoration;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitRequests;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;
import util2.ZemCrashlyticsLog;
import com.google.gson.Gson;

public class ReviewTaskFragment extends HabitFragment {
    /**
     * Current review page shared by every handler below; it is swapped for each loaded response,
     * and reloadReviews changes its cursor in place.
     */
    private HabitReviewPage taskItem;
    private AppCompatTextView taskOrderView;
    private AppCompatTextView taskTitleView;
    private AppCompatTextView habitTitleView;
    private AppCompatTextView countView;
    private RecyclerView reviewRecyclerView;
    private ConstraintLayout emptyLayout;
    private CommonTxtSubBtnCancel moreButton;


    /**
     * Fragments are recreated through this no-argument constructor, so all state must come from
     * the arguments bundle set by newInstance.
     */
    public ReviewTaskFragment() {
    }

    /**
     * Builds the fragment with the page and type in its argument bundle, using the same item key
     * that onAttach and onSaveInstanceState read.
     */
    public static ReviewTaskFragment newInstance(HabitReviewPage item, int type) {
        ReviewTaskFragment fragment = new ReviewTaskFragment();
        fragment.putArguments(item, type);
        return fragment;
    }

    public void putArguments(HabitReviewPage item, int type) {
        Bundle arguments = new Bundle();
        // The page is stored as a Serializable, so it and every review entry it holds must
        // serialize.
        arguments.putSerializable("HABIT_TARGET_ITEM", item);
        arguments.putInt("HABIT_TARGET_TYPE", type);
        this.setArguments(arguments);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Arguments are read here, before the view exists; a saved-state bundle later takes
        // precedence in onViewCreated.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.taskItem = (HabitReviewPage) bundle.getSerializable("HABIT_TARGET_ITEM");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutRes.fragment_habit_category_task_review, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        ZemCrashlyticsLog.logInfo("HABIT", "here");
        if (taskItem != null) {
            // Saves the current page, including appended reviews and the latest cursor, so a
            // recreated fragment restores the list as loaded instead of the original argument.
            outState.putSerializable("HABIT_TARGET_ITEM", taskItem);
        }
    }

    @Override
    protected void initView(View view) {
        taskOrderView = view.findViewById(ViewIds.tv_habit_task_review_task_order);
        taskTitleView = view.findViewById(ViewIds.tv_habit_task_review_task_title);
        habitTitleView = view.findViewById(ViewIds.tv_habit_task_review_habit_title);
        countView = view.findViewById(ViewIds.tv_habit_task_review_count);
        reviewRecyclerView = view.findViewById(ViewIds.habit_task_review_recycler_view);
        emptyLayout = view.findViewById(ViewIds.cl_habit_task_review_empty);
        moreButton = view.findViewById(ViewIds.btn_habit_task_review_more);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Saved state overrides the argument read in onAttach; if the bundle exists but holds no
        // item, taskItem becomes null here.
        if (savedInstanceState != null) {
            taskItem = (HabitReviewPage) savedInstanceState.getSerializable("HABIT_TARGET_ITEM");
            ZemCrashlyticsLog.logInfo("HABIT", "item = " + new Gson().toJson(taskItem));
        }
    }

    @Override
    public void reload(boolean reset) {

    }

    @Override
    public String getEntryType() {
        return "";
    }

    /**
     * Uses reviewRecyclerView and moreButton, so initView must already have filled those fields.
     */
    @Override
    protected void bindListeners(View view) {
        // Hand the current item back to the calling activity as the result
        Intent intent = new Intent();
        // The result is set at bind time with the page object current then, and set again
        // whenever a load assigns a new object to taskItem.
        intent.putExtra("HABIT_TARGET_ITEM", taskItem);
        activity.setResult(7251618, intent);

        // Row actions reach onReviewClick through ReviewClickHandler and the static
        // dispatchReviewClick bridge.
        HabitTaskReviewAdapter adapter = new HabitTaskReviewAdapter(new ReviewClickHandler(this), true);
        reviewRecyclerView.setAdapter(adapter);
        reviewRecyclerView.setHasFixedSize(false);
        reviewRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The 15dp spacing is converted to pixels for the current screen density before being
        // given to the decoration.
        reviewRecyclerView.addItemDecoration(new ListSpacingDecoration(0, DimenUtil.getPixelDimen(activity, DimenRes.dp_15), 0, 1));

        // Only the reviews already in the page are shown here; further pages come from
        // loadReviews.
        if (taskItem != null) {
            adapter.setItems(taskItem.getReviews());
        }

        // Each tap requests the next page using whatever cursor taskItem holds at that moment.
        moreButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo("HABIT", "here");
                loadReviews();
            }
        });
    }

    /**
     * Acts on three click codes, logged as edit, delete and report; other codes, and models that
     * are not a ReviewEntry, are ignored.
     */
    private void onReviewClick(View view, int position, Object model, int clickType) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        if (7181420 == clickType) {
            ZemCrashlyticsLog.logInfo("HABIT", "HABIT_REVIEW_CLICK_EDIT");
            if (model instanceof HabitReviewPage.ReviewEntry) {
                HabitReviewPage.ReviewEntry reviewItem = (HabitReviewPage.ReviewEntry) model;
                // Fetches the habit for this review; ReviewEditCallback hands the result to
                // onReviewSaved, which opens the result dialog.
                HabitRequests.requestHabitWithRetry(activity, reviewItem.getIdx(), new ReviewEditCallback(this, reviewItem));
            }
        } else if (7181733 == clickType) {
            ZemCrashlyticsLog.logInfo("HABIT", "HABIT_REVIEW_CLICK_DELETE");
            if (model instanceof HabitReviewPage.ReviewEntry) {
                HabitReviewPage.ReviewEntry reviewItem = (HabitReviewPage.ReviewEntry) model;
                // The target index defaults to the habit index, but under filter "T" a non-empty
                // task index replaces it. Example: filter "T", habitIdx "12", taskIdx "34" gives
                // "34"; filter "H" with the same values gives "12".
                String taskIdx = taskItem.getHabitIdx();
                if ("T".equals(taskItem.getFilter()) && !HabitUtils.isEmpty(taskItem.getTaskIdx())) {
                    taskIdx = taskItem.getTaskIdx();
                }

                // With no usable index, no dialog opens; the delete dialog's reply reaches
                // onDeleteResponse through ReviewDeleteCallback.
                if (!HabitUtils.isEmpty(taskIdx)) {
                    HabitUtils.showTaskDeleteDialog(activity, reviewItem.getChildId(), reviewItem.getIdx(), taskIdx, new ReviewDeleteCallback(this));
                }
            }
        } else if (7181734 == clickType) {
            ZemCrashlyticsLog.logInfo("HABIT", "HABIT_REVIEW_CLICK_REPORT");
            if (model instanceof HabitReviewPage.ReviewEntry) {
                HabitReviewPage.ReviewEntry reviewItem = (HabitReviewPage.ReviewEntry) model;
                // Same index choice as the delete branch.
                String taskIdx = taskItem.getHabitIdx();
                if ("T".equals(taskItem.getFilter()) && !HabitUtils.isEmpty(taskItem.getTaskIdx())) {
                    taskIdx = taskItem.getTaskIdx();
                }

                if (!HabitUtils.isEmpty(taskIdx)) {
                    // The report dialog's reply reaches onReportResponse through
                    // ReviewReportCallback.
                    HabitUtils.showHabitDialog(activity, reviewItem.getChildId(), reviewItem.getIdx(), taskIdx, new ReviewReportCallback(this));
                }
            }
        }
    }

    @Override
    public void loadData() {
        // Without a page there is nothing to render, and the views keep their layout defaults.
        if (taskItem == null) {
            return;
        }

        taskOrderView.setText(activity.getString(StringRes.habit_category_expert_task_order, taskItem.getTaskOrder()));
        taskTitleView.setText(taskItem.getTaskTitle());

        if (!HabitUtils.isEmpty(taskItem.getHabitTitle())) {
            habitTitleView.setText(taskItem.getHabitTitle());
        } else {
            habitTitleView.setVisibility(View.GONE);
        }

        // The total review count is formatted by HabitUtils before it is placed in the count
        // string.
        countView.setText(activity.getString(StringRes.habit_task_item_review, HabitUtils.formatNumberWithComma(taskItem.getCount())));

        // The more button shows only when reviews exist and the page carries a non-empty cursor
        // for a further page; an empty list shows the empty layout instead.
        if (taskItem.getReviews() != null && taskItem.getReviews().size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            if (HabitUtils.isEmpty(taskItem.getCursor())) {
                moreButton.setVisibility(View.GONE);
            } else {
                moreButton.setVisibility(View.VISIBLE);
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);
        }
    }

    private void loadReviews() {
        String taskIdx = taskItem.getTaskIdx();
        String habitIdx;
        // Filter "H" requests by habit index, and any other filter uses the task index. Example:
        // filter "T" with taskIdx "34" sends "34".
        if (taskItem.getFilter().equals("H")) {
            habitIdx = taskItem.getHabitIdx();
        } else {
            habitIdx = taskIdx;
        }

        // The cursor sent is the one stored now; reloadReviews("") empties it to ask for the first
        // page.
        HabitRequests.requestHabitCreate(activity, getChildId(), taskItem.getFilter(), habitIdx, taskItem.getCursor(), "10", new EventListener() {
            @Override
            public void onSuccess(Object data) {
                ZemCrashlyticsLog.logInfo("HABIT", "here");
                ZemCrashlyticsLog.logInfo("HABIT", "item = " + new Gson().toJson(data));

                // Responses of any other type are only logged, and the page and list stay
                // unchanged.
                if (data instanceof HabitReviewPage) {
                    HabitReviewPage items = (HabitReviewPage) data;
                    if (taskItem != null) {
                        ZemCrashlyticsLog.logInfo("HABIT", "here");
                        // The response brings reviews and a new cursor, but the header and filter
                        // fields are copied from the current page so that loadData and later
                        // requests keep them.
                        items.setTaskIdx(taskItem.getTaskIdx());
                        items.setTaskOrder(taskItem.getTaskOrder());
                        items.setTaskTitle(taskItem.getTaskTitle());
                        items.setHabitIdx(taskItem.getHabitIdx());
                        items.setHabitTitle(taskItem.getHabitTitle());
                        items.setFilter(taskItem.getFilter());

                        if (reviewRecyclerView.getAdapter() instanceof HabitTaskReviewAdapter) {
                            HabitTaskReviewAdapter adapter = (HabitTaskReviewAdapter) reviewRecyclerView.getAdapter();
                            // The cursor checked is the one just sent. If it is empty, this was a
                            // first-page load and the list is replaced. Otherwise the new reviews
                            // are appended, and the page takes the adapter's full list, so
                            // taskItem, saved state and the activity result all hold every loaded
                            // review.
                            if (HabitUtils.isEmpty(taskItem.getCursor())) {
                                ZemCrashlyticsLog.logInfo("HABIT", "here");
                                adapter.setItems(items.getReviews());
                            } else {
                                ZemCrashlyticsLog.logInfo("HABIT", "here");
                                adapter.addItems(items.getReviews());
                                items.setReviews(adapter.getItems());
                            }
                        } else {
                            ZemCrashlyticsLog.logInfo("HABIT", "here");
                        }
                    } else {
                        ZemCrashlyticsLog.logInfo("HABIT", "here");
                    }

                    // The response page, with its own cursor, becomes the shared state; the result
                    // is reposted, and loadData refreshes the header, count and more button.
                    taskItem = items;
                    Intent intent = new Intent();
                    intent.putExtra("HABIT_TARGET_ITEM", taskItem);
                    activity.setResult(7251618, intent);
                    loadData();
                } else {
                    ZemCrashlyticsLog.logInfo("HABIT", "here");
                }
            }

            @Override
            public void onFailure(Object data) {
                // A failed load changes nothing, so the list and cursor stay as they were.
                ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
            }

            @Override
            public void onEvent(String code, Object data) {
                ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
                // On retry, the data carries the listener to reuse; the filter and cursor are read
                // again from taskItem at retry time, while the index captured at the first request
                // is kept.
                if (data instanceof EventListener) {
                    HabitRequests.requestHabitCreate(activity, getChildId(), taskItem.getFilter(), habitIdx, taskItem.getCursor(), "10", (EventListener) data);
                }
            }
        });
    }

    /**
     * Builds a submission from the clicked entry's idx and child id plus the fetched review, then
     * opens the result dialog; the dialog's reply goes to updateReview through ReviewSaveCallback.
     */
    private void onReviewSaved(HabitReviewPage.ReviewEntry reviewItem, Object data) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");

        if (data instanceof HabitReview) {
            HabitReview review = (HabitReview) data;
            HabitReviewSubmit submit = new HabitReviewSubmit();
            submit.setIdx(reviewItem.getIdx());
            submit.setChildId(reviewItem.getChildId());
            // Uses the habit index, falling back to the task index when it is empty. Example:
            // habitIdx "" and taskIdx "34" submits "34".
            if (HabitUtils.isEmpty(taskItem.getHabitIdx())) {
                submit.setHabitIdx(taskItem.getTaskIdx());
            } else {
                submit.setHabitIdx(taskItem.getHabitIdx());
            }

            submit.setHabitNetReview(review);

            HabitUtils.showHabitResultDialog(activity, review, submit, true, new ReviewSaveCallback(this, reviewItem));
        }
    }

    /**
     * Copies only the comment from the returned review onto the clicked entry and asks the adapter
     * to refresh that entry, without reloading the list.
     */
    private void updateReview(HabitReviewPage.ReviewEntry reviewItem, Object data) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        if (data instanceof HabitReview) {
            if (reviewRecyclerView.getAdapter() instanceof HabitTaskReviewAdapter) {
                HabitTaskReviewAdapter adapter = (HabitTaskReviewAdapter) reviewRecyclerView.getAdapter();
                HabitReview review = (HabitReview) data;
                reviewItem.setComment(review.getComment());
                ZemCrashlyticsLog.logInfo("HABIT", "here = " + reviewItem.getComment());
                adapter.updateItem(reviewItem);
            }
        }
    }

    /**
     * After a delete, the cursor is cleared and the first page reloaded, so the list is replaced
     * rather than appended to.
     */
    private void onDeleteResponse(Object data) {
        if (data instanceof BaseResponse) {
            BaseResponse result = (BaseResponse) data;
            ZemCrashlyticsLog.logInfo("HABIT", "OnResponse = " + new Gson().toJson(result));
            UiHelper.showShortToastRes(activity, StringRes.habit_task_review_dialog_delete_complete);
            reloadReviews("");
        }
    }

    /**
     * After a report, the first page is reloaded in the same way as after a delete.
     */
    private void onReportResponse(Object data) {
        if (data instanceof BaseResponse) {
            BaseResponse result = (BaseResponse) data;
            ZemCrashlyticsLog.logInfo("HABIT", "OnResponse = " + new Gson().toJson(result));
            UiHelper.showShortToastRes(activity, StringRes.habit_error_task_review_report_toast);
            reloadReviews("");
        }
    }

    /**
     * The cursor set here decides replace versus append in loadReviews; an empty string forces a
     * first-page reload. This mutates taskItem, so it needs a page to be present.
     */
    public void reloadReviews(String cursor) {
        taskItem.setCursor(cursor);
        loadReviews();
    }

    /**
     * Static bridges let the callback classes reach private handlers: dispatchEditResponse runs
     * updateReview, and dispatchSaveResponse runs onReviewSaved.
     */
    public static void dispatchReviewClick(ReviewTaskFragment fragment, View view, int position, Object model, int clickType) {
        fragment.onReviewClick(view, position, model, clickType);
    }

    public static void dispatchDeleteResponse(ReviewTaskFragment fragment, Object data) {
        fragment.onDeleteResponse(data);
    }

    public static void dispatchEditResponse(ReviewTaskFragment fragment, HabitReviewPage.ReviewEntry reviewItem, Object data) {
        fragment.updateReview(reviewItem, data);
    }

    public static void dispatchReportResponse(ReviewTaskFragment fragment, Object data) {
        fragment.onReportResponse(data);
    }

    public static void dispatchSaveResponse(ReviewTaskFragment fragment, HabitReviewPage.ReviewEntry reviewItem, Object data) {
        fragment.onReviewSaved(reviewItem, data);
    }

    /**
     * Package-level accessors; setTaskItem swaps the page without touching any view, and loadData
     * is what redraws from it.
     */
    static HabitReviewPage getTaskItem(ReviewTaskFragment fragment) {
        return fragment.taskItem;
    }

    static RecyclerView getReviewRecyclerView(ReviewTaskFragment fragment) {
        return fragment.reviewRecyclerView;
    }

    static void setTaskItem(ReviewTaskFragment fragment, HabitReviewPage page) {
        fragment.taskItem = page;
    }

    static void dispatchMoreClick(ReviewTaskFragment fragment) {
        fragment.loadReviews();
    }
}
