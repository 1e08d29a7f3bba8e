/*
 * Lazy-value supplier: each invoke() returns the result of AppListActivity.callLoadWhiteColor for
 * the captured activity.
 */
package app.control.list;

import kotlin.jvm.functions.Function0;

public final class WhiteColorSupplier implements Function0 {
  public final AppListActivity activity;

  public WhiteColorSupplier(AppListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    return AppListActivity.callLoadWhiteColor(activity);
  }
}
