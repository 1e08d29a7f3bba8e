/*
 * Stateless supplier whose invoke() returns the result of AppListActivity.callCreateEmptyAppList.
 */
package app.control.list;

import kotlin.jvm.functions.Function0;

public final class EmptyAppListSupplier implements Function0 {
  

  @Override
  public final Object invoke() {
    return AppListActivity.callCreateEmptyAppList();
  }
}
