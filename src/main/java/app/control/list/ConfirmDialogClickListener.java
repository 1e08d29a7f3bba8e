/*
 * Dialog click handler that passes the captured activity, the dialog and the clicked button index
 * to AppListActivity.SettingsSaveCallback.callHandleRetry.
 */
package app.control.list;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ConfirmDialogClickListener implements PopupDialog.DialogClickListener {
  public final AppListActivity activity;

  public ConfirmDialogClickListener(AppListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int index) {
    AppListActivity.SettingsSaveCallback.callHandleRetry(
      activity, dialog, index
    );
  }
}
