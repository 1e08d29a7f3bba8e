/*
 * Wraps one call to CommonBottomGNBMenu.refreshIcons with a fixed owner, force flag and
 * ChildProfile, so it can be handed to anything that accepts a Runnable.
 */
package com.skt.lib_commonmodule.ui.common;

import com.skt.lib_commonmodule.network.params.ChildProfile;

public final class DeferredAction implements Runnable {
    public final CommonBottomGNBMenu owner;
    public final boolean force;
    public final ChildProfile params;

    public DeferredAction(CommonBottomGNBMenu owner, boolean force, ChildProfile params) {
        this.owner = owner;
        this.force = force;
        this.params = params;
    }

    @Override
    public final void run() {
        CommonBottomGNBMenu.refreshIcons(owner, force, params);
    }
}
