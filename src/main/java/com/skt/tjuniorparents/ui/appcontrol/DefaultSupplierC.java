/*
 * Stateless supplier whose invoke returns
 * ParentControlEditViewModel.SettingsRetryCallback.getUnitResultAlt() on every call.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function0;

public final class DefaultSupplierC implements Function0 {
    @Override
    public final Object invoke() {
        return ParentControlEditViewModel.SettingsRetryCallback.getUnitResultAlt();
    }
}
