/*
 * Stateless dismiss listener that forwards the dismissed dialog to the static onDismissed hook.
 */
package app.dialog3;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface dialog) {
        HabitNotificationFragment.RejectDialogCallback.onDismissed(dialog);
    }

}
