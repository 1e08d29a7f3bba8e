/*
 * Dialog click handler that passes the dialog and the clicked button index to
 * AppListActivity.ModeSaveCallback.callHandleRetry, together with the captured activity.
 */
package app.control.list;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import usage.ModeGroup;

public final class AppDeleteDialogClickListener implements PopupDialog.DialogClickListener {
  public final AppListActivity activity;

  /**
   * The ModeGroup captured at construction is passed to the retry handler on every click.
   */
  public final ModeGroup appPolicy;

  public AppDeleteDialogClickListener(AppListActivity activity, ModeGroup appPolicy) {
    this.activity = activity;
    this.appPolicy = appPolicy;
  }

  @Override
  public final void onClick(DialogInterface dialog, int index) {
    AppListActivity.ModeSaveCallback.callHandleRetry(
      activity, appPolicy, dialog, index
    );
  }
}
