package com.skt.lib_commonmodule.ui.common;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * The list item counterpart of OnSingleClickListener: hands a click on to onSingleItemClick only
 * when the last one it handed on lies at least MIN_CLICK_INTERVAL ms back.
 */
public abstract class OnSingleItemClickListener implements AdapterView.OnItemClickListener {

    private static final long MIN_CLICK_INTERVAL = 600;

    private long lastClickTime = -MIN_CLICK_INTERVAL;

    public abstract void onSingleItemClick(AdapterView<?> parent, View view, int position, long id);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSingleItemClick(parent, view, position, id);
    }
}
