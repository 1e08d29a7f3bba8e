/*
 * Handles each storage result that the photo view model's navigation flow sends to the preview
 * fragment. On success the fragment's checkbox decides the path: checked sends the saved image to
 * the photo view model as a custom emoticon, using the zone's type code and index, while unchecked
 * deletes temporary emoticon files and clears the zone's result path. When storage has no
 * capacity, the fragment's storage dialog is shown instead.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.state.StorageResult
import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonManager
import com.skt.lib_commonmodule.ui.fensaren.withContext
import com.skt.lib_commonmodule.ui.fensaren.withFragment
import kotlinx.coroutines.flow.FlowCollector

internal class StateCollector(
    private val fragment: FensaRenZonePreviewBaseFragment
) : FlowCollector<StorageResult> {

    override suspend fun emit(result: StorageResult) {
        // Results other than these two cases fall through and do nothing.
        when (result) {
            is StorageResult.Success -> {
                // An unchecked box means no upload: temporary emoticon files are deleted and the
                // zone's result path is cleared.
                if (fragment.binding.checkBox.isChecked) {
                    // An empty id means no template is selected, so the zone's result path is
                    // cleared before the id is read again for the upload.
                    if (fragment.zoneViewModel.index.isEmpty()) {
                        fragment.zoneViewModel.setResultImagePath("")
                    }
                    // A null type code for the zone mode skips the upload, and unlike the
                    // unchecked path no temporary files are deleted.
                    fragment.getEmoticonTypeCode(fragment.zoneViewModel.zoneMode)?.let { type ->
                        withContext(fragment.context) {
                            sendFensaRenData(fragment, type, result, it)
                        }
                    }
                } else {
                    withFragment(fragment.activity) { releaseEmoticonManager(it) }
                    fragment.zoneViewModel.setResultImagePath("")
                }
            }
            is StorageResult.NoCapacity -> {
                // With no dialog set, nothing is shown.
                fragment.storageDialog?.show()
            }
        }
    }

    private companion object {

        /**
         * The uploaded file is the storage result's path, not the zone's result path that may have
         * been cleared above.
         */
        private fun sendFensaRenData(
            fragment: FensaRenZonePreviewBaseFragment,
            type: String,
            result: StorageResult.Success,
            context: Context
        ) = fragment.photoViewModel.saveCustomEmoticon(
            context,
            type,
            fragment.zoneViewModel.index,
            result.resultPath
        )

        private fun releaseEmoticonManager(activity: FragmentActivity) {
            EmoticonManager.getInstance(activity).deleteMakeTemp()
        }
    }
}
