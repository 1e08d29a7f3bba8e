/*
 * Shows one habit's report in a PopupDialog: an order label, the title, a chart image, a
 * completion percentage, and the complete and goal counts. The constructor stores the listener and
 * the item, then initView inflates the content, wires the callbacks and fills the views.
 * Cancelling and the positive button both notify OnReportCloseListener and then close through
 * closeDialog.
 */
package habit.dialog;

import android.content.DialogInterface;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

import app.dialog.PopupDialog;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import util2.ZemCrashlyticsLog;

import com.skt.lib_commonmodule.network.params.habit.HabitReportGraphResponse;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;

public class HabitReportDialog extends PopupDialog {
    private final OnReportCloseListener listener;
    private final HabitReportGraphResponse.HabitRankItem habit;

    public HabitReportDialog(Context context, HabitReportGraphResponse.HabitRankItem habit, OnReportCloseListener listener) {
        super(context);
        this.listener = listener;
        this.habit = habit;
        initView(context);
    }

    /**
     * Same guard as in HabitCompleteDialog: dismisses only when a window exists and its decor view
     * still has a parent.
     */
    private void closeDialog() {
        ZemCrashlyticsLog.logInfo("HABIT","close");

        Window window = getWindow();
        if (window == null) return;

        View decorView = window.getDecorView();
        if (decorView == null || decorView.getParent() == null) return;

        dismiss();
    }

    private void initView(Context context) {
        ZemCrashlyticsLog.logInfo("HABIT","init");

        setTitle(context.getString(StringRes.habit_report_dialog_title));
        setCancelable(Boolean.TRUE);

        // mContext comes from PopupDialog; the views are looked up in the inflated tree before it
        // is handed to setCustomView.
        View contentView = LayoutInflater.from(mContext).inflate(LayoutRes.dialog_habit_report, null, false);
        AppCompatTextView tvOrder = contentView.findViewById(ViewIds.tv_order);
        AppCompatTextView tvTitle = contentView.findViewById(ViewIds.tv_title);
        AppCompatImageView ivImage = contentView.findViewById(ViewIds.iv_image);
        AppCompatTextView tvPercent = contentView.findViewById(ViewIds.tv_percent);
        AppCompatTextView tvComplete = contentView.findViewById(ViewIds.tv_complete);
        AppCompatTextView tvGoal = contentView.findViewById(ViewIds.tv_goal);
        setCustomView(contentView);

        setupCallbacks();

        // 처리로직
        if (!HabitUtils.isEmpty(habit.getOrder())) {
            tvOrder.setText(habit.getOrder());
        } else {
            tvOrder.setVisibility(View.GONE);
        }
        tvTitle.setText(habit.getTitle());
        ZemCrashlyticsLog.logInfo("HABIT","habit.getCompleteCount() = " + habit.getCompleteCount());
        ZemCrashlyticsLog.logInfo("HABIT","habit.getProgressCount() = " + habit.getProgressCount());

        // 차트 이미지
        if (habit.getCompleteCount() == 0) {
            ivImage.setBackgroundResource(DrawableRes.pc_img_md_proposal);
        } else {
            ivImage.setBackgroundResource(DrawableRes.pc_img_md_proposal2);
        }

        // The percentage is an integer that truncates, for example 3 complete of 7 gives 300 / 7 =
        // 42; a progress count of 0 shows 0 and avoids dividing by zero.
        int percentage = 0;
        if (habit.getProgressCount() == 0) {
            tvPercent.setText(String.format(Locale.KOREA, context.getString(StringRes.habit_report_percentage), 0));
        } else {
            percentage = habit.getCompleteCount() * 100 / habit.getProgressCount();
            tvPercent.setText(String.format(Locale.KOREA, context.getString(StringRes.habit_report_percentage), percentage));
        }
        // Both counts go through formatNumberWithComma, while the percentage uses a Korean-locale
        // format of the habit_report_percentage string.
        tvComplete.setText(HabitUtils.formatNumberWithComma(habit.getCompleteCount()));
        tvGoal.setText(HabitUtils.formatNumberWithComma(habit.getProgressCount()));
    }

    /**
     * Both paths call onClose before closeDialog, so the listener fires even when closeDialog
     * returns without dismissing.
     */
    private void setupCallbacks() {
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) listener.onClose();
                closeDialog();
            }
        });
        setPositiveListener(new DialogPositiveListener() {
            @Override
            public void onPositive() {
                if (listener != null) listener.onClose();
                closeDialog();
            }
        });
    }

    /**
     * Called once for each cancel or positive action, before the dialog closes.
     */
    public interface OnReportCloseListener {
        void onClose();
    }
}
