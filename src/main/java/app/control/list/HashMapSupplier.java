package app.control.list;

import fi.a_2;

public final class HashMapSupplier implements a_2 {
  

  /**
   * Stateless; each invoke() returns a fresh result of AppListActivity.callCreateHashMap.
   */
  @Override
  public final Object invoke() {
    return AppListActivity.callCreateHashMap();
  }
}
