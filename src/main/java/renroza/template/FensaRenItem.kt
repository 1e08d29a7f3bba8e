package renroza.template

import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonManager
import com.skt.lib_commonmodule.ui.fensaren.viewmodel.ZoneMode

/**
 * A picture made in the photo zone: the zone it was made in, its file, and how many emoticons its
 * category (C001 zem con, C002 new zem con, C003 zem filter) already holds.
 */
data class FensaRenItem(
    val zoneMode: ZoneMode,
    val resultPath: String,
    val savedCount: Int
) {
    val mode: ZoneMode
        get() = zoneMode

    val thumbPath: String
        get() = resultPath

    /**
     * True while the category still has room, so the picture can also be kept in the talk
     * emoticons; the preview and text screens show the "no capacity" dialog when it is false.
     */
    val isLocked: Boolean
        get() = savedCount < EmoticonManager.CategoryLimit.limitFor(
            when (zoneMode) {
                ZoneMode.ZEM_CON -> "C001"
                ZoneMode.NEW_ZEM_CON -> "C002"
                ZoneMode.ZEM_FILTER -> "C003"
                ZoneMode.NONE -> ""
            }
        )
}
