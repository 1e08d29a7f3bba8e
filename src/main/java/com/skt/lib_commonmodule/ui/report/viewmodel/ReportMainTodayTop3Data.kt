/*
 * Holds a list of Top3AppUsageRow entries for a top-three display.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel

import app.report.ui.Top3AppUsageRow

data class ReportMainTodayTop3Data(
    val top3:ArrayList<Top3AppUsageRow>
)
