/*
 * Forwards each dialog click, with the dialog and button value, to
 * ParentTermsActivity.dispatchDisagreeClick for the activity held in its field; the listener
 * decides nothing itself.
 */
package com.skt.tjuniorparents.ui.auth;

import android.content.DialogInterface;

import app.dialog.PopupDialog.DialogClickListener;

/**
 * Click listener for terms disagree dialog.
 */
public final class ParentTermsPositiveListener implements DialogClickListener {
    public final ParentTermsActivity activity;

    public ParentTermsPositiveListener(ParentTermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ParentTermsActivity.dispatchDisagreeClick(activity, dialog, which);
    }
}
