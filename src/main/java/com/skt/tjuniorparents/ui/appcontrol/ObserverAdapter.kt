package com.skt.tjuniorparents.ui.appcontrol

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 관찰자 어댑터 클래스
 * @param block 변경 시 실행할 콜백 함수
 */
internal class ObserverAdapter(private val block: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    /**
     * 함수 추출 메서드
     * @return 콜백 함수
     */
    override fun getFunctionDelegate(): Function<*> = block

    /**
     * 알림 실행 메서드
     * @param value 전달할 값
     */
    override fun onChanged(value: Any?) {
        block.invoke(value)
    }

    /**
     * 동일성 비교 메서드
     * @param other 상대 객체
     * @return 같으면 true, 아니면 false
     */
    override fun equals(other: Any?): Boolean {
        // 양쪽 다 관찰자 타입일 때만 동일성 비교
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else false
    }

    /**
     * 해시코드 생성 메서드
     * @return 해시 값
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
