/*
 * Runnable that makes the given popup's content view visible; UiHelper posts it after building a
 * tooltip whose content starts invisible.
 */
package app.toast;

import android.widget.PopupWindow;

public final class DismissPopupRunnable implements Runnable {
    public final PopupWindow popup;

    public DismissPopupRunnable(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        UiHelper.showPopupContentDeferred(this.popup);
    }
}
