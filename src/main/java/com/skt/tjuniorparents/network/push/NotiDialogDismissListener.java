/*
 * Passes a popup dismissal, together with its message, to NotiDialogActivity.onPopupDismissed,
 * which closes the activity.
 */
package com.skt.tjuniorparents.network.push;

import android.content.DialogInterface;

import com.skt.lib_commonmodule.network.push.PushData;

public final class NotiDialogDismissListener implements DialogInterface.OnDismissListener {
    public final NotiDialogActivity activity;
    public final PushData data;

    public NotiDialogDismissListener(NotiDialogActivity notiDialogActivity, PushData pushData) {
        this.activity = notiDialogActivity;
        this.data = pushData;
    }

    /**
     * Fires on every dismissal, including those caused by a click or the timer.
     */
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.activity.onPopupDismissed(this.data, dialogInterface);
    }
}
