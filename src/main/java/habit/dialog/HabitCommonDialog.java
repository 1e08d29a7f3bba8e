/*
 * Shows a cancelable dialog with up to three HTML messages and one of two control sets: a close
 * icon when no buttons array is given, or confirm and cancel buttons otherwise. Confirm calls
 * onConfirm, while cancel, the close icon and back press call onCancel; the buttons and icon
 * dismiss afterwards. Touching outside also closes it, but through the platform's cancel, so
 * CommonListener hears nothing in that case. The dialog registers with DialogManager in initView
 * and clears it on dismiss and detach.
 */
package habit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.ImageUtil;

import app.res.ColorResources;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ViewIds;
import util2.DialogManager;
import util2.ZemCrashlyticsLog;

public class HabitCommonDialog extends Dialog {

    private final Context context;
    private CommonListener listener;

    public HabitCommonDialog(Context context, int[] buttons, String message1, String message2, String message3) {
        super(context, ImageUtil.getDialogCount());
        this.context = context;
        initView(buttons, message1, message2, message3);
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

    private void initView(int[] buttons, String message1, String message2, String message3) {
        ZemCrashlyticsLog.logInfo("HABIT", "initDialog");
        DialogManager.getInstance().setDialog(this);
        setupWindow(this);
        setContentView(LayoutRes.dialog_habit_common);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Only null-ness decides the layout: null hides the button row, fixes the text area at
        // dp_227 and wires the close icon. Any non-null array, even an empty one, shows the
        // confirm and cancel buttons and hides the close icon.
        if (buttons == null) {
            ((LinearLayout) findViewById(ViewIds.button_layout)).setVisibility(View.GONE);
            LinearLayout textLayout = (LinearLayout) findViewById(ViewIds.text_layout);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textLayout.getLayoutParams();
            // getDimensionPixelSize converts the dp_227 dimension to whole pixels for the fixed
            // height.
            params.height = context.getResources().getDimensionPixelSize(DimenRes.dp_227);
            textLayout.setLayoutParams(params);
            ImageView closeButton = findViewById(ViewIds.btn_close);
            // Reports onCancel when a listener is set and dismisses either way.
            closeButton.setOnClickListener(new OnSingleClickListener() {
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
        } else {
            Button byntButton1 = (Button) findViewById(ViewIds.bt_confirm);
            byntButton1.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    ZemCrashlyticsLog.logInfo("HABIT", "onSingleClick");
                    if (listener != null) {
                        ZemCrashlyticsLog.logInfo("HABIT", "onConfirm");
                        listener.onConfirm();
                    }
                    dismiss();
                }
            });
            Button byntButton2 = (Button) findViewById(ViewIds.bt_cancel);
            byntButton2.setOnClickListener(new OnSingleClickListener() {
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
            View closeButton = findViewById(ViewIds.btn_close);
            closeButton.setVisibility(View.GONE);
        }

        TextView text1 = (TextView) findViewById(ViewIds.first_message);
        TextView text2 = (TextView) findViewById(ViewIds.second_message);
        TextView text3 = (TextView) findViewById(ViewIds.third_message);

        // A message that isEmpty counts as empty hides its view; the others render as compact
        // HTML.
        if (HabitUtils.isEmpty(message1)) {
            text1.setVisibility(View.GONE);
        } else {
            // FROM_HTML_MODE_COMPACT separates block-level elements with single line breaks
            // instead of blank lines.
            text1.setText(Html.fromHtml(message1, Html.FROM_HTML_MODE_COMPACT));
        }
        if (HabitUtils.isEmpty(message2)) {
            text2.setVisibility(View.GONE);
        } else {
            text2.setText(Html.fromHtml(message2, Html.FROM_HTML_MODE_COMPACT));
        }
        if (HabitUtils.isEmpty(message3)) {
            text3.setVisibility(View.GONE);
        } else {
            text3.setText(Html.fromHtml(message3, Html.FROM_HTML_MODE_COMPACT));
        }
    }

    public interface CommonListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Replaces any earlier listener; with null, every control just closes the dialog.
     */
    public void setListener(CommonListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // Outside-touch cancel and back press reach this method too, so each close path drops the
        // registration made in initView.
        super.dismiss();
        DialogManager.getInstance().clearDialog();
    }

    /**
     * Reports onCancel first; because this dialog is cancelable, super.onBackPressed then cancels
     * it, which ends in the overridden dismiss, so no separate dismiss call is needed.
     */
    @Override
    public void onBackPressed() {
        if (listener != null) {
            ZemCrashlyticsLog.logInfo("HABIT", "onBackPressed");
            listener.onCancel();
        }
        super.onBackPressed();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the registration also when the window is removed without this dismiss.
        DialogManager.getInstance().clearDialog();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean isFinished) {
        super.setCanceledOnTouchOutside(isFinished);
    }

    @Override
    public void show() {
        // Skips showing for a finishing Activity; other contexts show normally.
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }
}
