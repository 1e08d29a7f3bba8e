/*
 * Packages a context and a push payload into a Runnable. Its run shows the push as a dialog
 * through NotiUtil.showNotifyDialog, whenever the receiver of the Runnable executes it.
 */
package com.skt.lib_commonmodule.network.push;

import android.content.Context;

public final class NotiShowRunnable implements Runnable {
    public final Context context;
    public final PushData pushData;

    public NotiShowRunnable(final Context context, final PushData pushData) {
        super();
        this.context = context;
        this.pushData = pushData;
    }

    @Override
    public final void run() {
        NotiUtil.showNotifyDialog(this.context, this.pushData);
    }
}
