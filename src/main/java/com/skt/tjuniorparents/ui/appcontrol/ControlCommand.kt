/*
 * Sealed set of commands, each carrying a ChildSchedule, a ControlConfig, an index, or a schedule
 * or config with an enabled flag, so a when over them can be exhaustive.
 */
package com.skt.tjuniorparents.ui.appcontrol

import usage.ChildSchedule

sealed class ControlCommand {

    // Only the second (new) value is exposed; the first is kept but not read
    class ResourcePairCommand(private val first:ChildSchedule, val second:ChildSchedule): ControlCommand()

    /**
     * As with the schedule pair, the first config is private, so callers outside this class can
     * read only second.
     */
    class ConfigPairCommand(private val first:ControlConfig, val second:ControlConfig): ControlCommand()

    class ResourceCommand(val resource:ChildSchedule): ControlCommand()

    class ConfigCommand(val config: ControlConfig): ControlCommand()

    class IndexCommand(val index:Int): ControlCommand()

    class ResourceFlagCommand(val resource:ChildSchedule, val enabled:Boolean): ControlCommand()

    class ConfigFlagCommand(val config:ControlConfig, val enabled:Boolean): ControlCommand()

}
