/*
 * Dialog click handler that passes the captured activity, the dialog and the clicked button index
 * to AppListActivity.callOnCancelDialogClick.
 */
package app.control.list;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DialogPositiveClickListener implements PopupDialog.DialogClickListener {
  public final AppListActivity activity;

  public DialogPositiveClickListener(AppListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int index) {
    AppListActivity.callOnCancelDialogClick(activity, dialog, index);
  }
}
