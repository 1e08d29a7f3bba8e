package com.skt.lib_commonmodule.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The loading popup that a screen shows while it waits: a spinning progress bar on a clear
 * window, which the back key does not close.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCancelable(false);
    }

    /**
     * The loading popup in the given dialog style over a window of dimColor; cancelling it (when
     * cancelable) runs cancelListener.
     */
    public LoadingDialog(Context context, int styleResId, int dimColor, boolean cancelable,
                         DialogInterface.OnCancelListener cancelListener) {
        super(context, styleResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(dimColor));
        }
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }

    /** The window's size (px or a LayoutParams constant such as -1) and its gravity. */
    public void setWindowParams(int width, int height, int gravity) {
        if (getWindow() != null) {
            getWindow().setLayout(width, height);
            getWindow().setGravity(gravity);
        }
    }
}
