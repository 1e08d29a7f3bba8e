/*
 * Treats a flag string as on only when it equals "1"; null and every other value count as off.
 */
package com.skt.lib_commonmodule.ui.common

fun isFlagOn(flag: String?): Boolean {
    return flag == "1"
}
