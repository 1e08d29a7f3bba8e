/*
 * A Runnable that, when run, hands the dialog fixed at construction to
 * TidMemberManager.showAlertDialog.
 */
package login;

import app.dialog.TextDialog;

public final class DismissDialogTask implements Runnable {
    public final TextDialog dialog;

    public DismissDialogTask(TextDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public final void run() {
        TidMemberManager.showAlertDialog(dialog);
    }
}
