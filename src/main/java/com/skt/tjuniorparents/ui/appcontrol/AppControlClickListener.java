/*
 * Forwards every click on the view it is attached to
 * ParentControlMainActivity.onControlButtonClick, passing the captured activity and the clicked
 * view.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import android.view.View;

public final class AppControlClickListener implements View.OnClickListener {

    public final ParentControlMainActivity activity;

    public AppControlClickListener(ParentControlMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ParentControlMainActivity.onControlButtonClick(activity, view);
    }
}
