package com.skt.tjuniorparents.ui.report.viewmodel

/**
 * Mutable holder for a duration split into hours, minutes, seconds and milliseconds.
 */
data class ElapsedTime(var hours: Int = 0, var minutes: Int = 0, var seconds: Int = 0, var millis:Long = 0L)
