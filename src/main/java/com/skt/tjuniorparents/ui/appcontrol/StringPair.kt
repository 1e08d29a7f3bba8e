package com.skt.tjuniorparents.ui.appcontrol

import com.app.jni.NEJni

/**
 * 문자열 쌍 클래스
 * @param first 첫 번째 문자열
 * @param second 두 번째 문자열
 */
class StringPair(val first: String, var second: String) {
    /**
     * 동일성 비교 메서드
     * @param other 상대 객체
     * @return 같으면 true, 아니면 false
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringPair) return false
        return first == other.first && second == other.second
    }

    /**
     * 해시코드 생성 메서드
     * @return 해시 값
     */
    override fun hashCode(): Int {
        // 첫 번째 해시코드와 두 번째 해시코드를 조합
        return first.hashCode() * 31 + second.hashCode()
    }

    /**
     * 문자열 형식 변환 메서드
     * @return 문자열 형식
     */
    override fun toString(): String = NEJni.callProcess("") + first + NEJni.callProcess("") + second + NEJni.callProcess("")
}
