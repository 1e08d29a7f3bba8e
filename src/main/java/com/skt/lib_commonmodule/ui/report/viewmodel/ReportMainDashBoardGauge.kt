/*
 * Holds the list of HalfArcGauge.GaugeValue entries for a gauge.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel

import com.skt.lib_commonmodule.ui.report.view.HalfArcGauge.GaugeValue

data  class  ReportMainDashBoardGauge(
    val gauge: java.util.ArrayList<GaugeValue>
)
