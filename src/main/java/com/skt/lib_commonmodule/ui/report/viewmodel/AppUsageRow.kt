/*
 * Holds one app row's identifying text, thumbnail, sec and max counts, and review count and
 * polarity.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel

import app.chart.Polarity

data class AppUsageRow(
    val categoryCode: String,
    val packageName: String,
    val version: String,
    val name: String,
    val thumbnail: String,
    val sec: Long,
    val max: Long,
    val reviewCount: Long,
    val reviewEmotion: Polarity
)
