package com.skt.tjuniorparents.ui.appcontrol;

public final class DefaultSupplierC implements fi.a_2 {
    @Override
    public final Object invoke() {
        return ParentControlEditViewModel.SettingsRetryCallback.getUnitResultAlt();
    }
}
