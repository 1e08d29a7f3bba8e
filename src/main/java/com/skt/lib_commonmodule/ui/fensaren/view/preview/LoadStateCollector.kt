/*
 * Refreshes the zone list for every process result except None and OverloadError; those two leave
 * the zones untouched.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

import kotlinx.coroutines.flow.FlowCollector
import app.state.ProcessResult

internal class LoadStateCollector(private val fragment: FensaRenZonePreviewBaseFragment) :
    FlowCollector<ProcessResult> {
    override suspend fun emit(value: ProcessResult) {
        if (value !is ProcessResult.None && value !is ProcessResult.OverloadError) {
            fragment.zoneViewModel.refreshZones()
        }
    }
}
