/*
 * Keeps a fragment and an int capacity from construction. Invoke passes them, with the received
 * Context, to FensaRenZoneSelectTemplateZemFilterFragment.createCapacityDialog and returns its
 * result.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import android.content.Context;
import kotlin.jvm.functions.Function1;

public final class ZemFilterCapacityDialogAction implements Function1 {
    public final FensaRenZoneSelectTemplateZemFilterFragment fragment;
    /**
     * Set once, so each action instance always uses the same value.
     */
    public final int capacity;

    public ZemFilterCapacityDialogAction(FensaRenZoneSelectTemplateZemFilterFragment fragment, int capacity) {
        this.fragment = fragment;
        this.capacity = capacity;
    }

    @Override
    public final Object invoke(Object value) {
        return FensaRenZoneSelectTemplateZemFilterFragment.createCapacityDialog(fragment, capacity, (Context) value);
    }
}
