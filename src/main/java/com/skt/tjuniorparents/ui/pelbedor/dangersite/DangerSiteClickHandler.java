/*
 * Routes each click on its view into ParentIosReliefWebActivity.onSaveClicked, together with the
 * captured activity and the clicked view.
 */
package com.skt.tjuniorparents.ui.pelbedor.dangersite;

import android.view.View;

public final class DangerSiteClickHandler implements View.OnClickListener {

    public final ParentIosReliefWebActivity activity;

    public DangerSiteClickHandler(ParentIosReliefWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The view is passed through so the handler gets the exact view that was clicked.
        ParentIosReliefWebActivity.onSaveClicked(activity, view);
    }
}
