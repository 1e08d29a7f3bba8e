/*
 * Builds and shows a non-cancelable completion popup in one of two modes, chosen from the
 * constructor arguments. Each constructor stores its arguments and then calls initDialog.
 * initDialog registers the dialog with DialogManager, styles the window, and fills the title and
 * an optional HTML message. It then shows either a framed image with a confirm button, or a close
 * button over a GIF or URL image, and in that second mode it also schedules a delayed
 * ForwardingRunnable. Closing goes through closeDialog, which dismisses only while the window is
 * attached. Both dismiss and detaching clear the DialogManager registration, and onMove notifies
 * an optional OnMoveListener before closing.
 */
package habit.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import api.ImageLoader;
import app.toast.UiHelper;
import app.res.ColorResources;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.ViewIds;
import util2.DialogManager;
import util2.ZemCrashlyticsLog;

import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.common.RoundRectCornerImageView;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.ImageUtil;

import pl.droidsonroids.gif.GifImageView;

public class HabitCompleteDialog extends Dialog {
    /**
     * Used for resource lookups and image loading; show also checks it so the dialog is not shown
     * over a finishing Activity.
     */
    private final Context context;
    private final String title;
    private final String message;
    /**
     * imageUrl, completeImageUrl and gifResId decide the layout in initDialog; each constructor
     * sets only one of them and leaves the others null or 0.
     */
    private String imageUrl;
    private String completeImageUrl;
    private int gifResId;
    /**
     * Passed to DimenUtil.getPixelDimen in the same way as the DimenRes ids elsewhere, and used
     * only to size the GIF or URL image; both stay 0 in the completeImageUrl constructor.
     */
    private int width;
    private int height;
    /**
     * Optional; while it is null, onMove only closes the dialog.
     */
    private OnMoveListener listener;

    // GIF 이미지에 사용
    public HabitCompleteDialog(Context context, String title, String message, int gifResId, int width, int height) {
        super(context, ImageUtil.getDialogCount());
        this.context = context;
        this.title = title;
        this.message = message;
        this.gifResId = gifResId;
        this.width = width;
        this.height = height;
        initDialog();
    }

    // 완료 이미지에 사용
    public HabitCompleteDialog(Context context, String title, String message, String completeImageUrl) {
        super(context, ImageUtil.getDialogCount());
        this.context = context;
        this.title = title;
        this.message = message;
        this.completeImageUrl = completeImageUrl;
        initDialog();
    }

    // 이미지 url에 사용
    public HabitCompleteDialog(Context context, String title, String message, String imageUrl, int width, int height) {
        super(context, ImageUtil.getDialogCount());
        this.context = context;
        this.title = title;
        this.message = message;
        this.imageUrl = imageUrl;
        this.width = width;
        this.height = height;
        initDialog();
    }

    /** The same, with the title as a string resource. */
    public HabitCompleteDialog(Context context, int titleResId, String message, String imageUrl, int width, int height) {
        this(context, context.getString(titleResId), message, imageUrl, width, height);
    }

    /**
     * Static entry point that lets code outside this class run the private onMove for a given
     * dialog.
     */
    public static void forwardMove(HabitCompleteDialog dialog) {
        dialog.onMove();
    }

    /**
     * Dismisses only when a window exists and its decor view still has a parent, so a dialog whose
     * view is not attached to a hierarchy is left untouched.
     */
    private void closeDialog() {
        ZemCrashlyticsLog.logInfo("HABIT","close");

        Window window = getWindow();
        if (window == null) return;

        View decorView = window.getDecorView();
        if (decorView == null || decorView.getParent() == null) return;

        dismiss();
    }

    /**
     * Replaces the window attributes with a fresh set that dims the content behind by half, then
     * sets the soft-input mode and a transparent background; a null dialog is ignored.
     */
    public static void applyDialogStyle(Dialog dialog) {
        if (dialog != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            layoutParams.dimAmount = 0.5f;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            dialog.getWindow().setBackgroundDrawableResource(ColorResources.transparent);
        }
    }

    private void initDialog() {
        ZemCrashlyticsLog.logInfo("HABIT","initDialog");

        // dismiss and onDetachedFromWindow both clear this registration again.
        DialogManager.getInstance().setDialog(this);

        applyDialogStyle(this);

        setContentView(LayoutRes.dialog_habit_complete);
        // Back presses and outside touches do not close the dialog, so it ends only through
        // closeDialog or a direct dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        AppCompatTextView tvTitle = (AppCompatTextView) findViewById(ViewIds.tv_title);
        tvTitle.setText(title);

        TextView tvMessage = (TextView) findViewById(ViewIds.tv_message);
        // The message is parsed as HTML, so markup in it is rendered; an empty message hides the
        // view entirely.
        if (!HabitUtils.isEmpty(message)) {
            ZemCrashlyticsLog.logInfo("HABIT","mMessage = " + message);
            tvMessage.setText(Html.fromHtml(message));
        } else {
            tvMessage.setVisibility(View.GONE);
        }

        ImageButton ibClose = (ImageButton) findViewById(ViewIds.btn_close);
        CommonTxtBtnConfirm btnConfirm = (CommonTxtBtnConfirm) findViewById(ViewIds.bt_confirm);
        GifImageView givImage = (GifImageView) findViewById(ViewIds.giv_image);
        FrameLayout flImage = (FrameLayout) findViewById(ViewIds.fl_image);
        RoundRectCornerImageView ivImage = (RoundRectCornerImageView) findViewById(ViewIds.iv_image);

        // Every optional view starts hidden, and each branch below reveals only its own views.
        ibClose.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.GONE);
        givImage.setVisibility(View.GONE);
        flImage.setVisibility(View.GONE);

