package com.skt.tjuniorparents.ui.report.viewmodel

/**
 * Report State
 */
data class ReportState(
    val reportId:Long = 0L,
    var items : ArrayList<ReportItem>? = null,
    val hasMore : Boolean = false
)
