/*
 * Tooltip dismiss listener: when the popup closes, it passes the anchor view and its selected flag
 * to UiHelper.releaseView, which resets the anchor's clickable, selected and tag state.
 */
package app.toast;

import android.view.View;
import android.widget.PopupWindow;

public final class TooltipDismissListener implements PopupWindow.OnDismissListener {
    public final View view;
    public final boolean selected;

    public TooltipDismissListener(View view, boolean selected) {
        this.view = view;
        this.selected = selected;
    }

    @Override
    public final void onDismiss() {
        UiHelper.releaseView(view, selected);
    }
}
