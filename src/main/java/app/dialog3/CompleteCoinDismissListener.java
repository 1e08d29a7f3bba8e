/*
 * Forwards any dismissal of the dialog it is attached to into the static complete-coin onDismissed
 * handler, and keeps no state.
 */
package app.dialog3;

import android.content.DialogInterface;

public final class CompleteCoinDismissListener implements DialogInterface.OnDismissListener {
    @Override public void onDismiss(DialogInterface d) {
        HabitNotificationFragment.CoinDialogCallbacks.CompleteCoinDialogCallback.onDismissed(d);
    }
}
