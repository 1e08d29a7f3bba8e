/*
 * Wraps a ParentControlEditViewModel as a no-argument Kotlin function whose invoke returns the
 * result of the static refreshAfterError helper on the SettingsRetry callback.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function0;

public final class ParentControlCacheSupplier implements Function0 {
    public final ParentControlEditViewModel cacheHolder;

    public ParentControlCacheSupplier(final ParentControlEditViewModel cacheHolder) {
        this.cacheHolder = cacheHolder;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached, so each invoke runs the helper again.
        return ParentControlEditViewModel.SettingsRetry.SettingsRetryCallback.refreshAfterError(this.cacheHolder);
    }
}
