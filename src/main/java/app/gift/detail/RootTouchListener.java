/*
 * Sends every touch on the edit screen's root layout to GiftEditActivity.onRootTouch, which hides
 * the keyboard and clears coin focus without consuming the event.
 */
package app.gift.detail;

import android.view.MotionEvent;
import android.view.View;

public final class RootTouchListener implements View.OnTouchListener {

    public final GiftEditActivity owner;

    public RootTouchListener(GiftEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return GiftEditActivity.onRootTouch(this.owner, view, motionEvent);
    }
}
