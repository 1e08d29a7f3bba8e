/*
 * Relays a dialog's dismissal to a static handler on ImageClickListener, passing only the
 * dismissed dialog.
 */
package app.habit.notification;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public DismissListener() {
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        ImageClickListener.onDialogDismissed(dialogInterface);
    }
}
