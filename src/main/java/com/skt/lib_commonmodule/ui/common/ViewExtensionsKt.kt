/*
 * Installs an OnSingleClickListener that forwards each single click to the given lambda; a null
 * lambda still installs the listener but invokes nothing.
 */
package com.skt.lib_commonmodule.ui.common

import android.view.View

fun View.setClickListener(listener: ((View)-> Unit)?) {
    setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            listener?.invoke(v)
        }
    })
}
