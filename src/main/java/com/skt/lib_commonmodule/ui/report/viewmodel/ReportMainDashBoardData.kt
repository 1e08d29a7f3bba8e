/*
 * Groups a total-usage string with its gauge values and legend categories.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel

data class ReportMainDashBoardData(
    val totalUsage:String,
    val gauge : ReportMainDashBoardGauge,
    val legends : ReportMainDashBoardLegends
)
