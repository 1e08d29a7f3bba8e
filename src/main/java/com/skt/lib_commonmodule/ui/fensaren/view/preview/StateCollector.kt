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

    /**
     * Other StorageResult cases fall through with no action.
     */
    override suspend fun emit(result: StorageResult) {
        when (result) {
            is StorageResult.Success -> {
                // An unchecked box means no upload: temporary emoticon files are deleted and zone
                // state is cleared.
                if (fragment.binding.checkBox.isChecked) {
                    // An empty id means no zone is selected, so state is reset before the id is
                    // read again for the upload.
                    if (fragment.zoneViewModel.selectedZoneId().isEmpty()) {
                        fragment.zoneViewModel.reset()
                    }
                    // The upload is skipped when the emoticon type maps to no code.
                    fragment.getEmoticonTypeCodeBridge(fragment.zoneViewModel.emoticonType())?.let { type ->
                        withContext(fragment.context) {
                            sendFensaRenData(fragment, type, result, it)
                        }
                    }
                } else {
                    withFragment(fragment.activity) { releaseEmoticonManager(it) }
                    fragment.zoneViewModel.reset()
                }
            }
            is StorageResult.NoCapacity -> {
                // The dialog is optional; when it is null, a lack of space produces no visible
                // reaction.
                fragment.storageDialog?.show()
            }
        }
    }

    private companion object {

        private fun sendFensaRenData(
            fragment: FensaRenZonePreviewBaseFragment,
            type: String,
            result: StorageResult.Success,
            context: Context
        ) = fragment.photoViewModel.uploadFensaRen(
            context,
            type,
            fragment.zoneViewModel.selectedZoneId(),
            result.resultPath
        )

        private fun releaseEmoticonManager(activity: FragmentActivity) {
            EmoticonManager.getInstance(activity).deleteMakeTemp()
        }
    }
}
