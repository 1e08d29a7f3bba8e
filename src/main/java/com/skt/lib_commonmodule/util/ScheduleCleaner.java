/*
 * Abstract base that holds a context for subclasses. clearAllAlarms loads every saved schedule
 * alarm from AlarmScheduleStore and removes them one by one through the same store.
 */
package com.skt.lib_commonmodule.util;

import android.content.Context;

import java.util.ArrayList;

import app.alarm.AlarmScheduleStore;
import app.alarm.ScheduleAlarmItem;

import util2.ZemCrashlyticsLog;

public abstract class ScheduleCleaner {
    protected Context context;

    public ScheduleCleaner(Context context) {
        this.context = context;
    }

    public void clearAllAlarms() {
        ZemCrashlyticsLog.logDebug("SCHEDULE", "clearScheduleAlarm.... All");

        AlarmScheduleStore store = AlarmScheduleStore.getInstance(context);
        ArrayList<ScheduleAlarmItem> savingItems = store.loadAlarms();
        for (ScheduleAlarmItem savedItem : savingItems) {
            store.removeAlarm(savedItem);
        }
    }
}
