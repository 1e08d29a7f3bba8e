/*
 * Callback the activity installs on the list adapter to handle row taps.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser

interface ItemClickListener {
    fun onItemClick(position: Int, item: BrowserItem, selected: Boolean)
}
