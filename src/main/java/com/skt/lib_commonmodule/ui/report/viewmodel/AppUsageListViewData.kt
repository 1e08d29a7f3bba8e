/*
 * Holds app usage rows per sort mode plus a latest-date validity flag.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel

import app.chart.AppSortMode

data class AppUsageListViewData(
    val sortedMap: Map<AppSortMode, ArrayList<AppUsageRow>>,
    val isValidLatestDate: Boolean
)
