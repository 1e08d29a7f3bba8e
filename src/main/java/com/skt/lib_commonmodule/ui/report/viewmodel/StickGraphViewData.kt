/*
 * Bundles bar data, guide lines, legends, a Float y-axis maximum and a highlighted position for
 * one stick graph.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel

import app.chart.BarGraphData
import app.chart.GraphLegendData
import app.chart.GuideLineData

data class StickGraphViewData(
    val data: ArrayList<BarGraphData>,
    val guideLines:ArrayList<GuideLineData>,
    val yMaxValue:Float,
    val legends:ArrayList<GraphLegendData>,
    val highlightPos :Int
)
