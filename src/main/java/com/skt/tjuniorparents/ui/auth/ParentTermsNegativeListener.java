/*
 * Forwards each dialog click, with the dialog and button value, to
 * ParentTermsActivity.dispatchCancelClick for the activity held in its field; the listener decides
 * nothing itself.
 */
package com.skt.tjuniorparents.ui.auth;

import android.content.DialogInterface;

import app.dialog.PopupDialog.DialogClickListener;

/**
 * Forwards dialog clicks to the terms activity.
 */
public final class ParentTermsNegativeListener implements DialogClickListener {
    public final ParentTermsActivity activity;

    public ParentTermsNegativeListener(ParentTermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ParentTermsActivity.dispatchCancelClick(activity, dialog, which);
    }
}
