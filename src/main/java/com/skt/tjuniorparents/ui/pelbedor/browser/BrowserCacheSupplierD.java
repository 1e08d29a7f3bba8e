/*
 * Adapts a no-argument Function0 call to
 * ParentAosBrowserViewModel$CacheStatusTask$Suppliers.supplyFor, passing the view model captured
 * at construction.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser;

import kotlin.jvm.functions.Function0;

public final class BrowserCacheSupplierD implements Function0 {

    /**
     * Final and set only in the constructor, so every invoke hands the same view model to the
     * supplier.
     */
    public final ParentAosBrowserViewModel viewModel;

    public BrowserCacheSupplierD(ParentAosBrowserViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        return ParentAosBrowserViewModel$CacheStatusTask$Suppliers.supplyFor(viewModel);
    }
}
