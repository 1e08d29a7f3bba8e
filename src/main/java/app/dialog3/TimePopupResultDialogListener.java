/*
 * Popup click listener that keeps a fragment, a toggle item, a message response and a title from
 * construction. On a click it passes them, with the clicked dialog and button index, to
 * MessageBoxFragment.forwardTimePopupResult.
 */
package app.dialog3;

import android.content.DialogInterface;

import app.dialog.PopupDialog;
import app.scroll.ToggleCallback;

import com.skt.lib_commonmodule.network.params.MessageData;

public final class TimePopupResultDialogListener implements PopupDialog.DialogClickListener {

    public final MessageBoxFragment owner;
    public final ToggleCallback item;
    public final MessageData response;
    public final String title;

    public TimePopupResultDialogListener(MessageBoxFragment owner, ToggleCallback item, MessageData response, String title) {
        this.owner = owner;
        this.item = item;
        this.response = response;
        this.title = title;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MessageBoxFragment.forwardTimePopupResult(owner, item, response, title, dialog, which);
    }

}
