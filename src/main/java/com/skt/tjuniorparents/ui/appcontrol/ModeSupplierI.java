package com.skt.tjuniorparents.ui.appcontrol;

public final class ModeSupplierI implements fi.a_2 {
    public final ParentControlEditViewModel viewModel;

    public ModeSupplierI(ParentControlEditViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        return ParentControlEditViewModel.SettingsRetryCallback.getErrorCode(viewModel);
    }
}
