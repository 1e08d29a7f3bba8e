/*
 * Combines period, graph and app usage data for one tab; requestDate and mainUsageInfo may be
 * null.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel

data class TabUsageViewData(
    val requestDate: String?,
    val period: PivotPeriodViewData,
    val mainUsageInfo: MainUsageInfoViewData?,
    val stickGraph: StickGraphViewData,
    val appUsage: AppUsageListViewData,
)
