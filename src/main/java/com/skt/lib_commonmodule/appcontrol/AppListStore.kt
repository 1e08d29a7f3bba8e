package com.skt.lib_commonmodule.appcontrol

import com.skt.lib_commonmodule.network.params.DefaultAppListResponse

/**
 * Keeps the child's default app list as the server last sent it (ParentControlViewModel saves it
 * before it loads the control settings).
 */
object AppListStore {
    @Volatile
    private var defaultApps: DefaultAppListResponse? = null

    @JvmStatic
    fun save(response: DefaultAppListResponse) {
        defaultApps = response
    }
}
