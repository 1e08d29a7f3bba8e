package com.skt.tjuniorparents.ui.appcontrol;

public final class DefaultSupplierA implements fi.a_2 {

    @Override
    public final Object invoke() {
        return ParentControlEditViewModel.SettingsRequestCallback.getUnitResult();
    }
}
