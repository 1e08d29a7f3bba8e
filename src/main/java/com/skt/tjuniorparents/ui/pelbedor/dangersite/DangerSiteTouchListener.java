/*
 * Passes each touch on its view, with the view and motion event, to
 * ParentIosReliefWebActivity.onTouchForKeyboard for the captured activity.
 */
package com.skt.tjuniorparents.ui.pelbedor.dangersite;

import android.view.MotionEvent;
import android.view.View;

public final class DangerSiteTouchListener implements View.OnTouchListener {

    public final ParentIosReliefWebActivity activity;

    public DangerSiteTouchListener(ParentIosReliefWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The handler's boolean goes straight back to Android, where true marks the touch as
        // consumed and false lets the view keep handling it.
        return ParentIosReliefWebActivity.onTouchForKeyboard(activity, view, motionEvent);
    }
}
