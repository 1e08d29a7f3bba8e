/*
 * Receives the item of a list row when that row's control is tapped.
 */
package com.skt.tjuniorparents.ui.pelbedor.dangersite

import util2.ReliefWebItem

interface ItemClickListener {
    fun onItemClick(item: ReliefWebItem)
}