        // A non-empty completeImageUrl takes priority over gifResId and imageUrl, and shows the
        // framed rounded image with a confirm button and no delayed runnable.
        if (!HabitUtils.isEmpty(completeImageUrl)) {
            ZemCrashlyticsLog.logInfo("HABIT","mCompleteImage = " + completeImageUrl);
            flImage.setVisibility(View.VISIBLE);
            btnConfirm.setVisibility(View.VISIBLE);
            ConstraintLayout clHabitCompleteRoot = (ConstraintLayout) findViewById(ViewIds.cl_habit_complete_root);
            // Only the bottom padding changes, to the dp_20 dimension; the other three sides keep
            // their current values.
            clHabitCompleteRoot.setPadding(clHabitCompleteRoot.getPaddingLeft(), clHabitCompleteRoot.getPaddingTop(),
                    clHabitCompleteRoot.getPaddingRight(), DimenUtil.getPixelDimen(context, DimenRes.dp_20));
            flImage.setBackground(ContextCompat.getDrawable(context, DrawableRes.habit_selector_image));
            ivImage.setRadius(DimenUtil.getPixelDimen(context, DimenRes.dp_10));
            ImageLoader.getInstance(context).loadTrackedImage(context, ivImage, completeImageUrl, DrawableRes.pc_img_ar_l_default);
            btnConfirm.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    ZemCrashlyticsLog.logInfo("HABIT","onSingleClick");
                    closeDialog();
                }
            });
        } else {
            // Otherwise the close button is shown and the image source is chosen: gifResId above 0
            // first, then a non-null imageUrl; with neither, no image is shown, but the delayed
            // runnable is still posted.
            ibClose.setVisibility(View.VISIBLE);
            if (gifResId > 0) {
                ZemCrashlyticsLog.logInfo("HABIT","isGifImage = " + HabitUtils.isValidGif(context, gifResId));
                givImage.setVisibility(View.VISIBLE);
                givImage.getLayoutParams().width = DimenUtil.getPixelDimen(context, width);
                givImage.getLayoutParams().height = DimenUtil.getPixelDimen(context, height);
                // If loadGif reports failure, the same resource is loaded as a plain image, with
                // pc_img_ar_l_default passed as the fallback drawable.
                if (!HabitUtils.loadGif(givImage, gifResId, 10)) {
                    UiHelper.loadResourceImage(context, givImage, gifResId, DrawableRes.pc_img_ar_l_default);
                }
            } else if (imageUrl != null) {
                ZemCrashlyticsLog.logInfo("HABIT","isGifImage = " + HabitUtils.isValidGif(context, gifResId));
                givImage.setVisibility(View.VISIBLE);
                givImage.getLayoutParams().width = DimenUtil.getPixelDimen(context, width);
                givImage.getLayoutParams().height = DimenUtil.getPixelDimen(context, height);
                ImageLoader.getInstance(context).loadTrackedImage(context, givImage, imageUrl, DrawableRes.pc_ic_tk_emo_fail);
            }
            // Handler() binds to the calling thread's looper, and ForwardingRunnable receives this
            // dialog after 3000 ms in both image cases and also when no image is set.
            new Handler().postDelayed(new ForwardingRunnable(this), 3000);
        }
        // This listener is attached in both branches, although the close button is visible only in
        // the second one.
        ibClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo("HABIT","onSingleClick");
                closeDialog();
            }
        });
    }

    /**
     * Notifies the listener first, if one is set, and then closes, so the callback runs before
     * closeDialog.
     */
    private void onMove() {
        if (listener != null) {
            ZemCrashlyticsLog.logInfo("HABIT", "onMove");
            listener.onMove();
        }
        closeDialog();
    }

    @Override
    public void dismiss() {
        ZemCrashlyticsLog.logInfo("HABIT", "dismiss");
        // onDetachedFromWindow clears the registration too, so clearDialog can run twice for one
        // dialog.
        super.dismiss();

        DialogManager.getInstance().clearDialog();
    }

    public void setListener(OnMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackPressed() {
        // Because initDialog calls setCancelable(false), the base handler does not cancel the
        // dialog on back.
        super.onBackPressed();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DialogManager.getInstance().clearDialog();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void show() {
        // Skips showing, leaving only a log entry, when the context is an Activity that is
        // finishing; any other context, including null, shows normally.
        if (context != null) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    ZemCrashlyticsLog.logInfo("HABIT", "isFinishing");
                    return;
                }
            }
        }

        super.show();
    }

    /**
     * Callback fired from onMove just before the dialog closes.
     */
    public interface OnMoveListener {
        void onMove();
    }
}
