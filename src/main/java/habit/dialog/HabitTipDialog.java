/*
 * Shows a single-button tip popup with an image loaded from a URL inside a height-capped scroll
 * view, and reports outcomes to an optional TipCallback. The constructor stores its arguments and
 * runs setupViews, which builds the content and then installs the submit, dismiss and positive
 * listeners. The submit path closes the dialog through close() before calling onDetail, while
 * dismissal and the positive click both report onDismiss.
 */
package habit.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import api.ImageLoader;
import app.dialog.PopupDialog;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import util2.ZemCrashlyticsLog;

import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.lib_commonmodule.util.DimenUtil;

/**
 * 습관팁.
 */
public class HabitTipDialog extends PopupDialog {
    private static final String TAG = "HABIT";
    private final Context context;
    private final String title;
    private final String imageUrl;
    private final TipCallback callback;

    public HabitTipDialog(Context context, String title, String tipImgUrl, TipCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.title = title;
        this.imageUrl = tipImgUrl;
        setupViews();
    }

    /**
     * Dismisses only when the window exists and its decor view is attached to a parent, so a call
     * on a dialog that is not showing does nothing.
     */
    private void close() {
        ZemCrashlyticsLog.logInfo(TAG, "close");
        Window window = getWindow();
        if (null == window) {
            return;
        }
        View content = window.getDecorView();
        if (null == content || null == content.getParent()) {
            return;
        }
        dismiss();
    }

    private void setupViews() {
        ZemCrashlyticsLog.logInfo(TAG, "init");
        setTitle(title);
        setHeaderVisible(false);
        View contentView = LayoutInflater.from(context).inflate(LayoutRes.dialog_habit_tip, null, false);
        AppCompatImageView imageView = contentView.findViewById(ViewIds.iv_habit_tip);
        ConstraintLayout clLayout = contentView.findViewById(ViewIds.cl_habit_tip);
        ScrollView scrollView = contentView.findViewById(ViewIds.habit_tip_scroll_view);

        setContentView(contentView);


        // The scroll view is capped at the screen height minus the 343dp content height, e.g. a
        // 2000px screen with 1029px content gives a 971px cap; no cap is set when the content is
        // at least as tall as the screen.
        int screenHeight = HabitUtils.getScreenHeight(context);
        ZemCrashlyticsLog.logInfo(TAG, "screenHeight = " + screenHeight);
        int contentHeight = DimenUtil.getPixelDimen(context, DimenRes.dp_343);
        if (contentHeight < screenHeight) {
            int margin = screenHeight - contentHeight;
            ZemCrashlyticsLog.logInfo(TAG, "screenHeight = " + margin);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(clLayout);
            constraintSet.constrainMaxHeight(scrollView.getId(), margin);
            constraintSet.applyTo(clLayout);
        }

        ZemCrashlyticsLog.logInfo(TAG, "mImage = " + imageUrl);
        // An empty URL skips loading and shows the default icon as the image background; otherwise
        // the same icon is passed to the loader.
        if (!HabitUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance(context)
            .loadContextImage(context, imageView, imageUrl, DrawableRes.pcs_icon_default);
        } else {
            imageView.setBackgroundResource(DrawableRes.pcs_icon_default);
        }

        // Exactly one button, labelled with the OK text and explicitly enabled.
        setButtons(new String[]{context.getString(StringRes.popup_alert_ok)});
        getButtons()[0].setEnabled(true);

        setupCloseClick();

        setupListeners();
    }

    /**
     * 습관 팁 클릭했을때처리.
     */
    private void setupCloseClick() {
        setSubmitListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ZemCrashlyticsLog.logInfo(TAG, "onSingleClick");
                close();
                if (null != callback) {
                    callback.onDetail();
                }
            }
        });
    }

    private void setupListeners() {
        // Both the dismiss listener and the positive click send onDismiss when a callback is set.
        setOnDismissListener(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    callback.onDismiss();
                }
            }
        });
        setPositiveListener(new DialogPositiveListener() {
            @Override
            public void onPositiveClick() {
                if (null != callback) {
                    callback.onDismiss();
                }
            }
        });
    }

    public interface TipCallback {
        void onDetail();

        void onDismiss();
    }
}
