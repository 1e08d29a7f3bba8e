package com.skt.lib_commonmodule.ui.fensaren.view.preview

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.res.StringRes
import app.state.ExportResult
import app.state.Outcome
import app.state.ProcessResult
import app.state.StorageResult
import app.storage.ImageFileCache
import app.toast.UiHelper
import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonManager
import com.skt.lib_commonmodule.ui.fensaren.withContext
import com.skt.lib_commonmodule.ui.fensaren.withFragment
import renroza.template.CategoryUiState

/**
 * 이모티콘 텍스트 스티커 편집 화면 Fragment
 */
abstract class FensaRenZoneEditTextBaseFragment : TextStickerBaseFragment() {

    //region Private Method
    // 텍스트 스티커 색 리스트 Observer
    private suspend fun ItemListObserver() {
        // The adapter gets a mutable copy of each emitted list.
        colorViewModel.colorItems.collect { list ->
            colorAdapter.submitItems(list.toMutableList())
            // Each selected item applies its color, so if more than one is marked selected, the
            // last one in the list wins.
            list.forEach {
                if (it.isSelected) textSticker?.editText?.setTextColor(getColorFromResource(it.colorRes))
            }
        }
    }

    // 이미지 파일로 저장 후 이벤트 Observer
    private suspend fun SaveEventObserver() {
        colorViewModel.saveEvent.collect { event ->
            if (event is Outcome.Success) {
                withContext(context) {
                    showSaveSuccessToast(it)
                }
                withFragment(activity) {
                    resetEmoticonManager(it)
                }
            }
        }
    }

    // 카테고리 리스트 상태 Observer
    private suspend fun SaveResultObserver() {
        colorViewModel.categoryState.collect { uiState ->
            when (uiState) {
                is CategoryUiState.Success -> {
                    electionViewModel.setCategoryItems(uiState.items)
                }
                is CategoryUiState.Loading -> {
                    electionViewModel.setLoading(true)
                }
            }
        }
    }

    // 스티커 SDK 공유 결과 Observer
    private suspend fun ShareResultObserver() {
        colorViewModel.shareResult.collect { result ->
            when (result) {
                is StorageResult.Success -> {
                    // Checked means share onward. This branch does not hide the progress; only the
                    // unchecked branch does.
                    if (binding.checkBox.isChecked) {
                        val category = electionViewModel.selectedCategory.getCodeBridge()
                        // With no category code, nothing is shared and the progress is left as it
                        // is.
                        if (category != null) {
                            withContext(context) {
                                colorViewModel.shareTo(it, category, electionViewModel.imagePath, result.resultPath)
                            }
                        }
                    } else {
                        withFragment(activity) {
                            resetEmoticonManager(it)
                        }
                        electionViewModel.hideProgress()
                    }
                }
                is StorageResult.NoCapacity -> {
                    // Nothing is shown when editDialog is null.
                    editDialog?.show()
                }
                else ->{}
            }
        }
    }

    // 스티커 SDK 저장 결과 Observer
    private suspend fun ResultDialogObserver() {
        colorViewModel.exportResult.collect { result ->
            when (result) {
                is ExportResult.ExportSuccess -> {
                    // Temp cleanup runs only on export success, not on error.
                    withFragment(activity) {
                        clearTempTextImage(it)
                    }
                }
                is ExportResult.ExportError -> {
                    // On export failure the toast is shown first, then this screen is popped from
                    // the back stack.
                    withContext(context) {
                        showSynthesisFailureToast(result, it)
                    }
                    withFragment(activity) {
                        popBackStack(it)
                    }
                }
                else ->{}
            }
        }
    }

    // Loading 상태 Observer
    private suspend fun LoadingStateObserver() {
        colorViewModel.loadingState.collect { loadingState ->
            when (loadingState) {
                is ProcessResult.ProcessNone -> {}
                is ProcessResult.ProcessOverloadError -> {
                    electionViewModel.showOverloadError(true)
                }
                else -> {
                    electionViewModel.hideProgress()
                }
            }
        }
    }

    // 용량 제한 상태 Observer
    private suspend fun StorageFullObserver() {
        colorViewModel.storageFull.collect { isLimitMsg ->
            if (isLimitMsg) {
                withContext(context) {
                    showStorageFullToast(it)
                }
            }
        }
    }

    private fun clearTempTextImage(activity: FragmentActivity){
        val tempFile = ImageFileCache.getEmoticonCameraFile("make_text_temp.png")
        // The temp is deleted through EmoticonManager only when this cached file exists.
        if(tempFile.exists()){
            EmoticonManager.getInstance(activity).deleteMakeTemp()
        }
    }

    private fun popBackStack(activity: FragmentActivity){
        activity.supportFragmentManager.popBackStack()
    }

    private fun showSynthesisFailureToast(result:ExportResult.ExportError, context: Context){
        // The error type goes on the first line and the fixed failure text on the second.
        UiHelper.showShortToast(context, "${result.errorType}\n이미지 합성을 실패하였습니다.")
    }
    private fun resetEmoticonManager(activity: FragmentActivity){
        EmoticonManager.getInstance(activity).deleteTextTemp()
    }

    private fun showSaveSuccessToast(context: Context){
        UiHelper.showShortToastRes(context, StringRes.photo_play_zone_save_zem_talk_success_toast)
        // The view model is told of the save after the toast, with the same context.
        colorViewModel.onSaveSuccess(context)
    }

    private fun showStorageFullToast(context: Context){
        UiHelper.showShortToastRes(context, StringRes.photo_play_zone_mei_sdk_storage_full_toast)
    }
}
