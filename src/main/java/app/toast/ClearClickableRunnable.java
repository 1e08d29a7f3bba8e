/*
 * Runnable that makes the held view clickable again; UiHelper posts it 150 ms after a tooltip
 * closes.
 */
package app.toast;

import android.view.View;

public final class ClearClickableRunnable implements Runnable {
    public final View view;

    public ClearClickableRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        UiHelper.makeClickable(this.view);
    }
}
