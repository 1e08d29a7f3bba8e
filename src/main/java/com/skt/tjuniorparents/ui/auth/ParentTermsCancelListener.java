/*
 * Passes every dialog click, unchanged, to ParentTermsActivity.dispatchNetworkErrorClick together
 * with the activity given at construction, so the button handling for that dialog lives in the
 * activity.
 */
package com.skt.tjuniorparents.ui.auth;

import android.content.DialogInterface;

import app.dialog.PopupDialog.DialogClickListener;

/**
 * Click listener for terms network error dialog.
 */
public final class ParentTermsCancelListener implements DialogClickListener {
    public final ParentTermsActivity activity;

    public ParentTermsCancelListener(ParentTermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ParentTermsActivity.dispatchNetworkErrorClick(activity, dialog, which);
    }
}
