/*
 * Carries a list of app rows built from the adapter's row type.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel

import app.report.ui.ReportMainAppAdapter.ReportMainAppListData

data class ReportMainGirlsTop5Data(
    val items: ArrayList<ReportMainAppListData>
)
