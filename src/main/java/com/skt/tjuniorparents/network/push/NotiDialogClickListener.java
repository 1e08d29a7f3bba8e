/*
 * Passes a popup button click, together with the message it belongs to, to
 * NotiDialogActivity.onPopupOptionClicked.
 */
package com.skt.tjuniorparents.network.push;

import android.content.DialogInterface;

import app.dialog.PopupDialog;
import com.skt.lib_commonmodule.network.push.PushData;

public final class NotiDialogClickListener implements PopupDialog.DialogClickListener {
    public final NotiDialogActivity activity;
    public final PushData data;

    public NotiDialogClickListener(NotiDialogActivity notiDialogActivity, PushData pushData) {
        this.activity = notiDialogActivity;
        this.data = pushData;
    }

    /**
     * The button index i is forwarded unchanged; the activity treats 0 and 1 as its two buttons.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.onPopupOptionClicked(this.data, dialogInterface, i);
    }
}
