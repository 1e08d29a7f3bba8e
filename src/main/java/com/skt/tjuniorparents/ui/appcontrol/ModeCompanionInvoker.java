/*
 * No-argument Kotlin function holding a SleepModeViewModel; each invoke returns
 * SleepModeViewModel.ApplySleepModeCallback.retrySave applied to that view model.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function0;

public final class ModeCompanionInvoker implements Function0 {

    public final SleepModeViewModel viewModel;

    public ModeCompanionInvoker(SleepModeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        return SleepModeViewModel.ApplySleepModeCallback.retrySave(viewModel);
    }
}
