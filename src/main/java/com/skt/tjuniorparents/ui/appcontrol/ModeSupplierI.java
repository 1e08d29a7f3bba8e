/*
 * No-argument function that returns ParentControlEditViewModel.SettingsRetryCallback.getErrorCode
 * for the view model it was built with, once per invoke.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function0;

public final class ModeSupplierI implements Function0 {
    public final ParentControlEditViewModel viewModel;

    public ModeSupplierI(ParentControlEditViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        return ParentControlEditViewModel.SettingsRetryCallback.getErrorCode(viewModel);
    }
}
