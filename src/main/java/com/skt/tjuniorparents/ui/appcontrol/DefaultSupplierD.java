package com.skt.tjuniorparents.ui.appcontrol;

public final class DefaultSupplierD implements fi.a_2 {
    @Override
    public final Object invoke() {
        return ParentControlEditViewModel.SettingsRetryCallback.getUnitResult();
    }
}
