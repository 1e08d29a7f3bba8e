package com.skt.tjuniorparents.ui.appcontrol;

import fi.a_2;

/**
 * Keeps no state. Each invocation calls getIosData directly.
 */
public final class DataSourceSupplierD implements a_2 {
    @Override
    public final Object invoke() {
        return ParentControlViewModel.IosData.IosDataCallback.getIosData();
    }
}
