/*
 * Forwards title-bar back-button clicks to EventDetailActivity2.onTitleBackClick for the activity
 * captured at construction.
 */
package app.coupon;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

public final class ToolbarBackListener implements CommonTitleBar.ButtonListener {
    public final EventDetailActivity2 owner;

    public ToolbarBackListener(EventDetailActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick() {
        EventDetailActivity2.onTitleBackClick(owner);
    }
}
