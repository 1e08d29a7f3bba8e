/*
 * Hands each adapter value change, a row type plus the progress as text, together with the stored
 * activity to PelbeDorMainActivity's static onPelbeDorValueChanged.
 */
package com.skt.tjuniorparents.ui.pelbedor;

public final class ValueChangeForwarder implements PelbeDorAdapter.OnValueChangeListener {

    public final PelbeDorMainActivity target;

    public ValueChangeForwarder(PelbeDorMainActivity target) {
        this.target = target;
    }

    @Override
    public final void onValueChanged(PelbeDorMainActivity.PelbeDorType type, String value) {
        PelbeDorMainActivity.onPelbeDorValueChanged(target, type, value);
    }
}
