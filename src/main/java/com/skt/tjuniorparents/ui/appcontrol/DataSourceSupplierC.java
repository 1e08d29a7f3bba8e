package com.skt.tjuniorparents.ui.appcontrol;

import fi.a_2;

/**
 * Holds no state. Every invocation calls getDefaultAppList, with no caching here.
 */
public final class DataSourceSupplierC implements a_2 {
    @Override
    public final Object invoke() {
        return ParentControlViewModel.DefaultAppList.DefaultAppListCallback.getDefaultAppList();
    }
}
