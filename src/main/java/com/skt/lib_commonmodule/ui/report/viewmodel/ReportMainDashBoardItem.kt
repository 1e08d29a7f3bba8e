/*
 * One usage category: color, label, raw Long usage and its display text.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel

data class ReportMainDashBoardItem(
    val categoryColor:Int,
    val categoryText:String,
    val usageValue: Long,
    val usageText:String
)
