/*
 * Keeps a fragment and an int capacity from construction. Invoke passes both, plus the Context it
 * receives, to FensaRenZoneSelectFragment.showCapacityDialog.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.mainselect;

import android.content.Context;
import kotlin.jvm.functions.Function1;

public final class SelectCapacityDialogAction implements Function1 {
    public final FensaRenZoneSelectFragment fragment;
    /**
     * Fixed when the action is built, so later changes to the count do not reach this dialog.
     */
    public final int capacity;

    public SelectCapacityDialogAction(FensaRenZoneSelectFragment fragment, int capacity) {
        this.fragment = fragment;
        this.capacity = capacity;
    }

    @Override
    public final Object invoke(Object value) {
        return FensaRenZoneSelectFragment.showCapacityDialog(fragment, capacity, (Context) value);
    }
}
