package com.skt.lib_commonmodule.ui.common;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that hands a click on to onSingleClick only when the last click it handed on
 * lies at least MIN_CLICK_INTERVAL ms back, so that a double tap does not run an action twice.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 600;

    private long lastClickTime = -MIN_CLICK_INTERVAL;

    public abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSingleClick(v);
    }
}
