/*
 * Section events: a titled section, one page of a section given by index and size, and a singleton
 * end marker.
 */
package com.skt.tjuniorparents.ui.relief

sealed class ReliefSectionEvent {
    class ReliefTitledSection(
        val section: ReliefReportTypes.ReliefReportType,
        val title: String) : ReliefSectionEvent()
    class ReliefSectionPage(
        val section: ReliefReportTypes.ReliefReportType,
        val pageIndex: Int,
        val pageSize: Int) : ReliefSectionEvent()
    data object ReliefSectionEnd: ReliefSectionEvent()
}
