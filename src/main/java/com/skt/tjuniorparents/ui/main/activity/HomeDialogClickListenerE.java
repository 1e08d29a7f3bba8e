/*
 * Turns a PopupDialog click into a static HomeToggleDialogHandler.onDialogClick call, passing the
 * owner, the dialog, the clicked value and the enabled flag.
 */
package com.skt.tjuniorparents.ui.main.activity;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class HomeDialogClickListenerE implements PopupDialog.DialogClickListener {
    public final HomeToggleDialogHandler owner;
    /**
     * Fixed at construction and forwarded unchanged on every click.
     */
    public final boolean enabled;

    public HomeDialogClickListenerE(HomeToggleDialogHandler owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        HomeToggleDialogHandler.onDialogClick(this.owner, this.enabled, dialogInterface, n);
    }
}
