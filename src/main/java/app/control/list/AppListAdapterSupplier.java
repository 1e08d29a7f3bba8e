package app.control.list;

import fi.a_2;

public final class AppListAdapterSupplier implements a_2 {
  public final AppListActivity activity;

  public AppListAdapterSupplier(AppListActivity activity) {
    this.activity = activity;
  }

  /**
   * Each invoke() calls through to the activity; nothing is cached here.
   */
  @Override
  public final Object invoke() {
    return AppListActivity.callCreateAppListAdapter(activity);
  }
}
