package app.control.list;

import fi.a_2;

public final class PurpleColorSupplier implements a_2 {
  public final AppListActivity activity;

  public PurpleColorSupplier(AppListActivity activity) {
    this.activity = activity;
  }

  /**
   * Each invoke() calls through to the activity; nothing is cached here.
   */
  @Override
  public final Object invoke() {
    return AppListActivity.callLoadPurpleColor(activity);
  }
}
