/*
 * On each successful preview result, clears the camera, gallery and crop temp files through
 * EmoticonManager, then selects the composited image with code "C003"; other results are ignored.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonManager
import com.skt.lib_commonmodule.ui.fensaren.withFragment
import kotlinx.coroutines.flow.FlowCollector
import app.state.PreviewResult

internal class EmoticonSyncCollector(private val fragment: FensaRenZonePreviewBaseFragment) :
    FlowCollector<PreviewResult> {
    override suspend fun emit(value: PreviewResult) {
        if (value is PreviewResult.Success) {
            withFragment(fragment.requireActivity()) { activity ->
                EmoticonManager.getInstance(activity).deleteCameraTemp()
                EmoticonManager.getInstance(activity).deleteGalleryTemp()
                // Unlike the composite result handler, this path also clears the crop temp files.
                EmoticonManager.getInstance(activity).deleteCropTemp()
            }
            fragment.selectEmoticon("C003", value.compositedImagePath)
        }
    }
}
