package com.skt.tjuniorparents.ui.appcontrol

/**
 * 앱 제어 액션
 */
sealed class ControlAction {
    /**
     * 빈 상태 액션
     */
    object IdleAction : ControlAction()

    /**
     * 대화 상자 액션
     * @param message 메시지
     * @param action 액션
     */
    class DialogAction(val message: String, val action: String) : ControlAction()

    /**
     * 토스트 액션
     * @param message 메시지
     * @param code 코드
     */
    class ToastAction(val message: String, val code: String) : ControlAction()

    /**
     * 링크 액션
     * @param url URL
     * @param action 액션
     */
    class LinkAction(val url: String, val action: String) : ControlAction()

    /**
     * 텍스트 액션
     * @param text 텍스트
     */
    class TextAction(val text: String) : ControlAction()

    /**
     * 코드 액션
     * @param code 코드
     */
    class CodeAction(val code: Int) : ControlAction()
}
