package com.skt.lib_commonmodule.ui.common

import android.view.View

/**
 * Shows a view (VISIBLE) or takes it out of the layout (GONE).
 */
object ViewUtils {
    @JvmStatic
    fun setVisible(targetView: View?, visible: Boolean) {
        targetView?.setVisible(visible)
    }
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
