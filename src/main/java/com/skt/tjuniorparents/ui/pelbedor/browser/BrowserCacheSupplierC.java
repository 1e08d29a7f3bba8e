/*
 * Supplies a value with no captured state: each invoke calls
 * ParentAosBrowserViewModel$CacheStatusTask$Suppliers.supplyDefault and returns its result
 * unchanged.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser;

import kotlin.jvm.functions.Function0;

public final class BrowserCacheSupplierC implements Function0 {

    @Override
    public final Object invoke() {
        return ParentAosBrowserViewModel$CacheStatusTask$Suppliers.supplyDefault();
    }
}
