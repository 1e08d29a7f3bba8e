/*
 * Stores a fragment and an int capacity. On invoke it adds the received Context and calls
 * FensaRenZoneSelectTemplateZemConFragment.showNoCapacityDialog, returning its result.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import android.content.Context;
import kotlin.jvm.functions.Function1;

public final class ZemConCapacityDialogAction implements Function1 {
    public final FensaRenZoneSelectTemplateZemConFragment fragment;
    /**
     * Copied once at construction and never changed afterwards.
     */
    public final int capacity;

    public ZemConCapacityDialogAction(FensaRenZoneSelectTemplateZemConFragment fragment, int capacity) {
        this.fragment = fragment;
        this.capacity = capacity;
    }

    @Override
    public final Object invoke(Object value) {
        return FensaRenZoneSelectTemplateZemConFragment.showNoCapacityDialog(fragment, capacity, (Context) value);
    }
}
