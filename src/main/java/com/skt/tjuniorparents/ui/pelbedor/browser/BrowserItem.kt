/*
 * Models the two kinds of row a browser list can show: a text-and-switch row whose state lives in
 * mutable fields, and a row wrapping a BlockedBrowserItem. Both define value equality, so rows
 * with the same content compare equal.
 */
package com.skt.tjuniorparents.ui.pelbedor.browser

import com.app.jni.NEJni
import com.skt.lib_commonmodule.network.params.BlockedBrowserItem

sealed class BrowserItem {
    /**
     * text must be set before equals, hashCode, toString or binding, because reading an unset
     * lateinit property throws.
     */
    class ToggleItem : BrowserItem() {
        lateinit var text: String
        var checked = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToggleItem) return false

            if (text != other.text) return false
            if (checked != other.checked) return false

            return true
        }

        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + checked.hashCode()
            return result
        }

        override fun toString(): String =
            "${NEJni.callProcess("")}$text${NEJni.callProcess("")}$checked${NEJni.callProcess("")}"

    }

    class ParamsItem(val params: BlockedBrowserItem) : BrowserItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ParamsItem) return false
            // Equality and hash depend only on the wrapped params, so this check is only as strict
            // as BlockedBrowserItem's own equals.
            if (params != other.params) return false
            return true
        }
        override fun hashCode(): Int = params.hashCode()
        override fun toString(): String = "${NEJni.callProcess("")}$params${NEJni.callProcess("")}"
    }
}
