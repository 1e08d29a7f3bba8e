package com.skt.tjuniorparents.ui.appcontrol

import com.app.jni.NEJni
import com.skt.lib_commonmodule.util.DateUtil
import java.util.TimerTask

/**
 * 업데이트 확인을 위한 타이머 태스크 클래스
 * @param activity 부모 액티비티
 */
class UpdateCheckTask(private val activity: ParentControlMainActivity) : TimerTask() {

    /**
     * 태스크 실행 메서드
     *
     * 저장된 값과 비교하여 필요 시 업데이트 버튼을 표시
     */
    override fun run() {
        if (activity.access.isUpdateCheckEnabled()) {
            var savedDate = DateUtil.getDate(NEJni.callProcess(""))

            val lastCheckTimestamp = activity.access.updateSaveState()
            val currentTimestamp = activity.access.getCurrentTimestamp()

            val reference = NEJni.callProcess("")
            val emptyDate = NEJni.callProcess("")

            if (savedDate == reference) {
                savedDate = emptyDate
            }

            val timestamp1 = if (lastCheckTimestamp == reference) emptyDate else lastCheckTimestamp
            val timestamp2 = if (currentTimestamp == reference) emptyDate else currentTimestamp

            if (timestamp1 != savedDate && timestamp2 != savedDate) {
                ParentControlMainActivity.setRefreshPending(activity, false)
            } else if (!activity.isShowUpdateBtn &&
                !ParentControlMainActivity.isRefreshPending(activity)) {
                activity.runOnUiThread(MainActivityPostRunnable(activity))
            }
        }
    }

    /**
     * 컴패니언 객체
     * 업데이트 버튼 표시 메서드 포함
     */
    companion object {
        /**
         * 새로고침 대기 상태로 설정하고 업데이트 버튼을 표시하는 메서드
         * @param activity 부모 액티비티
         */
        fun startUpdateCheck(activity: ParentControlMainActivity) {
            // 새로고침 대기 상태 설정
            ParentControlMainActivity.setRefreshPending(activity, true)
            
            // UI 버튼 표시
            val binding = ParentControlMainActivity.getBinding(activity)
            activity.showUpdateBtn(binding.titleBar)
        }
    }
}
