package com.skt.tjuniorparents.ui.appcontrol;

import functions.Producer;

/**
 * Supplies the value of {@link ApplySleepModeCallback#noopAction()}.
 */
public final class ParentControlStateProvider implements Producer {

    @Override
    public final Object invoke() {
        return ApplySleepModeCallback.noopAction();
    }
}
