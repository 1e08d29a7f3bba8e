/*
 * Binds a list of HabitDetail.HabitTask items into expandable RecyclerView rows. Each row has an
 * add list of habits, a tip, and, in test mode, a grade and review section. onBindViewHolder fills
 * the fixed text, builds the add list through setupReviewFilter, and calls bindReviewSection when
 * HabitUtils.isTestMode is set; bindReviewSection attaches fresh grade and review adapters before
 * filling them. Each task's selectedReview is state shared with the filter listeners in this
 * package: -1 selects the task totals, and 0 and up selects one habit. Those listeners change it
 * and redraw the row through the static refresh helpers, while clicks go to the ItemClickListener
 * given at construction.
 */
package app.habit4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.network.params.habit.HabitDetail;
import com.skt.lib_commonmodule.network.params.habit.HabitListResponse;
import com.skt.lib_commonmodule.network.params.habit.HabitReviewPage;
import com.skt.lib_commonmodule.ui.common.CommonTxtSubBtnConfirm;
import com.skt.lib_commonmodule.ui.common.observablescrollview.ObservableRecyclerView;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.habit.common.opensource.view.rajivnarayana.DrawableAlignedButton;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;

import habit.dialog.HabitTipDialog;

import java.util.ArrayList;

import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;

import util2.ZemCrashlyticsLog;

import ui.callback.ItemClickListener;

/**
 * Holds one list reference and a flag, fixed at construction, that chooses the parent or child
 * wording of every row's add button.
 */
public class HabitCategoryTaskAdapter extends RecyclerView.Adapter<HabitCategoryTaskAdapter.TaskViewHolder> {
    /**
     * Package-visible so the filter listener classes log under the same tag.
     */
    static final String TAG = "HABIT";

    /**
     * Starts empty so getItemCount is 0 before setItems. setItems may replace it with null, which
     * getItemCount and the bind and update guards treat as an empty list.
     */
    private ArrayList<HabitDetail.HabitTask> items = new ArrayList<>();
    private final ItemClickListener listener;
    /**
     * Never changes after construction; it is handed to every new holder to pick the add button
     * label.
     */
    private final boolean isParent;

    public HabitCategoryTaskAdapter(
            final boolean isParent,
            final ItemClickListener listener
    ) {
        this.isParent = isParent;
        this.listener = listener;
    }

    /**
     * Looks up each child view of one row once by id, so each later bind only calls setters on
     * these cached views.
     */
    protected static class TaskViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout taskWrap;
        private final AppCompatTextView orderText;
        private final AppCompatTextView titleText;

        private final AppCompatImageView childCountIcon;
        private final AppCompatTextView childCountText;

        private final AppCompatTextView dateText;
        private final ConstraintLayout contentsLayout;
        private final AppCompatTextView titleDescText;
        private final ObservableRecyclerView addRecycler;
        private final CommonTxtSubBtnConfirm addButton;
        private final AppCompatTextView tipText;
        private final AppCompatImageView tipArrow;
        private final AppCompatTextView tipMessage;
        private final ConstraintLayout reviewLayout;
        private final AppCompatTextView gradeTitle;
        private final ConstraintLayout reviewFilterLayout;
        private final AppCompatImageView reviewFilterIcon;
        private final AppCompatTextView reviewFilterText;
        private final AppCompatTextView gradeText;
        private final ObservableRecyclerView gradeRecycler;
        private final ConstraintLayout gradeEmptyLayout;
        private final AppCompatTextView reviewText;
        private final AppCompatImageView reviewArrow;
        private final ObservableRecyclerView reviewRecycler;
        private final ConstraintLayout reviewEmptyLayout;
        private final DrawableAlignedButton detailCloseButton;
        private final AppCompatTextView addText;
        private final AppCompatTextView cycleMessageText;

