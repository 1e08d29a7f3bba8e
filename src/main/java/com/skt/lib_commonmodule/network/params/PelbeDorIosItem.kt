/*
 * One row: its type, status, sub-messages and optional button action.
 */
package com.skt.lib_commonmodule.network.params

data class PelbeDorIosItem(
    val type: PelbeDorIosItemType,
    var status: String,
    val subMessage: Array<String>,
    var btnAction: (() -> Void)?
)
