/*
 * Dialog click listener that keeps the activity it was built with. It forwards each button press,
 * with the dialog and button id, to CommParentBottomGNBMenu.onChildRegistrationClick, which opens
 * the add-child screen only for the add-child button and always dismisses.
 */
package com.skt.tjuniorparents.ui.common;

import android.app.Activity;
import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ChildRegistrationClickListener implements PopupDialog.DialogClickListener {
    public final Activity activity;

    public ChildRegistrationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CommParentBottomGNBMenu.onChildRegistrationClick(activity, dialog, which);
    }
}
