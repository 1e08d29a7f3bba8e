/*
 * Title bar button listener that calls AppListActivity.callHandleBack on the activity captured at
 * construction whenever the button is clicked.
 */
package app.control.list;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

public final class TitleBarMenuListener implements CommonTitleBar.ButtonListener {
  public final AppListActivity activity;

  public TitleBarMenuListener(AppListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick() {
    AppListActivity.callHandleBack(activity);
  }
}
