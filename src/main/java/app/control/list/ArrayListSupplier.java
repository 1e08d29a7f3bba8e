package app.control.list;

import fi.a_2;

public final class ArrayListSupplier implements a_2 {
  

  /**
   * Stateless; each invoke() returns a fresh result of AppListActivity.callCreateArrayList.
   */
  @Override
  public final Object invoke() {
    return AppListActivity.callCreateArrayList();
  }
}
