/*
 * No-argument function that returns
 * ParentControlEditViewModel.SettingsRequestCallback.getErrorCode, evaluated for the view model
 * captured at construction.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function0;

public final class ModeSupplierE implements Function0 {
    public final ParentControlEditViewModel viewModel;

    public ModeSupplierE(ParentControlEditViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        return ParentControlEditViewModel.SettingsRequestCallback.getErrorCode(viewModel);
    }
}
