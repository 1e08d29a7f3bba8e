/*
 * Shows a modal, non-cancelable dialog with an HTML message and an edit box. Confirm hands the
 * box's trimmed text to the listener, while cancel and back report onCancel, and each path then
 * dismisses. A touch filter hides the keyboard on taps while an EditText has focus, but lets
 * horizontal drags pass without hiding it. The dialog registers with DialogManager when built and
 * clears it on dismiss and detach.
 */
package habit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.ImageUtil;

import app.res.ColorResources;
import app.res.LayoutRes;
import app.res.ViewIds;
import util2.DialogManager;
import util2.ZemCrashlyticsLog;

public class HabitCoinRejectDialog extends Dialog {

    private final Context context;
    private AppCompatTextView messageText;
    private RejectListener listener;
    private CommonEditBox editBox;
    /**
     * HTML source rendered once into tv_message during initView; later changes to this field are
     * not shown.
     */
    private String message;
    /**
     * Raw screen X, in pixels, of the latest ACTION_DOWN; starts at 0 until the first press.
     */
    private int touchDownX = 0;

    public HabitCoinRejectDialog(Context context, String message) {
        super(context, ImageUtil.getDialogCount());
        this.context = context;
        this.message = message;
        initView();
    }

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
        ZemCrashlyticsLog.logInfo("HABIT", "initDialog");
        DialogManager.getInstance().setDialog(this);
        setupWindow(this);
        setContentView(LayoutRes.dialog_habit_coin_reject);
        // Not cancelable: back press reports onCancel, then dismisses.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        messageText = findViewById(ViewIds.tv_message);
        messageText.setText(Html.fromHtml(message));
        editBox = findViewById(ViewIds.ceb_message);
        editBox.setView(2);
        findViewById(ViewIds.bt_confirm).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                ZemCrashlyticsLog.logInfo("HABIT", "onSingleClick:bt_confirm");
                if (listener != null) {
                    ZemCrashlyticsLog.logInfo("HABIT", "onConfirm");
                    // The listener gets the trimmed text; dismiss follows whether or not a
                    // listener is set.
                    listener.onConfirm(editBox.getTrimmedText());
                }
                dismiss();
            }
        });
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
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogManager.getInstance().clearDialog();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = (int) ev.getRawX();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            // Acts only while the focused view is an EditText.
            if (v instanceof EditText) {
                int touchUpX = (int) ev.getRawX();
                int touchUpY = (int) ev.getRawY();
                // calculate move distance from touch down to touch up
                int moveDistance = Math.abs(touchDownX - touchUpX);

                // Only horizontal movement is measured, so a press that stays within 5 px on X
                // counts as a tap even if it moved vertically. Example: down at x=100 and up at
                // x=104 gives 4 and reaches hideKeyboardIfOutside; up at x=130 gives 30 and is
                // left alone as a swipe.
                if (moveDistance <= 5) {
                    HabitUtils.hideKeyboardIfOutside(getContext(), v, touchUpX, touchUpY);
                }
            }
        }
        // The event always continues to super, so this filter never consumes a touch.
        return super.dispatchTouchEvent(ev);
    }

    public interface RejectListener {
        void onConfirm(String content);

        void onCancel();
    }

    public void setListener(RejectListener listener) {
        this.listener = listener;
    }

    /**
     * Dialog.onBackPressed cancels only cancelable dialogs; this one is not, so the dismiss after
     * it is what closes it.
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
        super.onDetachedFromWindow();
        DialogManager.getInstance().clearDialog();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean isFinished) {
        super.setCanceledOnTouchOutside(isFinished);
    }

    @Override
    public void show() {
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }
}
