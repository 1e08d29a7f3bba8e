package com.skt.tjuniorparents.ui.appcontrol;

public final class ModeSupplierE implements fi.a_2 {
    public final ParentControlEditViewModel viewModel;

    public ModeSupplierE(ParentControlEditViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        return ParentControlEditViewModel.SettingsRequestCallback.getErrorCode(viewModel);
    }
}
