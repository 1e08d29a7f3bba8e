/*
 * Shows a popup list of review filters with single-choice checkboxes and reports the chosen
 * adapter position through ReviewFilterListener. The constructor stores its arguments and builds
 * the view immediately. setupList puts one extra titled entry ahead of the given progress items,
 * so input item i sits at position i + 1, and preselects selectedIndex as a raw adapter position.
 * A user press on a row updates the adapter selection, forwards the position to the caller's
 * listener and closes the dialog through dismissDialog.
 */
package habit.dialog;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.PopupDialog;
import com.skt.lib_commonmodule.network.params.habit.HabitDetail;
import com.skt.lib_commonmodule.ui.common.CommonCheckBox;
import com.skt.lib_commonmodule.ui.common.ListSpacingDecoration;
import com.skt.lib_commonmodule.util.DimenUtil;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;

import util2.ZemCrashlyticsLog;

public class ReviewFilterDialog extends PopupDialog {

  private final Context context;

  private final ReviewFilterListener listener;

  private RecyclerView recyclerView;

  private final ArrayList<HabitDetail.HabitTask.HabitTaskProgress> reviewList;

  /**
   * This is an adapter position, counted with the extra leading entry at 0.
   */
  private final int selectedIndex;

  public ReviewFilterDialog(Context context, ArrayList<HabitDetail.HabitTask.HabitTaskProgress> list, int selectedIndex, ReviewFilterListener listener) {
    super(context);

    this.context = context;

    this.listener = listener;

    this.reviewList = list;

    this.selectedIndex = selectedIndex;

    initView();
  }

  private void dismissDialog() {
    ZemCrashlyticsLog.logInfo("HABIT", "close");

    Window window = getWindow();
    // Dismisses only while the window's decor view is attached to a parent. Otherwise the call
    // does nothing, for example when it runs again after the dialog has gone.
    if(null == window) return;

    View rootView = window.getDecorView();
    if(null == rootView || null == rootView.getParent()) return;

    dismiss();
  }

  private void initView() {
    ZemCrashlyticsLog.logInfo("HABIT", "init");

    setDialogTitle(context.getString(StringRes.habit_task_item_review_filter));
    setCancelableOnTouch(true);

    View view = LayoutInflater.from(context).inflate(LayoutRes.dialog_habit_review_filter, null, false);
    recyclerView = view.findViewById(ViewIds.habit_review_filter_recycler_view);
    setCustomView(view);

    setupList(reviewList, selectedIndex);

    bindListeners();
  }

