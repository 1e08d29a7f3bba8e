/*
 * Holds the comparison, update-time and usage strings shown as one group.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel

data class MainUsageInfoViewData(
    val compareText:String,
    val updateTimeText:String,
    val usageText:String,
)
