/*
 * Forwards every click on the view it is attached to, together with that view, to
 * FindChildPhoneActivity.dispatchSubmitClick for the activity captured at construction.
 */
package com.skt.tjuniorparents.ui.findphone;

import android.view.View;

public final class FindChildPhoneClickListener implements View.OnClickListener {
    public final FindChildPhoneActivity activity;

    public FindChildPhoneClickListener(FindChildPhoneActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FindChildPhoneActivity.dispatchSubmitClick(this.activity, view);
    }
}
