/*
 * Pairs a comparison string with an update-time string; the body is empty.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel

data class ReportMainHeaderData(val compareText: String, val updateTimeText: String) {}
