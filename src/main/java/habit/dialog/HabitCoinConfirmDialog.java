/*
 * Shows a modal, non-cancelable confirmation with a two-column grid of emoticons. When the request
 * carries habit summaries, it also shows a scrolling list of their quoted titles and a message
 * built from their count and coin total. The whole view is built in the constructor, so a listener
 * attached later through setListener only affects clicks and back presses that come after it.
 * Confirm hands the adapter's selected emoticon, or null when nothing is selected, to the
 * listener, while cancel and back report onCancel; every path then dismisses. The dialog registers
 * itself with DialogManager when built and clears that registration on dismiss and on detach.
 */
package habit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.network.params.habit.HabitStatusParams;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnCancel;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitEmoticon;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitSummary;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.ImageUtil;

import app.res.ColorResources;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import util2.DialogManager;
import util2.ZemCrashlyticsLog;

import java.util.ArrayList;

public class HabitCoinConfirmDialog extends Dialog {

    private final Context context;
    private RecyclerView recyclerView;
    private AppCompatTextView messageText;
    private EmoticonAdapter adapter;
    private ConfirmListener listener;
    private final boolean batchMode;
    /**
     * Assigned only when the request has habit summaries; stays null otherwise.
     */
    private ConstraintLayout rootLayout;
    /**
     * Must be non-null, because initView reads its summaries unconditionally.
     */
    private final HabitStatusParams request;
    private final ArrayList<HabitEmoticon> items;

    public HabitCoinConfirmDialog(Context context, boolean batchMode, HabitStatusParams request, ArrayList<HabitEmoticon> items) {
        super(context, ImageUtil.getDialogCount());
        this.context = context;
        this.batchMode = batchMode;
        this.request = request;
        this.items = items;
        initView();
    }

