/*
 * Title bar button listener that calls AppListActivity.callHandleBackAction on the activity
 * captured at construction whenever the button is clicked.
 */
package app.control.list;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

public final class TitleBarBackListener implements CommonTitleBar.ButtonListener {
  public final AppListActivity activity;

  public TitleBarBackListener(AppListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick() {
    AppListActivity.callHandleBackAction(activity);
  }
}
