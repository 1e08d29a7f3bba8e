package com.skt.lib_commonmodule.ui.habit.common.util

/**
 * 무제한, 정액제 아님, 무료데이터 남음, 무료데이터 소진
 */
sealed class UsageLimit {
    data object Infinity : UsageLimit()
    data object NotRegal : UsageLimit()
    /**
     * Remaining data and usage time are carried as preformatted strings.
     */
    data class RemainData(val remainData: String) : UsageLimit()
    data class Usage(val usageTimeString: String) : UsageLimit()
}
