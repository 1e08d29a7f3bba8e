/*
 * Mutable data holder for one report's text fields, nullable start, end and duration values, and
 * an enabled flag that defaults to false.
 */
package com.skt.tjuniorparents.ui.report.viewmodel

data class ReportDraft(
    var code: String = "",
    var title: String = "",
    var subject: String = "",
    var description: String = "",
    var startTime: Long? = null,
    var endTime: Long? = null,
    var duration: Long? = null,
    var enabled: Boolean = false
)
