/*
 * Adapts a no-argument Function0 call to
 * ParentAosBrowserViewModel$ResponseTask$Suppliers.supplyFor, passing the view model captured at
 * construction.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser;

import kotlin.jvm.functions.Function0;

public final class BrowserCacheSupplierB implements Function0 {

    /**
     * Set once in the constructor and final, so every invoke passes the same instance, including
     * null if null was given.
     */
    public final ParentAosBrowserViewModel viewModel;

    public BrowserCacheSupplierB(ParentAosBrowserViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        return ParentAosBrowserViewModel$ResponseTask$Suppliers.supplyFor(viewModel);
    }
}
