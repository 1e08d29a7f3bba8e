/*
 * Adapts a PopupDialog click listener to a LoginCallback by passing each click's dialog and button
 * id straight to handleDialogClick.
 */
package login;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ClickForwarder implements PopupDialog.DialogClickListener {
    public final LoginController.LoginCallback callback;

    public ClickForwarder(LoginController.LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        callback.handleDialogClick(dialog, id);
    }
}
