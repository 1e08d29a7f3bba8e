/*
 * Turns a ParentControlViewModel and a key into a no-argument Kotlin function. Each invoke passes
 * both to the static loadIosData helper and returns its result unchanged.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function0;

public final class DataSourceLookupSupplierC implements Function0 {
    public final String key;
    public final ParentControlViewModel dataHolder;

    /**
     * Both values are fixed here, so repeated invokes always reuse this pair.
     */
    public DataSourceLookupSupplierC(final ParentControlViewModel dataHolder, final String key) {
        this.dataHolder = dataHolder;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        return ParentControlViewModel.IosData.IosDataCallback.loadIosData(this.dataHolder, this.key);
    }
}
