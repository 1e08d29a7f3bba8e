/*
 * Three list shapes: plain report items, a named section carrying summary entries and an enabled
 * flag, or one page of items.
 */
package com.skt.tjuniorparents.ui.relief

import com.skt.lib_commonmodule.network.params.ReliefSummaryData
import relief.ReliefReportItems

sealed class ReliefListState {
    data class ReliefItemsState(val items: List<ReliefReportItems>) : ReliefListState()
    /**
     * Not a data class, like ReliefPagedListState, so two instances are equal only when they are
     * the same object.
     */
    class ReliefSectionState(
        val name: String,
        val section: ReliefReportTypes.ReliefReportType,
        val entries: ArrayList<ReliefSummaryData>,
        val items: List<ReliefReportItems>,
        val enabled: Boolean) : ReliefListState()
    class ReliefPagedListState(val items: List<ReliefReportItems>, val pageIndex: Int, val pageSize: Int) : ReliefListState()
}
