/*
 * Describes one app by id, name and thumbnail, with styled SpannableString comparison text.
 */
package com.skt.lib_commonmodule.ui.report.viewmodel

import android.text.SpannableString

data class ReportMainLatestCompareItem (
    val appId: String,
    val appName: String,
    val thumbnail: String,
    val compareText: SpannableString
)
