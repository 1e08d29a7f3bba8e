/*
 * Holds the list of usage category items shown as legends.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel

data class ReportMainDashBoardLegends(
    val usageCategories:ArrayList<ReportMainDashBoardItem>
)
