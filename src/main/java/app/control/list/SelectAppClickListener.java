/*
 * Dialog click handler that passes the app name captured at construction, the activity, the dialog
 * and the clicked button index to AppListActivity.callOnModeConfirmClick.
 */
package app.control.list;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class SelectAppClickListener implements PopupDialog.DialogClickListener {
  public final String appName;

  public final AppListActivity activity;

  public SelectAppClickListener(String appName, AppListActivity activity) {
    this.appName = appName;
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int index) {
    AppListActivity.callOnModeConfirmClick(appName, activity, dialog, index);
  }
}
