package com.skt.lib_commonmodule.network.params

/**
 * Each constant names one kind of row a PelbeDorIosItem shows.
 */
enum class PelbeDorIosItemType {
    FILTER,
    BLOCK_APP_REMOVE,
    BLOCK_APP_INSTALL,
    BLOCK_IN_APP,
    MANUAL_SETTING,
    SUPERVISION,
    WIFI

}
