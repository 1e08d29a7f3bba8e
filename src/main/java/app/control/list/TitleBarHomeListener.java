/*
 * Title bar button listener that calls AppListActivity.callFinishOrConfirm on the activity
 * captured at construction whenever the button is clicked.
 */
package app.control.list;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

public final class TitleBarHomeListener implements CommonTitleBar.ButtonListener {
  public final AppListActivity activity;

  public TitleBarHomeListener(AppListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick() {
    AppListActivity.callFinishOrConfirm(activity);
  }
}
