/*
 * Keeps the list of scheduled alarms as one encoded string in preferences under
 * KEY_SCHEDULE_ALARM_DATA. Callers load the whole list, change it and write all of it back, and
 * removeAlarm follows that load, modify, save path itself. The first getInstance call creates the
 * single instance and keeps its Context, so contexts passed to later calls are ignored.
 */
package app.alarm;

import android.content.Context;

import com.skt.lib_commonmodule.util.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import util2.ObjectCodec;

public final class AlarmScheduleStore {
    private Context context;

    private static AlarmScheduleStore instance;

    private AlarmScheduleStore(Context context) {
        this.context = context;
    }

    public static AlarmScheduleStore getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmScheduleStore(context);
        }
        return instance;
    }

    public ArrayList<ScheduleAlarmItem> loadAlarms() {
        PrefsHelper ph = PrefsHelper.getInstance(context);

        // With nothing stored, the default is an encoded empty list, so decoding gives an empty
        // list.
        String encodeAttendModel = ph.getStringOr("KEY_SCHEDULE_ALARM_DATA",
                ObjectCodec.encodeObject(new ArrayList<ScheduleAlarmItem>()));
        List<ScheduleAlarmItem> tempList = (List<ScheduleAlarmItem>)ObjectCodec.decodeObject(encodeAttendModel);

        // A null decode result becomes a new empty list, so callers never get null.
        ArrayList<ScheduleAlarmItem> outList = tempList == null ? new ArrayList<>() : (ArrayList<ScheduleAlarmItem>) tempList;
        return outList;
    }

    public void removeAlarm(ScheduleAlarmItem alarm) {
        ArrayList<ScheduleAlarmItem> list = loadAlarms();
        if (list != null) {
            // Items match by request code only. The loop stops at the first match, so one call
            // removes at most one entry and leaves duplicates. The break also stops the for-each
            // from going on over the list it just changed.
            for (ScheduleAlarmItem item : list) {
                if (item.getRequestCode() == alarm.getRequestCode()) {
                    list.remove(item);
                    saveAlarms(list);
                    break;
                }
            }
        }
    }

    public void saveAlarms(ArrayList<ScheduleAlarmItem> list) {
        PrefsHelper ph = PrefsHelper.getInstance(context);
        ph.putString("KEY_SCHEDULE_ALARM_DATA", ObjectCodec.encodeObject(list));
    }
}
