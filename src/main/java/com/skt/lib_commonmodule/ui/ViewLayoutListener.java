/*
 * Global layout listener that passes the stored view and callback to
 * CommonBaseActivity.notifyKeyboardVisibility. It does this on every layout pass of the view tree
 * it is registered on, so that method runs again each time the layout changes.
 */
package com.skt.lib_commonmodule.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import com.skt.lib_commonmodule.ui.common.CommonActionListener;

public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final CommonActionListener callback;

    public ViewLayoutListener(final View view, final CommonActionListener callback) {
        super();
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onGlobalLayout() {
        CommonBaseActivity.notifyKeyboardVisibility(this.view, this.callback);
    }
}
