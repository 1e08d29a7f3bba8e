package com.skt.lib_commonmodule.ui.fensaren.view.preview

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.res.StringRes
import app.state.Outcome
import app.toast.UiHelper
import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonManager
import com.skt.lib_commonmodule.ui.fensaren.withContext
import com.skt.lib_commonmodule.ui.fensaren.withFragment
import kotlinx.coroutines.flow.FlowCollector

internal class SaveStateCollector(
    private val fragment: FensaRenZonePreviewBaseFragment
) : FlowCollector<Outcome> {

    /**
     * Only a successful save triggers work; every other outcome is ignored.
     */
    override suspend fun emit(result: Outcome) {
        if (result is Outcome.Success) {
            // The toast and the catalogue refresh run before the temporary emoticon file is deleted.
            withContext(fragment.context) { showSaveSuccess(fragment, it) }
            withFragment(fragment.activity) { releaseEmoticonManager(it) }
        }
    }

    private companion object {

        /**
         * The toast is shown first, then the view model fetches the emoticon catalogue again.
         */
        private fun showSaveSuccess(fragment: FensaRenZonePreviewBaseFragment, context: Context) {
            UiHelper.showShortToastRes(context, StringRes.photo_play_zone_save_zem_talk_success_toast)
            fragment.photoViewModel.updateEmoticonCategoryList(context)
        }

        private fun releaseEmoticonManager(activity: FragmentActivity) {
            EmoticonManager.getInstance(activity).deleteMakeTemp()
        }
    }
}
