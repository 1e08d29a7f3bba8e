package com.skt.tjuniorparents.ui.appcontrol;

public final class ModeSupplierG implements fi.a_2 {
    public final ParentControlEditViewModel viewModel;

    public ModeSupplierG(ParentControlEditViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        return ParentControlEditViewModel.SettingsRequestCallback.postSuccess(viewModel);
    }
}
