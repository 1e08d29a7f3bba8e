package com.skt.lib_commonmodule.ui.fensaren.viewmodel

/**
 * NONE is the zoneMode a FensaRenZoneBaseViewModel starts with.
 */
enum class ZoneMode {
    ZEM_CON,     // 젬 콘
    NEW_ZEM_CON, // 신규 젬 콘
    ZEM_FILTER,  // 젬 필터
    NONE;        // 없음
}
