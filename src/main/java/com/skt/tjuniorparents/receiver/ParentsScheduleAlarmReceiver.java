package com.skt.tjuniorparents.receiver;

import android.content.Context;
import android.content.Intent;

import alarm.AlarmReceiverBase;

/**
 * 예약으로 부여된 알람을 받는 클래스
 */

public class ParentsScheduleAlarmReceiver extends AlarmReceiverBase {
    /**
     * 해당 클래스를 상속받은 클래스들은 해당 메서드를 override함으로서
     * 알람을 받았을 때, 어떤 처리를 할 지 구현 (이 클래스에서는 처리 없음)
     */
    @Override
    public void onAlarm(Context context, Intent intent) {

    }
}
