package app.control.list;

import fi.a_2;

public final class EmptyAppListSupplier implements a_2 {
  

  /**
   * Stateless; each invoke() returns a fresh result of AppListActivity.callCreateEmptyAppList.
   */
  @Override
  public final Object invoke() {
    return AppListActivity.callCreateEmptyAppList();
  }
}
