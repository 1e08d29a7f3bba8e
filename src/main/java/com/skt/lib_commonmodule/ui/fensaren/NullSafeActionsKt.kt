/*
 * Runs the action only when the activity or context is non-null; on null nothing happens.
 */
package com.skt.lib_commonmodule.ui.fensaren

import android.content.Context
import androidx.fragment.app.FragmentActivity

fun withFragment(fragment: FragmentActivity?, action: (FragmentActivity) -> Unit) {
    fragment?.let { action(it) }
}

fun withContext(context: Context?, action: (Context) -> Unit) {
    context?.let { action(it) }
}
