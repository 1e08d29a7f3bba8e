package com.skt.tjuniorparents.ui.appcontrol;

public final class DefaultSupplierB implements fi.a_2 {
    @Override
    public final Object invoke() {
        return ParentControlEditViewModel.SettingsRequestCallback.getUnitResultAlt();
    }
}
