/*
 * Shows a modal two-column grid of cheer or praise emoticons from HabitReactions and returns the
 * chosen one through SelectCallback. initDialog builds everything during construction: it
 * registers the dialog with DialogManager, fills an EmoticonAdapter with the list for the mode,
 * and wires the confirm and close buttons. Each cell tap reaches onEmoticonSelected, which enables
 * confirm only while the adapter holds a selection. Confirm then reads that selection back from
 * the adapter. With no callback set, the buttons only dismiss the dialog.
 */
package habit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitEmoticon;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitReactions;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.ImageUtil;
import app.res.ColorResources;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import util2.DialogManager;
import util2.ZemCrashlyticsLog;
import analytics.Analytics;
import ui.callback.ItemClickListener;

public class EmoticonSelectDialog extends Dialog {

  /**
   * Used for the Activity check in show, for resource lookups and for the grid layout manager.
   */
  private final Context context;

  private final SelectMode mode;
  private final HabitReactions data;
  private EmoticonAdapter adapter;
  private RecyclerView recyclerView;
  private CommonTxtBtnConfirm confirmButton;

  private SelectCallback callback;

  public enum SelectMode {
    CHEER,
    PRAISE
  }

  public interface SelectCallback {
    void onCancel();

    void onConfirm(HabitEmoticon emoticon);
  }

  public EmoticonSelectDialog(Context context, SelectMode cheer, HabitReactions data) {
    // The second argument is passed as the Dialog theme.
    super(context, ImageUtil.getDialogCount());

    this.context = context;
    this.mode = cheer;
    this.data = data;

    initDialog();
  }

  /**
   * This static entry point lets ForwardingItemClickListener reach the private onEmoticonSelected.
   */
  public static void dispatchItemClick(EmoticonSelectDialog dialog, View view, int position, Object item, int from) {
    dialog.onEmoticonSelected(view, position, item, from);
  }

  public static void styleDialog(Dialog dialog) {
    if (dialog != null) {

      // A fresh LayoutParams replaces the window's attributes, leaving defaults plus a 50% dim
      // behind the dialog.
      WindowManager.LayoutParams mlp = new WindowManager.LayoutParams();
      mlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
      mlp.dimAmount = 0.5f;
      dialog.getWindow().setAttributes(mlp);
      dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      // setSoftInputMode replaces the earlier value, so ADJUST_PAN is the mode left set.
      dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

      // With a transparent background only the inflated layout is drawn, without the default
      // window background.
      dialog.getWindow().setBackgroundDrawableResource(ColorResources.transparent);
    }
  }

  private void initDialog() {
    ZemCrashlyticsLog.logInfo("HABIT", "initDialog");
    // This registration is paired with clearDialog in both dismiss and onDetachedFromWindow.
    DialogManager.getInstance().setDialog(this);
    styleDialog(this);
    setContentView(LayoutRes.dialog_habit_select_emoticon);

    // Outside taps cannot close the dialog. onBackPressed is overridden so that a back press
    // reports onCancel before dismissing.
    setCancelable(false);
    setCanceledOnTouchOutside(false);

    confirmButton = findViewById(ViewIds.bt_confirm);

    adapter = new EmoticonAdapter(new ItemClickListener() {
      @Override
      public void onItemClick(View view, int position, Object item, int from) {
        onEmoticonSelected(view, position, item, from);
      }
    });
    adapter.setItemClickListener(mode);

    recyclerView = findViewById(ViewIds.recycler_view);
    recyclerView.setHasFixedSize(true);
    if (null != recyclerView.getItemAnimator()) {
      // Zero change duration makes the redraw of the previously selected cell switch at once
      // instead of crossfading.
      recyclerView.getItemAnimator().setChangeDuration(0);
    }
    recyclerView.setScrollbarFadingEnabled(false);
    recyclerView.setVerticalScrollBarEnabled(true);
    recyclerView.setVerticalFadingEdgeEnabled(false);
    recyclerView.setAdapter(adapter);
    // The decoration's last-row rule assumes the two columns set on the next line.
    recyclerView.addItemDecoration(new GridSpacingDecoration(context));
    recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

    // CHEER logs an event while PRAISE logs a page view. A null list leaves the adapter empty.
    if (SelectMode.CHEER == mode) {
      Analytics.trackEvent("P_HB_PU_CH");
      ((AppCompatTextView) findViewById(ViewIds.title)).setText(StringRes.habit_cheer_title);
      if (null != data.getCheerList()) {
        adapter.setItems(data.getCheerList());
      }
    } else if (SelectMode.PRAISE == mode) {
      Analytics.trackPage("P_HB_PU_CP");
      ((AppCompatTextView) findViewById(ViewIds.title)).setText(StringRes.habit_praise_title);
      if (null != data.getPraiseList()) {
        adapter.setItems(data.getPraiseList());

      }
    }

    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) confirmButton.getLayoutParams();
    // A negative top margin of dp_2 pulls the button up over the view above it.
    params.topMargin = DimenUtil.getPixelDimen(context, DimenRes.dp_2) * -1;
    confirmButton.setLayoutParams(params);

