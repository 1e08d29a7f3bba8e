/*
 * Stateless bridge from PopupDialog's click callback to a static BaseCardViewHolder handler, which
 * therefore gets only the dialog and the pressed button index as context.
 */
package com.skt.lib_commonmodule.ui.home.cardholder;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

/**
 * Forwards each dialog button click unchanged to BaseCardViewHolder.onDialogButtonClick.
 */
public final class CardDialogClickListener implements PopupDialog.DialogClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BaseCardViewHolder.onDialogButtonClick(dialog, which);
    }
}
