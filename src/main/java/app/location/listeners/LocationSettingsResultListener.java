/*
 * Delivers an activity result to the fragment's static result handler, using the fragment captured
 * when this callback was built.
 */
package app.location.listeners;

import androidx.activity.result.ActivityResult;

import androidx.activity.result.ActivityResultCallback;

/** Forwards an activity result to ZoneSettingFragment. */
public final class LocationSettingsResultListener implements ActivityResultCallback {
    public final ZoneSettingFragment fragment;

    public LocationSettingsResultListener(ZoneSettingFragment inst) {
        fragment = inst;
    }

    @Override
    public final void onActivityResult(Object result) {
        // The raw ActivityResultCallback type hands over Object, so the cast expects the launcher
        // to produce an ActivityResult; any other type throws ClassCastException.
        ZoneSettingFragment.handleActivityResult(fragment, (ActivityResult)result);
    }
}
