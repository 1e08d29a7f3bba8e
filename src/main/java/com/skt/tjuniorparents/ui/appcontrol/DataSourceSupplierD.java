/*
 * A stateless no-argument Kotlin function whose invoke returns whatever the static getIosData
 * helper returns.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function0;

public final class DataSourceSupplierD implements Function0 {
    @Override
    public final Object invoke() {
        return ParentControlViewModel.IosData.IosDataCallback.getIosData();
    }
}
