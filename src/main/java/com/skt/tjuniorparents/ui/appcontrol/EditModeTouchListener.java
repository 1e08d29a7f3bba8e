/*
 * Adapts a ParentControlEditModeActivity to Android's View.OnTouchListener by sending each touch
 * event, with its view, to the static handleTouch helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import android.view.MotionEvent;
import android.view.View;

public final class EditModeTouchListener implements View.OnTouchListener {
    public final ParentControlEditModeActivity editModeActivity;

    public EditModeTouchListener(final ParentControlEditModeActivity editModeActivity) {
        this.editModeActivity = editModeActivity;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // The helper's boolean goes straight back to Android, where true marks the touch event as
        // consumed.
        return ParentControlEditModeActivity.handleTouch(this.editModeActivity, view, motionEvent);
    }
}
