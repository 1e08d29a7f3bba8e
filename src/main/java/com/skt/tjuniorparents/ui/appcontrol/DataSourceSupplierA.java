package com.skt.tjuniorparents.ui.appcontrol;

import fi.a_2;

/**
 * Holds no state. Each invocation calls getAosData anew.
 */
public final class DataSourceSupplierA implements a_2 {
    @Override
    public final Object invoke() {
        return ParentControlViewModel.AosData.AosDataCallback.getAosData();
    }
}
