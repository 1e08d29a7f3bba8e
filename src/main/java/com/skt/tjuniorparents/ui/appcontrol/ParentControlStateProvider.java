/*
 * A no-argument Kotlin function object whose invoke returns ApplySleepModeCallback.noopAction() on
 * each call.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the value of {@link ApplySleepModeCallback#noopAction()}.
 */
public final class ParentControlStateProvider implements Function0 {

    @Override
    public final Object invoke() {
        return ApplySleepModeCallback.noopAction();
    }
}
