/*
 * Shows a paged list of review entries in a RecyclerView. Each row has a grade icon, name, child
 * info, date and comment, plus edit, delete and report buttons whose visibility depends on whether
 * the entry's parent id matches the signed-in id. Pages arrive through setItems and addItems,
 * which keep a set of seen idx values so that later pages append only new entries, and updateItem
 * swaps one entry in place. Rows bind in one of two modes fixed at construction: editable mode
 * shows an expandable comment whose expanded state is written back into the entry, and the other
 * mode shows plain comment text. Button taps go to the supplied listener with a fixed code per
 * button.
 */
package app.habit4;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;

import com.skt.lib_commonmodule.network.params.habit.HabitReviewPage;
import com.skt.lib_commonmodule.ui.common.CommonTxtSubBtnCancel;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.common.view.ReadMoreView;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;

import ui.callback.ItemClickListener;
import util2.AppSettings;
import util2.ZemCrashlyticsLog;

public class HabitTaskReviewAdapter extends ListAdapter<HabitReviewPage.ReviewEntry, HabitTaskReviewAdapter.ViewHolder> {
    /**
     * Rows are matched by idx, so an entry whose fields change but whose idx stays the same is
     * redrawn in place instead of being removed and reinserted; contents are compared through the
     * entry's own equals.
     */
    public static final DiffUtil.ItemCallback<HabitReviewPage.ReviewEntry> diffCallback = new DiffUtil.ItemCallback<>() {
        @Override
        public boolean areContentsTheSame(@NonNull HabitReviewPage.ReviewEntry oldItem, @NonNull HabitReviewPage.ReviewEntry newItem) {
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(@NonNull HabitReviewPage.ReviewEntry oldItem, @NonNull HabitReviewPage.ReviewEntry newItem) {
            return oldItem.getIdx().equals(newItem.getIdx());
        }
    };

    private final ItemClickListener clickListener;
    private final boolean editable;
    /**
     * Signed-in id, read from settings when a row view is created; onBindViewHolder compares each
     * entry's parent id against it.
     */
    private String userId;

    /**
     * Idx values already in the list: addItems checks it to drop entries it has already seen, and
     * setItems resets it to the values of the new page.
     */
    private final HashSet<String> addedIdxs = new HashSet<>();

    public HabitTaskReviewAdapter(ItemClickListener listener, boolean editable) {
        super(diffCallback);
        clickListener = listener;
        this.editable = editable;
    }

    /**
     * Appends a further page. When the list is empty it defers to setItems, which also resets the
     * seen set. Otherwise it copies the current list, appends only entries whose idx is not yet
     * seen, logs the merged list as JSON and submits the copy. Example: with idx 1 and 2 shown and
     * a page holding 2 and 3, only 3 is appended, giving 1, 2, 3. A null page is logged and
     * ignored.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void addItems(ArrayList<HabitReviewPage.ReviewEntry> items) {
        if (items == null) {
            ZemCrashlyticsLog.logInfo("HABIT", "here");
            return;
        }

        if (getItemCount() == 0) {
            setItems(items);
        } else {
            // The list held by ListAdapter cannot be modified, so a copy is built, extended and
            // submitted as a new list.
            ArrayList<HabitReviewPage.ReviewEntry> copied = new ArrayList<>(getCurrentList());

            for (HabitReviewPage.ReviewEntry item : items) {
                if (!addedIdxs.contains(item.getIdx())) {
                    addedIdxs.add(item.getIdx());
                    copied.add(item);
                }
            }

            Gson gson = new Gson();
            String itemJson = gson.toJson(copied);
            ZemCrashlyticsLog.logInfo("HABIT", "item = " + itemJson);

            submitList(copied);
        }
    }

    /**
     * Replaces the whole list with a new list holding the page, or an empty list for null, and
     * reseeds the seen set from that page so later addItems calls skip these idx values.
     */
    public void setItems(ArrayList<HabitReviewPage.ReviewEntry> items) {
        addedIdxs.clear();

        ArrayList<HabitReviewPage.ReviewEntry> entries = new ArrayList<>();
        if (items != null) {
            for (HabitReviewPage.ReviewEntry item : items) {
                addedIdxs.add(item.getIdx());
            }
            entries.addAll(items);
        }

        submitList(entries);
    }

    /**
     * Swaps in the given entry at the first row with the same idx; if no row matches, nothing is
     * submitted. The given entry's idx must be non-null, since equals is called on it.
     */
    public void updateItem(HabitReviewPage.ReviewEntry item) {
        if (item == null) return;

        ArrayList<HabitReviewPage.ReviewEntry> copied = new ArrayList<>(getCurrentList());

        for (int i = 0; i < copied.size(); i++) {
            if (item.getIdx().equals(copied.get(i).getIdx())) {
                copied.set(i, item);
                submitList(copied);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Returns a copy, so changes made by the caller do not reach the adapter's list.
     */
    public ArrayList<HabitReviewPage.ReviewEntry> getItems() {
        return new ArrayList<>(getCurrentList());
    }

    /**
     * Hides the second character of a name: "ab" becomes "a*", "abc" becomes "a*c" and "abcd"
     * becomes "a*cd", while names of zero or one character come back unchanged. The name must be
     * non-null.
     */
    public String maskName(String name) {
        if (name.length() <= 1) return name;
        if (name.length() == 2) return name.charAt(0) + "*";
        return new StringBuilder(name).replace(1, 2, "*").toString();
    }

    /**
     * Maps grade "G", "B" and "N" to three icon resources; any other value, null included, falls
     * back to the "G" icon.
     */
    public int gradeIcon(String grade) {
        if ("G".equals(grade)) {
            return DrawableRes.pc_ic_eva_01_l;
        } else if ("B".equals(grade)) {
            return DrawableRes.pc_ic_eva_02_l;
        } else if ("N".equals(grade)) {
            return DrawableRes.pc_ic_eva_03_l;
        }
        return DrawableRes.pc_ic_eva_01_l;
    }

    public boolean isEditable() {
        return editable;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the row without attaching it, because RecyclerView adds it itself. The
        // signed-in id is refreshed each time a holder is made, so userId is already set when the
        // first bind reads it.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.recycler_view_habit_category_task_review_item, parent, false);

        // parent id init
        userId = AppSettings.getZemId(view.getContext());

        return new ViewHolder(view);
    }

    /**
     * Binds one entry in a fixed order, and later steps override earlier visibility: comment mode,
     * then button callbacks, then the owner check, then the empty-comment check, then the report
     * flag and divider. Because holders are reused, each check sets visibility on both branches so
     * a reused row does not keep the previous entry's state.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final var context = holder.itemView.getContext();
        final HabitReviewPage.ReviewEntry entry = getItem(position);
        holder.getIconView(holder).setBackgroundResource(gradeIcon(entry.getGrade()));
        holder.getNameView(holder).setText(maskName(entry.getName()));
        holder.getChildInfoView(holder).setText(context.getString(StringRes.habit_task_review_child_info, entry.getChildInfo()));
        holder.getRegDateView(holder).setText(HabitUtils.formatDate(entry.getRegDate(), "yyyyMMddHHmmss"));
        if (isEditable()) {
            toggleCommentView(holder, true);
            // A recycled holder still carries the watcher from the entry it showed before.
            // Removing it first stops that watcher writing expand state into the old entry, and
            // keeps bindComment's text change from firing it.
            if (holder.commentWatcher != null) {
                holder.getReadMoreView(holder).removeTextChangedListener(holder.commentWatcher);
            }
            bindComment(holder, entry.getComment(), entry.isExpand());
            // Each text change copies the view's expanded state into this entry, so the row
            // reopens in the same state when it is bound again after scrolling.
            holder.commentWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    entry.setExpand(holder.getReadMoreView(holder).isExpanded());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.getReadMoreView(holder).addTextChangedListener(holder.commentWatcher);
        } else {
            toggleCommentView(holder, false);
            holder.getCommentView(holder).setText(entry.getComment());
        }

        // Each button passes the listener its own fixed action code along with the entry. The
        // position is read at tap time through getAdapterPosition, because the bound position can
        // go stale after inserts or removals.
        holder.getEditButton(holder).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo("HABIT", "here");
                if (clickListener != null) {
                    // edit action
                    clickListener.onItemClick(v, holder.getAdapterPosition(), entry, 7181420);
                }
            }
        });
        holder.getDeleteButton(holder).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo("HABIT", "here");
                if (clickListener != null) {
                    // delete action
                    clickListener.onItemClick(v, holder.getAdapterPosition(), entry, 7181733);
                }
            }
        });
        holder.getReportButton(holder).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo("HABIT", "here");
                if (clickListener != null) {
                    // report action
                    clickListener.onItemClick(v, holder.getAdapterPosition(), entry, 7181734);
                }
            }
        });

        // The signed-in user owns the entry only when the parent id is non-empty and equal to
        // userId. Owners see their unmasked name, the me icon and the delete button, and see the
        // edit button only when pairing is "1"; everyone else sees only the report button.
        boolean isParent = !HabitUtils.isEmpty(entry.getParentId()) && entry.getParentId().equals(userId);

        if (isParent) {
            holder.getNameView(holder).setText(entry.getName());
            holder.getMeIcon(holder).setVisibility(View.VISIBLE);
            if ("1".equals(entry.getPairing())) {
                holder.getEditButton(holder).setVisibility(View.VISIBLE);
            } else {
                holder.getEditButton(holder).setVisibility(View.GONE);
            }
            holder.getDeleteButton(holder).setVisibility(View.VISIBLE);
            holder.getReportButton(holder).setVisibility(View.GONE);
        } else {
            holder.getMeIcon(holder).setVisibility(View.GONE);
            holder.getEditButton(holder).setVisibility(View.GONE);
            holder.getDeleteButton(holder).setVisibility(View.GONE);
            holder.getReportButton(holder).setVisibility(View.VISIBLE);
        }

        // 코멘트가 비어 있으면 신고 버튼과 코멘트 숨기기
        if (StringUtil.isNullOrBlank(entry.getComment())) {
            holder.getReportButton(holder).setVisibility(View.GONE);
            holder.getReadMoreView(holder).setVisibility(View.GONE);
        } else {
            // With a comment present, the report button is restored only for non-owners, since the
            // owner branch above hid it. The expandable view stays visible only in editable mode,
            // matching what toggleCommentView set.
            if (!isParent) {
                holder.getReportButton(holder).setVisibility(View.VISIBLE);
            }
            holder.getReadMoreView(holder).setVisibility(isEditable() ? View.VISIBLE : View.GONE);
        }

        // report 에 따른 신고버튼 비활성화
        if ("1".equals(entry.getReport())) {
            holder.getReportButton(holder).setEnabled(false);
        } else {
            holder.getReportButton(holder).setEnabled(true);
        }

        if (isEditable()) {
            holder.getDivider(holder).setVisibility(View.VISIBLE);
        } else {
            holder.getDivider(holder).setVisibility(View.GONE);
        }
    }

    /**
     * Sets the full text on the expandable view, then expands or collapses it from the state saved
     * in the entry; it runs while no watcher is attached.
     */
    private void bindComment(ViewHolder holder, String comment, boolean expanded) {
        holder.getReadMoreView(holder).setOriginalText(comment);
        if (expanded) {
            holder.getReadMoreView(holder).expand();
        } else {
            holder.getReadMoreView(holder).collapse();
        }
    }

    /**
     * Switches between the expandable and the plain comment view, and reconnects the divider's top
     * to the bottom of whichever one is shown so the divider sits under the visible comment. It
     * clones the container's current constraints, changes that one connection and applies them
     * back.
     */
    private void toggleCommentView(ViewHolder holder, boolean editable) {
        if (editable) {
            final ConstraintSet set = new ConstraintSet();
            set.clone(holder.getContainer(holder));
            set.connect(holder.getDivider(holder).getId(), ConstraintSet.TOP, holder.getReadMoreView(holder).getId(), ConstraintSet.BOTTOM);
            set.applyTo(holder.getContainer(holder));

            holder.getCommentView(holder).setVisibility(View.GONE);
            holder.getReadMoreView(holder).setVisibility(View.VISIBLE);
        } else {
            final ConstraintSet set = new ConstraintSet();
            set.clone(holder.getContainer(holder));
            set.connect(holder.getDivider(holder).getId(), ConstraintSet.TOP, holder.getCommentView(holder).getId(), ConstraintSet.BOTTOM);
            set.applyTo(holder.getContainer(holder));

            holder.getReadMoreView(holder).setVisibility(View.GONE);
            holder.getCommentView(holder).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the row's views, looked up once at creation. commentWatcher is the watcher currently
     * attached to the expandable comment, kept so the next bind can detach it.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintLayout container;
        private final androidx.appcompat.widget.AppCompatTextView icon;
        private final androidx.appcompat.widget.AppCompatTextView nameView;
        private final androidx.appcompat.widget.AppCompatTextView childInfoView;
        private final androidx.appcompat.widget.AppCompatImageView meIcon;
        private final androidx.appcompat.widget.AppCompatTextView regDateView;

        private final ReadMoreView readMoreView;
        private final androidx.appcompat.widget.AppCompatTextView commentView;

        private final CommonTxtSubBtnCancel editButton;
        private final CommonTxtSubBtnCancel deleteButton;
        private final CommonTxtSubBtnCancel reportButton;

        private final View divider;

        private TextWatcher commentWatcher;

        public ViewHolder(View view) {
            super(view);
            container = view.findViewById(ViewIds.cl_habit_task_review_item);

            icon = view.findViewById(ViewIds.tv_habit_task_review_item_icon);
            nameView = view.findViewById(ViewIds.tv_habit_task_review_item_name);
            childInfoView = view.findViewById(ViewIds.tv_habit_task_review_item_child_info);
            meIcon = view.findViewById(ViewIds.iv_habit_task_review_item_me);
            regDateView = view.findViewById(ViewIds.tv_habit_task_review_item_reg_date);
            readMoreView = view.findViewById(ViewIds.tv_habit_task_review_item_comment_more);
            commentView = view.findViewById(ViewIds.tv_habit_task_review_item_comment);

            editButton = view.findViewById(ViewIds.btn_habit_task_review_item_edit);
            deleteButton = view.findViewById(ViewIds.btn_habit_task_review_item_delete);
            reportButton = view.findViewById(ViewIds.btn_habit_task_review_item_report);

            divider = view.findViewById(ViewIds.v_habit_task_review_item_item_line);
        }

        /**
         * These static getters take the holder explicitly and each returns the matching view found
         * in the constructor.
         */
        static ConstraintLayout getContainer(ViewHolder holder) {
            return holder.container;
        }

        static androidx.appcompat.widget.AppCompatTextView getIconView(ViewHolder holder) {
            return holder.icon;
        }

        static androidx.appcompat.widget.AppCompatTextView getNameView(ViewHolder holder) {
            return holder.nameView;
        }

        static androidx.appcompat.widget.AppCompatTextView getChildInfoView(ViewHolder holder) {
            return holder.childInfoView;
        }

        static androidx.appcompat.widget.AppCompatImageView getMeIcon(ViewHolder holder) {
            return holder.meIcon;
        }

        static androidx.appcompat.widget.AppCompatTextView getRegDateView(ViewHolder holder) {
            return holder.regDateView;
        }

        static ReadMoreView getReadMoreView(ViewHolder holder) {
            return holder.readMoreView;
        }

        static androidx.appcompat.widget.AppCompatTextView getCommentView(ViewHolder holder) {
            return holder.commentView;
        }

        static CommonTxtSubBtnCancel getEditButton(ViewHolder holder) {
            return holder.editButton;
        }

        static CommonTxtSubBtnCancel getDeleteButton(ViewHolder holder) {
            return holder.deleteButton;
        }

        static CommonTxtSubBtnCancel getReportButton(ViewHolder holder) {
            return holder.reportButton;
        }

        static View getDivider(ViewHolder holder) {
            return holder.divider;
        }
    }

}
