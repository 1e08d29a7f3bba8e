/*
 * Stateless popup-dialog listener forwarding the dialog and clicked button index to
 * FensaRenZoneSelectTemplateZemFilterFragment.onDialogButtonClick.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import android.content.DialogInterface;
import app.dialog.PopupDialog;

public final class ZemFilterDialogClickListener implements PopupDialog.DialogClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FensaRenZoneSelectTemplateZemFilterFragment.onDialogButtonClick(dialog, which);
    }
}
