/*
 * Describes the browser screen's states: empty, a loaded list of entries, or a selection with an
 * id and an entry.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser

sealed class BrowserState {
    data object Empty : BrowserState()
    data class ListLoaded(val entries: List<BrowserItem>) : BrowserState()
    data class SelectionChanged(
        val selectionId: Int,
        private val entry: BrowserItem
    ) : BrowserState()
}