    confirmButton.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View view) {
        if (SelectMode.CHEER == mode) {
          Analytics.trackEvent("HB_Cheer_Send_Click");
        } else {
          Analytics.trackEvent("HB_Compliment_Send_Click");
        }
        if (null != callback) {
          ZemCrashlyticsLog.logInfo("HABIT", "onConfirm");
          int selectedPosition = adapter.getSelectedPosition();
          // With a callback set and no selection, the click returns without dismissing. With no
          // callback, the dialog is always dismissed.
          if (-1 == selectedPosition) return;
          callback.onConfirm((HabitEmoticon) adapter.getItem(selectedPosition));
        }
        dismiss();
      }
    });

    View gradation = findViewById(ViewIds.habit_emoticon_gradation);
    ConstraintLayout.LayoutParams gradationParams = (ConstraintLayout.LayoutParams) gradation.getLayoutParams();
    // The same overlap is applied here, pulling the view up by dp_3.
    gradationParams.topMargin = DimenUtil.getPixelDimen(context, DimenRes.dp_3) * (-1);
    gradation.setLayoutParams(gradationParams);

    findViewById(ViewIds.btn_close).setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View view) {
        ZemCrashlyticsLog.logInfo("HABIT", "onSingleClick");
        if (null != callback) {
          ZemCrashlyticsLog.logInfo("HABIT", "onCancel");
          callback.onCancel();
        }
        dismiss();
      }
    });
  }

  /**
   * This runs after the adapter has updated its selection, so getSelectedPosition reflects the
   * current tap and confirm is enabled only when it is not -1. The position is appended to the
   * event name; for example, tapping 4 in CHEER logs HB_Cheer_Select_4.
   */
  private void onEmoticonSelected(View view, int position, Object item, int from) {
    if (SelectMode.CHEER == mode) {
      Analytics.trackEvent("HB_Cheer_Select_" + position);
    } else {
      Analytics.trackEvent("HB_Compliment_Select_" + position);
    }
    int selectedPosition = adapter.getSelectedPosition();
    confirmButton.setEnabled(-1 != selectedPosition);
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // clearDialog also runs from onDetachedFromWindow, so the manager is cleared on either path
    // that removes the window.
    DialogManager.getInstance().clearDialog();
  }

  public void setCallback(SelectCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onBackPressed() {
    if (null != callback) {
      ZemCrashlyticsLog.logInfo("HABIT", "onBackPressed");
      callback.onCancel();
    }
    dismiss();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    DialogManager.getInstance().clearDialog();
  }

  @Override
  public void show() {
    // Showing is skipped when the owning Activity is finishing. Contexts that are not an Activity
    // always show.
    if (context instanceof Activity) {
      if (((Activity)context).isFinishing()) return;
    }

    super.show();
  }

  /**
   * Gives every cell dp_9 right spacing and dp_9 bottom spacing, except the last row, which gets
   * dp_11 at the bottom.
   */
  static class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final Context context;

    public GridSpacingDecoration(Context context) {
      this.context = context;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State viewState) {
      super.getItemOffsets(outRect, view, parent, viewState);
      // items in the last row of the two-column grid
      final boolean last2Item;
      // With an even count the last two positions form the last row; for example, 6 items gives
      // positions 4 and 5. With an odd count only the last position sits there; for example, 5
      // items gives position 4.
      if (0 == (viewState.getItemCount() % 2)) {
        last2Item = parent.getChildAdapterPosition(view) == viewState.getItemCount() - 2 || parent.getChildAdapterPosition(view) == viewState.getItemCount() - 1;
      } else {
        last2Item = parent.getChildAdapterPosition(view) == viewState.getItemCount() - 1;
      }

      if (last2Item) {
        outRect.set(0,
                0,
                DimenUtil.getPixelDimen(context, DimenRes.dp_9),
                DimenUtil.getPixelDimen(context, DimenRes.dp_11)
        );
      } else {
        outRect.set(0,
                0,
                DimenUtil.getPixelDimen(context, DimenRes.dp_9),
                DimenUtil.getPixelDimen(context, DimenRes.dp_9)
        );
      }
    }
  }
}
