/*
 * A string key paired with an optional value, which is null when omitted.
 */
package com.skt.tjuniorparents.ui.relief

data class ReliefKeyValue(val key: String, val value: String? = null)
