package com.skt.tjuniorparents.ui.appcontrol;

public final class ModeCompanionInvoker implements fi.a_2 {

    public final SleepModeViewModel viewModel;

    public ModeCompanionInvoker(SleepModeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        return SleepModeViewModel.ApplySleepModeCallback.retrySave(viewModel);
    }
}
