/*
 * Defines three relief result cases, each wrapping a private Int that outside code cannot read.
 */
package com.skt.tjuniorparents.ui.relief

sealed class ReliefStatus {
    class Progress(private val value: Int) : ReliefStatus()
    class Failure(private val value: Int) : ReliefStatus()
    class Success(private val value: Int) : ReliefStatus()
}
