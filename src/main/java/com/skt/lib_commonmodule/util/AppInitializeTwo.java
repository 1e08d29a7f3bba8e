package com.skt.lib_commonmodule.util;

import com.skt.lib_commonmodule.CommonApplication;

import api.ServerConfig;

/**
 * Loads the server addresses (api.ServerConfig: the defaults, overridden by the server-changer
 * setting) with the application's context; the talk screen runs it off the main thread.
 */
public final class AppInitializeTwo {

    private AppInitializeTwo() {
    }

    public static void loadServerUrls() {
        ServerConfig.Settings.configure(CommonApplication.appContext);
    }
}
