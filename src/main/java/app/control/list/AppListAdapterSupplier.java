/*
 * Lazy-value supplier: each invoke() returns the result of
 * AppListActivity.callCreateAppListAdapter for the captured activity.
 */
package app.control.list;

import kotlin.jvm.functions.Function0;

public final class AppListAdapterSupplier implements Function0 {
  public final AppListActivity activity;

  public AppListAdapterSupplier(AppListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    return AppListActivity.callCreateAppListAdapter(activity);
  }
}
