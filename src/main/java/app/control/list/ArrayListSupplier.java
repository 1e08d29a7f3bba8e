/*
 * Stateless supplier whose invoke() returns the result of AppListActivity.callCreateArrayList; it
 * holds no activity.
 */
package app.control.list;

import kotlin.jvm.functions.Function0;

public final class ArrayListSupplier implements Function0 {
  

  @Override
  public final Object invoke() {
    return AppListActivity.callCreateArrayList();
  }
}