        public TaskViewHolder(final View itemView, boolean asParent) {
            super(itemView);

            this.taskWrap = itemView.findViewById(ViewIds.cl_habit_task_item_wrap);
            this.orderText = itemView.findViewById(ViewIds.tv_habit_task_item_order);
            this.titleText = itemView.findViewById(ViewIds.tv_habit_task_item_title);

            this.childCountIcon = itemView.findViewById(ViewIds.iv_habit_task_item_child_count);
            this.childCountText = itemView.findViewById(ViewIds.tv_habit_task_item_child_count);

            this.dateText = itemView.findViewById(ViewIds.tv_habit_task_item_date);
            this.contentsLayout = itemView.findViewById(ViewIds.cl_habit_task_item_contents);

            this.titleDescText = itemView.findViewById(ViewIds.tv_habit_task_item_title_description);
            this.addRecycler = itemView.findViewById(ViewIds.habit_task_item_add_recycler_view);
            this.addButton = itemView.findViewById(ViewIds.btn_habit_task_item_add);

            this.tipText = itemView.findViewById(ViewIds.tv_habit_task_item_tip);
            this.tipArrow = itemView.findViewById(ViewIds.iv_habit_task_item_tip_arrow);
            this.tipMessage = itemView.findViewById(ViewIds.tv_habit_task_item_tip_message);

            this.reviewLayout = itemView.findViewById(ViewIds.cl_habit_task_item_review);

            this.gradeTitle = itemView.findViewById(ViewIds.tv_habit_task_item_grade_review_title);


            this.reviewFilterLayout = itemView.findViewById(ViewIds.cl_habit_task_item_review_filter);
            this.reviewFilterIcon = itemView.findViewById(ViewIds.iv_habit_task_item_review_filter);
            this.reviewFilterText = itemView.findViewById(ViewIds.tv_habit_task_item_review_filter);


            this.gradeText = itemView.findViewById(ViewIds.tv_habit_task_item_grade);
            this.gradeRecycler = itemView.findViewById(ViewIds.habit_task_item_grade_recycler_view);
            this.gradeEmptyLayout = itemView.findViewById(ViewIds.cl_habit_task_item_review_grade_empty);

            this.reviewText = itemView.findViewById(ViewIds.tv_habit_task_item_review);
            this.reviewArrow = itemView.findViewById(ViewIds.iv_habit_task_item_review_arrow);
            this.reviewRecycler = itemView.findViewById(ViewIds.habit_task_item_review_recycler_view);
            this.reviewEmptyLayout = itemView.findViewById(ViewIds.cl_habit_task_item_review_empty);

            this.detailCloseButton = itemView.findViewById(ViewIds.btn_habit_task_item_detail_close);

            this.addText = itemView.findViewById(ViewIds.tv_habit_task_item_add);
            this.cycleMessageText = itemView.findViewById(ViewIds.tv_habit_task_item_cycle_message);

            // Set once here rather than on each bind, because the label depends only on the
            // adapter-wide flag and not on the task.
            this.applyAddButtonText(asParent);

        }

