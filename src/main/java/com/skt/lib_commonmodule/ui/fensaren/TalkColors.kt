/*
 * Builds a new LinkedHashMap on each call that maps eight fixed string keys to drawable resource
 * ids. Iteration follows the order listed here, and each caller gets its own map to change.
 */
package com.skt.lib_commonmodule.ui.fensaren

import app.res.DrawableRes

object TalkColors {
    fun getTalkColorMap(): LinkedHashMap<String, Int> {
        return LinkedHashMap<String, Int>().apply {
            put("0x282c37", DrawableRes.talk_color_01)
            put("0xfa7e7e", DrawableRes.talk_color_02)
            put("0xfaa064", DrawableRes.talk_color_03)
            put("0xf8db67", DrawableRes.talk_color_04)
            put("0xf1a5d2", DrawableRes.talk_color_05)
            put("0x81d8b8", DrawableRes.talk_color_06)
            put("0x59bdd3", DrawableRes.talk_color_07)
            put("0x7393f7", DrawableRes.talk_color_08)
        }
    }
}
