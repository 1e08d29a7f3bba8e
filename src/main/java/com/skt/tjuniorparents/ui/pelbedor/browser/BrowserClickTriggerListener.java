/*
 * Routes each click on the view it is attached to into ParentAosBrowserActivity.onClickTrigger,
 * together with the captured activity.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser;

import android.view.View;

public final class BrowserClickTriggerListener implements View.OnClickListener {

    public final ParentAosBrowserActivity activity;

    public BrowserClickTriggerListener(ParentAosBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is forwarded as is, so one listener can serve several views and the
        // handler can tell them apart.
        ParentAosBrowserActivity.onClickTrigger(activity, view);
    }
}
