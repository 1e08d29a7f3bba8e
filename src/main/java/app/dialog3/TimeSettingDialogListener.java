/*
 * A dialog click listener that hands each button press to MessageBoxFragment.forwardDelete,
 * together with four values that are fixed when the listener is built. Nothing here tells the
 * buttons apart.
 */
package app.dialog3;

import android.content.DialogInterface;

import app.dialog.PopupDialog;
import app.scroll.ToggleCallback;

import com.skt.lib_commonmodule.network.params.EmoticonData;
import com.skt.lib_commonmodule.network.params.MessageData;

/**
 * Captures owner, request, response and item at creation. It passes them, with the dialog and
 * pressed button, to forwardDelete.
 */
public final class TimeSettingDialogListener implements PopupDialog.DialogClickListener {

    /**
     * Passed as an argument to the static forwardDelete; no method is called on it here.
     */
    public final MessageBoxFragment owner;
    public final EmoticonData request;
    public final MessageData response;
    public final ToggleCallback item;

    public TimeSettingDialogListener(MessageBoxFragment owner, EmoticonData request, MessageData response, ToggleCallback item) {
        this.owner = owner;
        this.request = request;
        this.response = response;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Runs for every button of the dialog, and which is forwarded unchanged.
        MessageBoxFragment.forwardDelete(owner, request, response, item, dialog, which);
    }

}
