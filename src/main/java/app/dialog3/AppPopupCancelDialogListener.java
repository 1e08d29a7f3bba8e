/*
 * Popup click listener that keeps a fragment, an emoticon request and a toggle item from
 * construction. On a click it passes them, with the clicked dialog and button index, to
 * MessageBoxFragment.forwardRejectClick.
 */
package app.dialog3;

import android.content.DialogInterface;

import app.dialog.PopupDialog;
import app.scroll.ToggleCallback;

import com.skt.lib_commonmodule.network.params.EmoticonData;

public final class AppPopupCancelDialogListener implements PopupDialog.DialogClickListener {

    public final MessageBoxFragment owner;
    public final EmoticonData request;
    public final ToggleCallback item;

    public AppPopupCancelDialogListener(MessageBoxFragment owner, EmoticonData request, ToggleCallback item) {
        this.owner = owner;
        this.request = request;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MessageBoxFragment.forwardRejectClick(owner, request, item, dialog, which);
    }

}
