package com.skt.lib_commonmodule.ui.home.cardholder

import app.chart.Polarity

/**
 * Adapter가 소비하는 한 줄(=리포트 한 항목).
 */
internal data class AppUsageRow(
    val appId: String,
    val version: String,
    val usageSec: Long,
    val maxUsage: Long,
    val appName: String,
    val thumbnailServerId: String,
    val defaultImgId: Int,
    val reviews: Int,
    val reviewEmotion: Polarity,
)
