/*
 * Forwards the adapter's toggle callback to PelbeDorMainActivity's static onPelbeDorToggle,
 * passing the stored activity along with the type, the toggle button and the checked state,
 * unchanged.
 */
package com.skt.tjuniorparents.ui.pelbedor;

import android.widget.ToggleButton;

public final class ToggleListenerForwarder implements PelbeDorAdapter.OnToggleListener {

    public final PelbeDorMainActivity target;

    public ToggleListenerForwarder(PelbeDorMainActivity target) {
        this.target = target;
    }

    @Override
    public final void onToggle(PelbeDorMainActivity.PelbeDorType type, ToggleButton toggle, boolean isChecked) {
        PelbeDorMainActivity.onPelbeDorToggle(target, type, toggle, isChecked);
    }
}