  private void bindListeners() {
    // The close and positive buttons both just close the dialog; neither reports a selection.
    setOnCloseListener(new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dismissDialog();
      }
    });

    setPositiveListener(new DialogPositiveListener() {
      @Override
      public void onPositiveClick() {
        dismissDialog();
      }
    });
  }

  private void setupList(ArrayList<HabitDetail.HabitTask.HabitTaskProgress> list, int position) {
    // list must not be null because its size is read here.
    ZemCrashlyticsLog.logInfo("HABIT", "size = " + list.size());

    // Wraps the caller's listener so that every reported selection also closes the dialog. A null
    // caller listener still lets it close.
    ReviewFilterAdapter adapter = new ReviewFilterAdapter(new ReviewFilterListener() {
      @Override
      public void onSelect(int position) {

        ZemCrashlyticsLog.logInfo("HABIT", "here");

        if(null != listener) listener.onSelect(position);

        dismissDialog();
      }
    });

    ArrayList<HabitDetail.HabitTask.HabitTaskProgress> items = new ArrayList<>();
    // A blank progress object carrying only a title is placed at position 0.
    HabitDetail.HabitTask.HabitTaskProgress item = new HabitDetail.HabitTask.HabitTaskProgress();
    item.setTitle(context.getString(StringRes.habit_task_item_review_filter_task));
    items.add(item);
    items.addAll(list);
    adapter.setItems(items);

    // Replaces the initial -1 so the given position starts checked.
    adapter.selectPosition(position);

    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.addItemDecoration(new ListSpacingDecoration(0, DimenUtil.getPixelDimen(context, DimenRes.dp_15), 0, 1));
  }

  public interface ReviewFilterListener {
    void onSelect(int position);
  }

  protected static class ReviewFilterAdapter extends RecyclerView.Adapter<ReviewFilterAdapter.ReviewFilterViewHolder> {

    private final ArrayList<HabitDetail.HabitTask.HabitTaskProgress> items = new ArrayList<>();
    /**
     * The first element is the selected position. It starts as -1 until selectPosition or a press
     * sets it.
     */
    private final ArrayList<Integer> selectedPositions = new ArrayList<>(Collections.singletonList(-1));
    private final ReviewFilterListener listener;

    public ReviewFilterAdapter(ReviewFilterListener reviewFilterListener) {
      this.listener = reviewFilterListener;
    }

    public int getSelectedPosition() {
      if (!selectedPositions.isEmpty()){
        return selectedPositions.get(0);
      }
      return -1;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(ArrayList<HabitDetail.HabitTask.HabitTaskProgress> items) {
      this.items.clear();
      this.items.addAll(items);

      notifyDataSetChanged();
    }

    public void selectPosition(int position) {
      selectedPositions.clear();
      selectedPositions.add(position);
      notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewFilterViewHolder holder, @SuppressLint("RecyclerView") int position) {
      HabitDetail.HabitTask.HabitTaskProgress item = items.get(position);
      holder.titleView.setText(item.getTitle());
      // A tap on the title toggles the checkbox and then applies the change with the title view as
      // its source.
      holder.titleView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ZemCrashlyticsLog.logInfo("HABIT", "isChecked = " + holder.checkBox.isChecked());
          holder.checkBox.toggle();
          ZemCrashlyticsLog.logInfo("HABIT", "isChecked = " + holder.checkBox.isChecked());
          if(handleCheckChange(v, position, holder.checkBox.isChecked()) && null != listener) {
            listener.onSelect(getSelectedPosition());
          }
        }
      });

      // Zero duration lets a rebind flip the box without animation.
      if(null != holder.checkBox.getAnimation()) {
        holder.checkBox.getAnimation().setDuration(0);
      }

      // setChecked runs before the new listener is attached, so on a recycled holder it can fire
      // the listener from the previous binding. handleCheckChange ignores that call because the
      // box is not pressed.
      holder.checkBox.setChecked(selectedPositions.contains(position));
      holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton v, boolean isChecked) {
          ZemCrashlyticsLog.logInfo("HABIT", "isChecked = " + isChecked);
          if(handleCheckChange(v, position, isChecked)&& null != listener)  {
            listener.onSelect(getSelectedPosition());
          }
        }
      });
    }

    @NonNull
    @Override
    public ReviewFilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.recycler_view_habit_review_filter_dialog_item, parent, false);

      return new ReviewFilterViewHolder(view);
    }

    // Only changes made by a user press update the selection.
    public boolean handleCheckChange(View view, int position, boolean selected) {
      boolean pressed = view.isPressed();
      if(pressed) {
        // Selecting moves the selection and redraws the old row unchecked. For example, with 2
        // selected and a press on 4, the list becomes [4] and row 2 rebinds.
        if(selected) {
          if(selectedPositions.isEmpty()) {
            selectedPositions.add(position);
          } else {
            int tempPreSelectedPosition = selectedPositions.get(0);
            selectedPositions.clear();
            selectedPositions.add(position);
            notifyItemChanged(tempPreSelectedPosition);
          }
        } else {
          // Unchecking by a press keeps the stored position and redraws it, so its box is checked
          // again. The method still returns true, so the listener receives the same position; for
          // example, pressing selected row 2 rebinds it checked and calls onSelect(2).
          if(!selectedPositions.isEmpty()) {
            notifyItemChanged(selectedPositions.get(0));
          }
        }
      }
      // A true result tells the caller to report getSelectedPosition.
      return pressed;
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    protected static class ReviewFilterViewHolder extends RecyclerView.ViewHolder {

      private final CommonCheckBox checkBox;
      private final TextView titleView;

      public ReviewFilterViewHolder(@NonNull View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(ViewIds.cb_habit_task_review_filter_item);
        titleView = itemView.findViewById(ViewIds.tv_habit_task_review_filter_item_title);
      }
    }
  }
}
