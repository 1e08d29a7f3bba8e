package com.skt.tjuniorparents;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's side, for every Robolectric run (META-INF/services): the VM names itself as a device
 * does, before the Application is created, so that Retrofit takes its Android platform and hands
 * the app's callbacks to the main thread, where they show dialogs and start screens.
 */
public class DalvikHost implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        System.setProperty("java.vm.name", "Dalvik");
    }
}