        /**
         * false gives the child label and true gives the parent label.
         */
        private void applyAddButtonText(boolean asParent) {
            int resId;
            if (!asParent) {
                resId = StringRes.habit_task_item_add_child_btn;
            } else {
                resId = StringRes.habit_task_item_add_parent_btn;
            }

            this.addButton.setText(resId);
        }
    }

    /**
     * Keeps the caller's list object itself, with no copy, and redraws every row because no diff
     * is computed.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(ArrayList<HabitDetail.HabitTask> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * Replaces one task and redraws only that row. A null list or a position outside 0..size-1 is
     * ignored; for example, position 5 on a 5-item list does nothing.
     */
    public void updateItem(int position, HabitDetail.HabitTask task) {
        if (items != null && position >= 0 && position < items.size()) {
            ZemCrashlyticsLog.logInfo(TAG, "notifyItemChanged");
            items.set(position, task);
            this.notifyItemChanged(position);
        }
    }

    /**
     * Inflates without attaching (false) because RecyclerView adds the row itself; isParent is
     * passed on for the add button text.
     */
    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(
                LayoutRes.recycler_view_habit_category_task_item,
                parent,
                false
        );

        return new TaskViewHolder(view, isParent);
    }

    @Override
    public void onBindViewHolder(@NonNull final TaskViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Skips binding when the list is null or shorter than position; a skipped row keeps
        // whatever its recycled views showed before.
        if (items != null && position < items.size()) {
            final Context context = holder.itemView.getContext();

            final HabitDetail.HabitTask habit = items.get(position);

            holder.orderText.setText(context.getString(StringRes.habit_category_expert_task_order, habit.getOrder()));
            holder.titleText.setText(habit.getTitle());

            holder.childCountText.setText(context.getString(
                    StringRes.habit_category_task_program_child_count,
                    HabitUtils.formatNumberWithComma(habit.getTaskChildCount())
            ));

            // The date shown is today's date from HabitUtils, not a date taken from the task.
            holder.dateText.setText(context.getString(
                    StringRes.habit_category_task_program_child_count_date,
                    HabitUtils.getTodayDottedDate()
            ));

            holder.titleDescText.setText(habit.getTitleDescription());

            // Rebuilds the add list and add button for this task on every bind, because a recycled
            // holder may still carry another task's adapter and click action.
            this.setupReviewFilter(holder, position, habit);

            holder.tipMessage.setText(habit.getTip());

            // The listener is replaced on each bind so the dialog uses this task's tip title and
            // image. Both dialog callbacks only log.
            holder.tipArrow.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    ZemCrashlyticsLog.logInfo(TAG, "ivTipArrow");
                    HabitTipDialog dialog = new HabitTipDialog(context, habit.getTipTitle(), habit.getTipImage(), new HabitTipDialog.TipCallback() {
                        @Override
                        public void onDismiss() {
                            ZemCrashlyticsLog.logInfo(TAG, "onCancel");
                        }

                        @Override
                        public void onDetail() {
                            ZemCrashlyticsLog.logInfo(TAG, "onConfirm");
                        }
                    });
                    dialog.show();
                }
            });

            // The arrow's only action opens the image dialog, so it is hidden when the task has no
            // tip image.
            if (HabitUtils.isEmpty(habit.getTipImage())) {
                holder.tipArrow.setVisibility(View.GONE);
            } else {
                holder.tipArrow.setVisibility(View.VISIBLE);
            }

            // Test mode uses the parent tip wording and shows and rebuilds the review section.
            // Otherwise the child wording is used and the review section is hidden without
            // touching its adapters.
            if (HabitUtils.isTestMode) {
                holder.tipText.setText(context.getString(StringRes.habit_task_item_tip_parent));
                holder.reviewLayout.setVisibility(View.VISIBLE);

                this.bindReviewSection(holder, position, habit);
            } else {
                holder.tipText.setText(context.getString(StringRes.habit_task_item_tip_child));
                holder.reviewLayout.setVisibility(View.GONE);
            }


            // Must run before the toggleReviewPanel call below, which reads this selected state to
            // decide whether to draw the panel open or closed.
            holder.detailCloseButton.setSelected(habit.isOpen());
            holder.detailCloseButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    ZemCrashlyticsLog.logInfo(TAG, "btnDetailClose");

                    // With isClick true, toggleReviewPanel flips the selected state. The new state
                    // is then saved in the task so a rebind restores it; for example, clicking a
                    // closed panel opens it and sets isOpen to true.
                    if (view instanceof DrawableAlignedButton) {
                        toggleReviewPanel(holder, (DrawableAlignedButton) view, habit, true);
                        habit.setOpen(holder.detailCloseButton.isSelected());
                    }
                }
            });

            holder.cycleMessageText.setText(
                    (HabitUtils.isTestMode) ?
                            context.getString(StringRes.habit_task_item_cycle_parent_message) :
                            context.getString(StringRes.habit_task_item_cycle_child_message)
            );

            // isClick false redraws the stored open or closed state without flipping it.
            this.toggleReviewPanel(holder, holder.detailCloseButton, habit, false);

            // A full task hides the add controls and makes the filter invisible. INVISIBLE, unlike
            // GONE, keeps the filter's space, so views constrained to it do not move. The add
            // list's top margin is 24dp when the task is full and 15dp otherwise.
            if (habit.isFull()) {
                holder.addButton.setVisibility(View.GONE);
                holder.addText.setVisibility(View.GONE);
                holder.cycleMessageText.setVisibility(View.GONE);
                holder.reviewFilterLayout.setBackground(null);

                holder.reviewFilterLayout.setVisibility(View.INVISIBLE);
                holder.reviewFilterIcon.setVisibility(View.INVISIBLE);
                holder.reviewFilterText.setVisibility(View.INVISIBLE);
                ((ConstraintLayout.LayoutParams) holder.addRecycler.getLayoutParams()).topMargin = DimenUtil.getPixelDimen(context, DimenRes.dp_24);
            } else {
                holder.addButton.setVisibility(View.VISIBLE);
                holder.addText.setVisibility(View.VISIBLE);
                holder.cycleMessageText.setVisibility(View.VISIBLE);
                holder.reviewFilterLayout.setBackgroundResource(DrawableRes.com_radius10_ffffff_border_19000000);

                holder.reviewFilterLayout.setVisibility(View.VISIBLE);
                holder.reviewFilterIcon.setVisibility(View.VISIBLE);
                holder.reviewFilterText.setVisibility(View.VISIBLE);
                ((ConstraintLayout.LayoutParams) holder.addRecycler.getLayoutParams()).topMargin = DimenUtil.getPixelDimen(context, DimenRes.dp_15);
            }
        }
    }

    /**
     * The setup calls must come before the update calls, because the update methods fill a
     * recycler only when its adapter is a GradeAdapter or HabitTaskReviewAdapter. The title runs
     * last and re-anchors the grade text inside the same contents layout.
     */
    private void bindReviewSection(@NonNull final TaskViewHolder holder, int position, HabitDetail.HabitTask habit) {
        final Context context = holder.itemView.getContext();

        // A new listener per bind captures this holder and task, so a filter choice redraws the
        // row the dialog was opened from.
        holder.reviewFilterLayout.setOnClickListener(new ReviewFilterClickListener(this, context, habit, holder));

        this.setupGradeRecycler(holder, habit);
        this.setupReviewRecycler(holder, position, habit);
        this.updateGradeSection(holder, habit);
        this.updateReviewSection(holder, habit);
        this.bindReviewTitle(holder, habit);

        holder.reviewArrow.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                ZemCrashlyticsLog.logInfo(TAG, "ivReviewArrow");
                if (listener != null) {
                    // With selectedReview -1, the whole task is sent with position -1. Otherwise
                    // the selected habit is sent with its index. Each branch passes its own menu
                    // id so the receiver can tell the two cases apart.
                    if (-1 == habit.getSelectedReview()) {
                        listener.onItemClick(view, habit.getSelectedReview(), habit, 6261000);
                    } else {
                        listener.onItemClick(view, habit.getSelectedReview(), habit.getHabits().get(habit.getSelectedReview()), 7151746);
                    }
                }
            }
        });
    }

    /**
     * Builds the add list: a new HabitTaskAddAdapter for this task's habits, its item spacing, and
     * the add button's enabled state and click action.
     */
    private void setupReviewFilter(@NonNull final TaskViewHolder holder, int position, HabitDetail.HabitTask habit) {
        final Context context = holder.itemView.getContext();

        final HabitTaskAddAdapter taskAddAdapter = new HabitTaskAddAdapter(new ItemClickListener() {
            @Override
            public void onItemClick(View rootView, int position, Object item, int menuId) {
                ZemCrashlyticsLog.logInfo(TAG, "itemPosition =" + position);
                // Only HabitTaskProgress items are forwarded, with a null view and the inner list
                // position rather than the row position.
                if (null != listener && (item instanceof HabitDetail.HabitTask.HabitTaskProgress)) {
                    listener.onItemClick(null, position, item, menuId);
                }
            }
        }, habit.getIdx(), habit.isFull());
        holder.addRecycler.setAdapter(taskAddAdapter);
        holder.addRecycler.setHasFixedSize(true);
        holder.addRecycler.setLayoutManager(new LinearLayoutManager(context));

        // Removes the decoration added by an earlier bind, so spacing is not stacked each time the
        // holder is reused.
        for (int i = 0; i < holder.addRecycler.getItemDecorationCount(); i++) {
            holder.addRecycler.removeItemDecorationAt(i);
        }

        holder.addRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Adds a 15dp gap below every item except the last. With 3 habits, items 0 and 1
                // get the gap and item 2 gets none.
                if (position != state.getItemCount() - 1)
                    outRect.bottom = DimenUtil.getPixelDimen(context, DimenRes.dp_15);
            }
        });

        taskAddAdapter.setTasks(habit.getHabits());

        // Counts habits whose progress is the string "1". The button is disabled when that count
        // equals the list size, so it is disabled when every habit is at "1" and also for an empty
        // list (0 == 0). With 3 habits and 2 at "1", it stays enabled.
        long addedCount = 0;
        for (HabitDetail.HabitTask.HabitTaskProgress task : habit.getHabits()) {
            if ("1".equals(task.getProgress())) addedCount++;
        }

        holder.addButton.setEnabled(!(habit.getHabits().size() == addedCount));
        holder.addButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Collects only checked habits into a new request. If none are checked, a popup is
                // shown instead of calling the listener: a plain OK popup in test mode, and a
                // popup with its own button label otherwise.
                HabitListResponse postReqTask = new HabitListResponse(new ArrayList<>());

                for (HabitDetail.HabitTask.HabitTaskProgress item : habit.getHabits()) {
                    if (item.isChecked()) {
                        postReqTask.getHabits().add(new HabitListResponse.HabitItem(item.getHabitDataAdd()));
                    }
                }

                if (postReqTask.getHabits().size() == 0) {
                    if (HabitUtils.isTestMode) {
                        HabitUtils.showOkPopup(context, StringRes.habit_task_item_add_message, false);
                    } else {
                        HabitUtils.showPopupWithButton(context, StringRes.habit_task_item_add_message, StringRes.habit_task_item_add_message_child_ok, false);
                    }
                } else {
                    if (listener != null) {
                        // position is the row position captured when this row was bound.
                        listener.onItemClick(null, position, postReqTask, 6281441);
                    }
                }
            }
        });
    }

    /**
     * Positions the detail button and shows or hides the contents panel. With isClick false, it
     * redraws the button's current selected state; with isClick true, it flips that state first.
     * When open, the button sits 24dp below the contents and the panel is visible. When closed, it
     * sits 10dp below the child count icon and the panel is GONE.
     */
    private void toggleReviewPanel(TaskViewHolder holder, DrawableAlignedButton view, HabitDetail.HabitTask habit, boolean isClick) {
        final Context context = holder.itemView.getContext();

        // Cloning taskWrap keeps its other constraints, so only the button's top link changes when
        // the set is applied.
        ConstraintSet constraintSet = new ConstraintSet();
        int visibility = View.VISIBLE;
        constraintSet.clone(holder.taskWrap);
        ZemCrashlyticsLog.logInfo(TAG, "here = " + view.isSelected());

        // There are four cases. Selected and not clicked stays open; selected and clicked closes;
        // unselected and clicked opens; unselected and not clicked stays closed.
        if (view.isSelected()) {
            if (!isClick) {
                ZemCrashlyticsLog.logInfo(TAG, "here");
                constraintSet.connect(view.getId(), ConstraintSet.TOP, holder.contentsLayout.getId(), ConstraintSet.BOTTOM, DimenUtil.getPixelDimen(context, DimenRes.dp_24));
            } else {
                ZemCrashlyticsLog.logInfo(TAG, "click");
                view.setSelected(false);
                constraintSet.connect(view.getId(), ConstraintSet.TOP, holder.childCountIcon.getId(), ConstraintSet.BOTTOM, DimenUtil.getPixelDimen(context, DimenRes.dp_10));
                visibility = View.GONE;

            }
        } else {
            if (isClick) {
                ZemCrashlyticsLog.logInfo(TAG, "click");
                view.setSelected(true);
                constraintSet.connect(view.getId(), ConstraintSet.TOP, holder.contentsLayout.getId(), ConstraintSet.BOTTOM, DimenUtil.getPixelDimen(context, DimenRes.dp_24));
            } else {
                ZemCrashlyticsLog.logInfo(TAG, "here");
                constraintSet.connect(view.getId(), ConstraintSet.TOP, holder.childCountIcon.getId(), ConstraintSet.BOTTOM, DimenUtil.getPixelDimen(context, DimenRes.dp_10));
                visibility = View.GONE;

            }
        }

        // Apply the changes to the taskWrap
        constraintSet.applyTo(holder.taskWrap);
        holder.contentsLayout.setVisibility(visibility);

        // The label follows the final visibility: the close text when the panel is open, and the
        // detail text when it is closed.
        if (visibility == View.VISIBLE) {
            view.setText(StringRes.popup_alert_close);
        } else {
            view.setText(StringRes.habit_detail_view);
        }

    }

    /**
     * Sets the filter label and width, the counts and the grade title from selectedReview. For -1,
     * it shows task totals and anchors the grade text under the filter. For an in-range index, it
     * shows that habit's counts and title and anchors the grade text under the title. Any other
     * value leaves the views unchanged.
     */
    private void bindReviewTitle(TaskViewHolder holder, HabitDetail.HabitTask habit) {
        final Context context = holder.itemView.getContext();
        ZemCrashlyticsLog.logInfo(TAG, "getSelectedReview = " + habit.getSelectedReview());
        if (-1 == habit.getSelectedReview()) {
            ZemCrashlyticsLog.logInfo(TAG, "HABIT_FILTER_TASK");

            // gradeTitle is GONE in this branch, so the grade text hangs from the filter layout
            // instead.
            constrainBelow(holder, holder.reviewFilterLayout.getId(), DimenRes.dp_14);

            holder.reviewFilterLayout.getLayoutParams().width = DimenUtil.getPixelDimen(context, DimenRes.dp_113);
            holder.reviewFilterText.setText(StringRes.habit_task_item_review_filter_task);

            holder.gradeTitle.setVisibility(View.GONE);
            holder.gradeText.setText(context.getString(StringRes.habit_task_item_grade, HabitUtils.formatNumberWithComma(habit.getTotalGradeCount())));
            holder.reviewText.setText(context.getString(StringRes.habit_task_item_review, HabitUtils.formatNumberWithComma(habit.getTotalReviewCount())));
        } else if ((0 <= habit.getSelectedReview()) && (habit.getSelectedReview() < habit.getHabits().size())) {
            final HabitDetail.HabitTask.HabitTaskProgress progress =
                    habit.getHabits().get(habit.getSelectedReview());


            // The habit filter label uses a width of 103dp, against 113dp for the task filter
            // label.
            holder.reviewFilterLayout.getLayoutParams().width = DimenUtil.getPixelDimen(context, DimenRes.dp_103);
            holder.reviewFilterText.setText(StringRes.habit_task_item_review_filter_habit);


            holder.gradeText.setText(context.getString(StringRes.habit_task_item_grade, HabitUtils.formatNumberWithComma(progress.getGradeCount())));

            holder.reviewText.setText(context.getString(StringRes.habit_task_item_review, HabitUtils.formatNumberWithComma(progress.getReviewCount())));
            ZemCrashlyticsLog.logInfo(TAG, "getTitle = " + progress.getTitle());
            holder.gradeTitle.setVisibility(View.VISIBLE);
            holder.gradeTitle.setText(progress.getTitle());

            // Runs after gradeTitle is made visible, so the grade text sits 14dp below the title.
            constrainBelow(holder, holder.gradeTitle.getId(), DimenRes.dp_14);
        }
    }

    /**
     * Re-anchors the grade text's top to the bottom of targetId inside contentsLayout, using the
     * given dimension resource as the margin. The old top link is cleared first so only one top
     * constraint remains.
     */
    private void constrainBelow(TaskViewHolder holder, int targetId, int dimen) {
        final Context context = holder.itemView.getContext();

        ConstraintSet gradeConstraintSet = new ConstraintSet();
        gradeConstraintSet.clone(holder.contentsLayout);

        gradeConstraintSet.clear(holder.gradeText.getId(), ConstraintSet.TOP);

        gradeConstraintSet.connect(
                holder.gradeText.getId(),
                ConstraintSet.TOP,
                targetId,
                ConstraintSet.BOTTOM
        );

        gradeConstraintSet.setMargin(
                holder.gradeText.getId(),
                ConstraintSet.TOP,
                DimenUtil.getPixelDimen(context, dimen)
        );

        holder.contentsLayout.setConstraintSet(gradeConstraintSet);

        gradeConstraintSet.applyTo(holder.contentsLayout);
    }

    /**
     * Attaches a new GradeAdapter to the grade list on every bind; its item clicks are only
     * logged. Unlike the other setup methods, this one is public.
     */
    public void setupGradeRecycler(@NonNull final TaskViewHolder holder, HabitDetail.HabitTask habit) {
        final Context context = holder.itemView.getContext();
        final GradeAdapter gradeAdapter = new GradeAdapter(new ItemClickListener() {
            @Override
            public void onItemClick(View rootView, int position, Object item, int menuId) {
                ZemCrashlyticsLog.logInfo(TAG, "itemPosition =" + position);
            }
        });

        holder.gradeRecycler.setAdapter(gradeAdapter);
        holder.gradeRecycler.setHasFixedSize(true);
        holder.gradeRecycler.setLayoutManager(new LinearLayoutManager(context));

        for (int i = 0; i < holder.gradeRecycler.getItemDecorationCount(); i++) {
            holder.gradeRecycler.removeItemDecorationAt(i);
        }

        holder.gradeRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Adds a 10dp gap below every grade item except the last.
                if (position != state.getItemCount() - 1)
                    outRect.bottom = DimenUtil.getPixelDimen(context, DimenRes.dp_10);
            }
        });
    }

    /**
     * Fills the grade list from the task totals (-1) or from the selected habit. It then switches
     * between the list and its empty layout and hangs the review heading 24dp below whichever is
     * shown. An out-of-range selection skips the refill but still redoes visibility and anchoring
     * for the current contents.
     */
    private void updateGradeSection(TaskViewHolder holder, HabitDetail.HabitTask habit) {
        final Context context = holder.itemView.getContext();
        ZemCrashlyticsLog.logInfo(TAG, "select = " + habit.getSelectedReview());
        if (-1 == habit.getSelectedReview()) {
            setGradeItems(holder, habit.getTotalGrades(), habit.getTotalGradeCount());
        } else if ((0 <= habit.getSelectedReview()) && (habit.getSelectedReview() < habit.getHabits().size())) {
            final HabitDetail.HabitTask.HabitTaskProgress progress = habit.getHabits().get(habit.getSelectedReview());
            setGradeItems(holder, progress.getGrades(), progress.getGradeCount());
        }

        if (holder.gradeRecycler.getAdapter() instanceof GradeAdapter) {
            final GradeAdapter gradeAdapter = (GradeAdapter) holder.gradeRecycler.getAdapter();

            // The anchor starts at the list and moves to the empty layout when there are no
            // grades, so the review heading follows the view that is actually shown.
            int anchorViewId = holder.gradeRecycler.getId();
            int marginDimen = DimenRes.dp_24;

            if (gradeAdapter.getItemCount() > 0) {
                holder.gradeRecycler.setVisibility(View.VISIBLE);
                holder.gradeEmptyLayout.setVisibility(View.GONE);
            } else {
                holder.gradeRecycler.setVisibility(View.GONE);
                holder.gradeEmptyLayout.setVisibility(View.VISIBLE);

                anchorViewId = holder.gradeEmptyLayout.getId();
            }

            ConstraintSet reviewConstraintSet = new ConstraintSet();
            reviewConstraintSet.clone(holder.contentsLayout);
            reviewConstraintSet.clear(holder.reviewText.getId(), ConstraintSet.TOP);
            reviewConstraintSet.connect(
                    holder.reviewText.getId(),
                    ConstraintSet.TOP,
                    anchorViewId,
                    ConstraintSet.BOTTOM
            );

            reviewConstraintSet.setMargin(
                    holder.reviewText.getId(),
                    ConstraintSet.TOP,
                    DimenUtil.getPixelDimen(context, marginDimen)
            );

            reviewConstraintSet.applyTo(holder.contentsLayout);
        }
    }

    /**
     * Attaches a new HabitTaskReviewAdapter whose clicks map a review back to its habit. It finds
     * the habit whose idx equals the entry's habit idx, stamps it with the task idx and review
     * idx, and forwards it. An entry with no matching habit is not forwarded.
     */
    private void setupReviewRecycler(@NonNull final TaskViewHolder holder, int position, HabitDetail.HabitTask habit) {
        final Context context = holder.itemView.getContext();
        final HabitTaskReviewAdapter reviewAdapter = new HabitTaskReviewAdapter(new ItemClickListener() {
            @Override
            public void onItemClick(View rootView, int clickPosition, Object item, int menuId) {
                ZemCrashlyticsLog.logInfo(TAG, "itemPosition =" + clickPosition);
                if ((item instanceof HabitReviewPage.ReviewEntry) && (listener != null)) {
                    final HabitReviewPage.ReviewEntry readReq = (HabitReviewPage.ReviewEntry) item;

                    HabitDetail.HabitTask.HabitTaskProgress progress = null;
                    for (HabitDetail.HabitTask.HabitTaskProgress task : habit.getHabits()) {
                        if (task.getIdx().equals(readReq.getHabitIdx())) {
                            progress = task;
                            break;
                        }
                    }

                    if (progress != null) {
                        progress.setTaskIdx(habit.getIdx());
                        progress.setReviewIdx(readReq.getIdx());

                        // position is the outer row position captured at bind, not clickPosition.
                        listener.onItemClick(rootView, position, progress, menuId);
                    }
                }
            }
        }, false);
        holder.reviewRecycler.setAdapter(reviewAdapter);
        holder.reviewRecycler.setHasFixedSize(true);
        holder.reviewRecycler.setLayoutManager(new LinearLayoutManager(context));

        for (int i = 0; i < holder.reviewRecycler.getItemDecorationCount(); i++) {
            holder.reviewRecycler.removeItemDecorationAt(i);
        }

        holder.reviewRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Adds a 20dp gap below every review except the last.
                if (position != state.getItemCount() - 1)
                    outRect.bottom = DimenUtil.getPixelDimen(context, DimenRes.dp_20);
            }
        });

    }

    /**
     * Uses the same source choice as updateGradeSection, then switches between the review list and
     * its empty layout by item count. No anchoring changes here.
     */
    private void updateReviewSection(TaskViewHolder holder, HabitDetail.HabitTask habit) {
        if (-1 == habit.getSelectedReview()) {
            setReviewItems(holder, habit.getTotalReviews(), habit.getTotalReviewCount());
        } else if ((0 <= habit.getSelectedReview()) && (habit.getSelectedReview() < habit.getHabits().size())) {
            final HabitDetail.HabitTask.HabitTaskProgress progress = habit.getHabits().get(habit.getSelectedReview());
            setReviewItems(holder, progress.getReviews(), progress.getReviewCount());
        }

        if (holder.reviewRecycler.getAdapter() instanceof HabitTaskReviewAdapter) {
            final HabitTaskReviewAdapter reviewAdapter = (HabitTaskReviewAdapter) holder.reviewRecycler.getAdapter();

            if (reviewAdapter.getItemCount() > 0) {
                holder.reviewRecycler.setVisibility(View.VISIBLE);
                holder.reviewEmptyLayout.setVisibility(View.GONE);
            } else {
                holder.reviewRecycler.setVisibility(View.GONE);
                holder.reviewEmptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null list becomes empty, so the adapter is still updated and the empty layout can show.
     * Nothing happens unless the grade list's adapter is a GradeAdapter.
     */
    private void setGradeItems(final TaskViewHolder holder, ArrayList<HabitDetail.HabitTask.HabitTaskProgress.HabitGrade> items, long totalCount) {
        if (items == null) {
            items = new ArrayList<>();
        }

        if (holder.gradeRecycler.getAdapter() instanceof GradeAdapter) {
            ((GradeAdapter) holder.gradeRecycler.getAdapter()).setGrades(items, totalCount);
        }
    }

    /**
     * A null list becomes empty before it is passed to a HabitTaskReviewAdapter.
     */
    private void setReviewItems(final TaskViewHolder holder, ArrayList<HabitReviewPage.ReviewEntry> items, long totalCount) {
        if (items == null) {
            items = new ArrayList<>();
        }

        if (holder.reviewRecycler.getAdapter() instanceof HabitTaskReviewAdapter) {
            ((HabitTaskReviewAdapter) holder.reviewRecycler.getAdapter()).setItems(items);
        }
    }

    /**
     * These package-level static helpers give the filter listener classes access to this adapter's
     * listener and private layout methods.
     */
    static ItemClickListener getListener(HabitCategoryTaskAdapter source) {
        return source.listener;
    }

    static void toggleDetail(HabitCategoryTaskAdapter source, TaskViewHolder holder, DrawableAlignedButton view, HabitDetail.HabitTask habit, boolean isClick) {
        source.toggleReviewPanel(holder, view, habit, isClick);
    }

    /**
     * Each refresh helper reruns one private step on a holder that is already bound, as
     * ReviewFilterSelectListener does after a filter change.
     */
    static void refreshReviewTitle(HabitCategoryTaskAdapter source, TaskViewHolder holder, HabitDetail.HabitTask habit) {
        source.bindReviewTitle(holder, habit);
    }

    static void refreshGradeSection(HabitCategoryTaskAdapter source, TaskViewHolder holder, HabitDetail.HabitTask habit) {
        source.updateGradeSection(holder, habit);
    }

    static void refreshReviewSection(HabitCategoryTaskAdapter source, TaskViewHolder holder, HabitDetail.HabitTask habit) {
        source.updateReviewSection(holder, habit);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }
}
