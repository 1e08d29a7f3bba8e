/*
 * A stateless no-argument Kotlin function whose invoke returns whatever the static
 * getDefaultAppList helper returns, as is.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function0;

public final class DataSourceSupplierC implements Function0 {
    @Override
    public final Object invoke() {
        return ParentControlViewModel.DefaultAppList.DefaultAppListCallback.getDefaultAppList();
    }
}
