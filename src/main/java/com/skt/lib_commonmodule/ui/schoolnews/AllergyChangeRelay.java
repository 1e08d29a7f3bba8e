/*
 * Forwards each allergy selection change to the captured LoadCallback through its static
 * relayOkEnabled entry point, so the OK button's enabled state follows hasSelected.
 */
package com.skt.lib_commonmodule.ui.schoolnews;

public final class AllergyChangeRelay implements AllergySettingActivity.AllergyChangeListener {
    public final AllergySettingActivity.LoadCallback callback;
    public AllergyChangeRelay(AllergySettingActivity.LoadCallback callback) { this.callback = callback; }
    @Override public final void onAllergyChanged(boolean hasSelected) {
        AllergySettingActivity.LoadCallback.relayOkEnabled(callback, hasSelected);
    }
}
