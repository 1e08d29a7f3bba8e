/*
 * Lazy-value supplier: each invoke() returns the result of AppListActivity.callLoadRegularTypeface
 * for the captured activity.
 */
package app.control.list;

import kotlin.jvm.functions.Function0;

public final class RegularTypefaceSupplier implements Function0 {
  public final AppListActivity activity;

  public RegularTypefaceSupplier(AppListActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    return AppListActivity.callLoadRegularTypeface(activity);
  }
}
