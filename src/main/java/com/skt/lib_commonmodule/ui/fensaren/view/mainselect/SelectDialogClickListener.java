/*
 * Stateless popup-dialog click listener that passes the dialog and the clicked button index
 * straight to FensaRenZoneSelectFragment.dismissOnAcceptClick.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import android.content.DialogInterface;
import app.dialog.PopupDialog;

public final class SelectDialogClickListener implements PopupDialog.DialogClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FensaRenZoneSelectFragment.dismissOnAcceptClick(dialog, which);
    }
}
