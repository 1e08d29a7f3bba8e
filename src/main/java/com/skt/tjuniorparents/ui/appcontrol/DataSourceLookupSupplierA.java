/*
 * Turns a ParentControlViewModel and a key into a no-argument Kotlin function. Each invoke passes
 * both to the static loadAosData helper and returns its result unchanged.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function0;

public final class DataSourceLookupSupplierA implements Function0 {
    public final String key;
    public final ParentControlViewModel dataHolder;

    /**
     * Both values are fixed at construction, so every invoke uses the same view model and key.
     */
    public DataSourceLookupSupplierA(final ParentControlViewModel dataHolder, final String key) {
        this.dataHolder = dataHolder;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        return ParentControlViewModel.AosData.AosDataCallback.loadAosData(this.dataHolder, this.key);
    }
}
