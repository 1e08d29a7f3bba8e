/*
 * Bridges a dialog's dismiss event to a static fragment callback, with the dismissed dialog as its
 * only argument.
 */
package app.dialog3;

import android.content.DialogInterface;

/**
 * Stateless. Every dismiss goes to BatchCompleteDialogCallback.onDismissed.
 */
public final class BatchCompleteDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface dialog) {
        HabitNotificationFragment.BatchCompleteDialogCallback.onDismissed(dialog);
    }

}
