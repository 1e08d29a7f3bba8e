package com.skt.tjuniorparents.ui.appcontrol

import app.callback.KidzResponseCallback
import com.app.jni.NEJni
import com.skt.lib_commonmodule.network.params.BaseResponse
import util2.ControlErrorPopup

/**
 * 부모 제어 편집 서버 요청 콜백 클래스
 * @param viewModel 부모 제어 편집 ViewModel
 */
class SettingsRequestCallback(
    private val viewModel: ParentControlEditViewModel,
) : KidzResponseCallback<BaseResponse>() {
    /**
     * 서버 응답 성공 시 실행
     * @param response 서버 응답 데이터
     */
    override fun onKidzResponse(response: BaseResponse) {
        viewModel.progressMutable.postValue(false)
        viewModel.resetMutable.postValue(Unit)
    }

    /**
     * 서버 과부하 오류 발생 시 실행
     */
    override fun onKidzOverloadError() {
        super.onKidzOverloadError()
        viewModel.progressMutable.postValue(false)
        viewModel.finishMutable.postValue(Unit)
    }

    /**
     * 서버 오류 발생 시 실행
     * @param errorCode 오류 코드
     * @param errorMessage 오류 메시지
     */
    override fun onKidzError(errorCode: String?, errorMessage: Any?) {
        viewModel.progressMutable.postValue(false)
        if (errorCode == null) return

        when (errorCode) {
            NEJni.callProcess("") -> {
                viewModel.navigateMutable.postValue(Unit)
            }
            NEJni.callProcess("") -> {
                // 확인 시 초기화 알림
                val errorPopup = ControlErrorPopup(
                    errorCode,
                    { },
                    { viewModel.resetMutable.postValue(Unit) }
                )
                viewModel.choiceMutable.postValue(errorPopup)
            }
            NEJni.callProcess("") -> {
                viewModel.refreshMutable.postValue(Unit)
            }
            NEJni.callProcess("") -> {
                viewModel.refreshMutable.postValue(Unit)
            }
            else -> {
                // 확인 시 요청 재전송
                val errorPopup = ControlErrorPopup(
                    errorCode,
                    { },
                    { viewModel.submitModeChange() }
                )
                viewModel.choiceMutable.postValue(errorPopup)
            }
        }
    }
}
