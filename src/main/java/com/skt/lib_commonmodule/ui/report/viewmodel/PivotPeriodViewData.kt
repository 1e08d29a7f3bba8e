/*
 * Wraps a single period label string for display.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel

data class PivotPeriodViewData(
    val periodText:String,
)