    /**
     * Applies a new LayoutParams carrying FLAG_DIM_BEHIND with dimAmount 0.5, so the screen behind
     * is dimmed by half, then gives the window a transparent background; a null dialog is ignored.
     */
    public static void setupWindow(Dialog dialog) {
        if (dialog != null) {
            WindowManager.LayoutParams lpdialog = new WindowManager.LayoutParams();
            lpdialog.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lpdialog.dimAmount = 0.5f;
            dialog.getWindow().setAttributes(lpdialog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            dialog.getWindow().setBackgroundDrawableResource(ColorResources.transparent);
        }
    }

    private void initView() {
        ZemCrashlyticsLog.logInfo("HABIT", "initDialog:mBatch = " + batchMode);
        // Registration comes first; dismiss and onDetachedFromWindow undo it.
        DialogManager.getInstance().setDialog(this);
        setupWindow(this);
        setContentView(LayoutRes.dialog_habit_coin_confirm);
        // Not cancelable, so outside touch never closes it. Back press reports onCancel to the
        // listener and then dismisses.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        adapter = new EmoticonAdapter(new ItemBinder());
        adapter.setItems(items);
        adapter.setItemClickListener(EmoticonSelectDialog.SelectMode.PRAISE);
        recyclerView = findViewById(ViewIds.recycler_view);
        recyclerView.setHasFixedSize(true);
        // The item animator can be null; a zero change duration makes item changes, such as a new
        // selection, redraw at once instead of animating.
        if (recyclerView.getItemAnimator() != null) {
            recyclerView.getItemAnimator().setChangeDuration(0L);
        }
        recyclerView.setAdapter(adapter);
        RecyclerView.ItemDecoration itemDecoration = new SpacingDecoration(context);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        messageText = findViewById(ViewIds.tv_message);
        messageText.setVisibility(View.VISIBLE);
        // Runs only for a non-null, non-empty summary list; otherwise this method sets no text on
        // tv_message and tv_message2 keeps its layout constraints.
        if (request.getIdxs() != null && request.getIdxs().size() > 0) {
            int total = 0;
            AppCompatTextView titleListView = (AppCompatTextView) findViewById(ViewIds.tv_title_list);
            titleListView.setVisibility(View.VISIBLE);
            titleListView.setMovementMethod(new ScrollingMovementMethod());
            ArrayList<String> arrayList = new ArrayList<>();
            // Example: summaries titled Walk with 10 coins and Read with 5 give ‘Walk’ and ‘Read’
            // on two lines and a total of 15, and the message is formatted with count 2 and total
            // 15.
            for (HabitSummary habit : request.getIdxs()) {
                arrayList.add("‘" + habit.getTitle() + "’");
                total += habit.getCoin();
            }
            String filteredCharSequence = TextUtils.join("\n", arrayList);
            // Max lines equals the title count, one title per line, so the list shows in full
            // unless a title wraps; wrapped overflow can then be scrolled.
            titleListView.setMaxLines(request.getIdxs().size());
            titleListView.setText(filteredCharSequence);
            String message = context.getString(StringRes.habit_dialog_coin_batch_confirm_message, request.getIdxs().size(), total);
            messageText.setText(Html.fromHtml(message));

            // 약속 리스트 아래로 tv_message2 위치를 잡아줌
            rootLayout = findViewById(ViewIds.cl_habit_coin_confirm_root);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(rootLayout);
            // In ConstraintSet, side 3 is TOP and 4 is BOTTOM, so tv_message2's top is detached
            // from its layout anchor and tied to the bottom of tv_title_list with a dp_9 margin.
            constraintSet.clear(ViewIds.tv_message2, 3);
            constraintSet.connect(ViewIds.tv_message2, 3, ViewIds.tv_title_list, 4);
            constraintSet.setMargin(ViewIds.tv_message2, 3, DimenUtil.getPixelDimen(context, DimenRes.dp_9));
            rootLayout.setConstraintSet(constraintSet);
            constraintSet.applyTo(rootLayout);
        }
        findViewById(ViewIds.bt_confirm).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                ZemCrashlyticsLog.logInfo("HABIT", "onSingleClick:bt_confirm");
                if (listener != null) {
                    ZemCrashlyticsLog.logInfo("HABIT", "onConfirm");
                    // -1 is the adapter's value for no selection and is sent as null rather than
                    // used as an index.
                    int selectedPosition = adapter.getSelectedPosition();
                    if (-1 == selectedPosition) {
                        listener.onConfirm(null);
                    } else {
                        listener.onConfirm((HabitEmoticon) adapter.getItem(selectedPosition));
                    }
                }
                dismiss();
            }
        });
        CommonTxtBtnCancel cancelButton = (CommonTxtBtnCancel) findViewById(ViewIds.bt_cancel);
        ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) cancelButton.getLayoutParams();
        // A negative dp_2 top margin pulls the cancel button up by that many pixels from its
        // constrained position.
        lp2.topMargin = DimenUtil.getPixelDimen(context, DimenRes.dp_2) * -1;
        cancelButton.setLayoutParams(lp2);
        findViewById(ViewIds.bt_cancel).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                ZemCrashlyticsLog.logInfo("HABIT", "onSingleClick");
                if (listener != null) {
                    ZemCrashlyticsLog.logInfo("HABIT", "onCancel");
                    listener.onCancel();
                }
                dismiss();
            }
        });
        View gradation = findViewById(ViewIds.habit_emoticon_gradation);
        ConstraintLayout.LayoutParams gradationParams = (ConstraintLayout.LayoutParams) gradation.getLayoutParams();
        // The same negative-margin step for the gradation view, shifting it up by dp_3.
        gradationParams.topMargin = DimenUtil.getPixelDimen(context, DimenRes.dp_3) * -1;
        gradation.setLayoutParams(gradationParams);
    }

    /**
     * Delegates to logPosition, which logs only the position under the HABIT tag.
     */
    public static void trackPosition(View view, int position, Object item, int liveDataPosition) {
        logPosition(view, position, item, liveDataPosition);
    }

    private static void logPosition(View view, int position, Object item, int liveDataPosition) {
        ZemCrashlyticsLog.logInfo("HABIT", "position = " + position);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogManager.getInstance().clearDialog();
    }

    public interface ConfirmListener {
        void onConfirm(HabitEmoticon emoticon);

        void onCancel();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Dialog.onBackPressed cancels only cancelable dialogs, and this one is not, so the explicit
     * dismiss after it is what closes the window.
     */
    @Override
    public void onBackPressed() {
        if (listener != null) {
            ZemCrashlyticsLog.logInfo("HABIT", "onBackPressed");
            listener.onCancel();
        }
        super.onBackPressed();
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        // Clears the registration also when the window goes away without passing through this
        // dismiss.
        super.onDetachedFromWindow();
        DialogManager.getInstance().clearDialog();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean isFinished) {
        super.setCanceledOnTouchOutside(isFinished);
    }

    @Override
    public void show() {
        // Returns without showing when the context is a finishing Activity; non-Activity contexts
        // go straight to super.show.
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }

    /**
     * Gives each grid cell dp_9 of right spacing and a bottom gap of dp_9, or dp_11 for cells in
     * the last row.
     */
    static class SpacingDecoration extends RecyclerView.ItemDecoration {
        private final Context context;

        public SpacingDecoration(Context context) {
            this.context = context;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // With two columns, an even count puts the last two positions in the last row and an
            // odd count only the last one. Example: 6 items puts positions 4 and 5 there; 5 items
            // puts only position 4, since position 3 sits beside 2.
            boolean isLastTwoItems = state.getItemCount() % 2 == 0 ? parent.getChildAdapterPosition(view) == state.getItemCount() - 2 || parent.getChildAdapterPosition(view) == state.getItemCount() - 1 : parent.getChildAdapterPosition(view) == state.getItemCount() - 1;
            if (isLastTwoItems) {
                outRect.set(0, 0, DimenUtil.getPixelDimen(context, DimenRes.dp_9), DimenUtil.getPixelDimen(context, DimenRes.dp_11));
            } else {
                outRect.set(0, 0, DimenUtil.getPixelDimen(context, DimenRes.dp_9), DimenUtil.getPixelDimen(context, DimenRes.dp_9));
            }
        }
    }
}
