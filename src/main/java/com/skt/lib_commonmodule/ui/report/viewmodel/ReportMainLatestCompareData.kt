/*
 * Holds week and month comparison items, either of which may be null.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel

data class ReportMainLatestCompareData(
    val thanWeek: ReportMainLatestCompareItem?,
    val thanMonth: ReportMainLatestCompareItem?,
)
