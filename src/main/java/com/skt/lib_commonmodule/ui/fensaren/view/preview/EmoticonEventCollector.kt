/*
 * On each successful composite result, clears the camera and gallery temp files through
 * EmoticonManager, then selects the composited image with code "C002"; other results are ignored.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonManager
import com.skt.lib_commonmodule.ui.fensaren.withFragment
import kotlinx.coroutines.flow.FlowCollector
import app.state.CompositeResult

internal class EmoticonEventCollector(private val fragment: FensaRenZonePreviewBaseFragment) :
    FlowCollector<CompositeResult> {
    override suspend fun emit(value: CompositeResult) {
        if (value is CompositeResult.Success) {
            withFragment(fragment.requireActivity()) { activity ->
                EmoticonManager.getInstance(activity).deleteCameraTemp()
                EmoticonManager.getInstance(activity).deleteGalleryTemp()
            }
            // Runs once withFragment returns, and the path comes from the Success value itself.
            fragment.selectEmoticon("C002", value.compositedImagePath)
        }
    }
}
