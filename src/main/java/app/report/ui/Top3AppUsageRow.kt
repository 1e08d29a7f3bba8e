package app.report.ui

import app.chart.Polarity

/**
 * Top3앱 사용량 리스트 아이템 데이터 클래스
 */
data class Top3AppUsageRow(
    val packageName: String,
    val version: String,
    val usageSec: Long,
    val maxUsage: Long,
    val appName: String,
    val thumbnailServerId: String,
    val defaultImgId: Int,
    val reviews: Int,
    val reviewEmotion: Polarity,
)
