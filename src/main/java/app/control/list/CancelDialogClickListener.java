/*
 * Dialog click handler that passes the captured activity, the dialog and the clicked button index
 * to AppListActivity.AppListFetchCallback.callHandleRetry.
 */
package app.control.list;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class CancelDialogClickListener implements PopupDialog.DialogClickListener {
  public final AppListActivity activity;

  public CancelDialogClickListener(AppListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int index) {
    AppListActivity.AppListFetchCallback.callHandleRetry(
      activity, dialog, index
    );
  }
}
