/*
 * No-argument function that returns ParentControlEditViewModel.SettingsRequestCallback.postSuccess
 * applied to the captured view model, once per invoke.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function0;

public final class ModeSupplierG implements Function0 {
    public final ParentControlEditViewModel viewModel;

    public ModeSupplierG(ParentControlEditViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        return ParentControlEditViewModel.SettingsRequestCallback.postSuccess(viewModel);
    }
}
