/*
 * Turns a habit-reminder alarm broadcast into a parent-side notification popup. onReceive checks
 * the action, parses the "setting" extra as JSON into a HabitReminder with Gson, logs it and
 * passes it to showNotiPopup. showNotiPopup fills a PushData with localized strings and the
 * child's name and hands it to FcmParentListenerService.setAlarmNoti. cancelAlarm passes
 * cancellation to AlmeNiaScheduler, while updateAlarm only writes a log line.
 */
package almenia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitReminder;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.network.push.FcmParentListenerService;

import util2.MemberManager;
import util2.ZemCrashlyticsLog;

public class AlmeNiaReceiver extends BroadcastReceiver {
    public static void cancelAlarm(Context ctx) {
        ZemCrashlyticsLog.logInfo("ALARM", "cancelAlarm()");
        AlmeNiaScheduler.cancelScheduled(ctx);
    }

    public static void updateAlarm(Context ctx) {
        // Only logs, so an unrecognised broadcast routed here changes no alarm.
        ZemCrashlyticsLog.logInfo("ALARM", "updateAlarm()");
    }

    public void showNotiPopup(Context ctx, HabitReminder itemData) {
        // The child name comes from the MemberManager instance for this context, not from the
        // reminder itself.
        String childName = MemberManager.getInstance(ctx).getName();

        ZemCrashlyticsLog.logInfo("ALARM", "showNotiPopup():childName = " + childName);

        // The reminder title is substituted into the habit_alarm_message format string, and the
        // same text fills both message arguments of the PushData constructor.
        String message = ctx.getString(R.string.habit_alarm_message, itemData.getTitle());

        PushData pushData = new PushData("MESSAGE_CODE_HABIT_ALARM", "P_HB_01", message, message);
        pushData.setChildId(itemData.getChildId());
        pushData.setChildName(childName);
        // The reminder's index and date are carried as the content id and content sub id of the
        // message detail.
        pushData.mMessageDetail.mContentId = itemData.getIdx();
        pushData.mMessageDetail.mContentSubId = itemData.getDate();
        pushData.mMessageTitle = ctx.getString(R.string.habit_alarm);
        pushData.mMessageBtn1 = ctx.getString(R.string.popup_alert_close);
        pushData.mMessageBtn2 = ctx.getString(R.string.popup_alert_ok);
        FcmParentListenerService.setAlarmNoti(ctx, pushData);
    }

    @Override
    public void onReceive(final Context ctx, final Intent intent) {
        ZemCrashlyticsLog.logInfo("ALARM", "onReceive:action = " + intent.getAction());

        // Any other action, including a null action, goes to updateAlarm instead of showing a
        // popup.
        if (intent.getAction() != null && intent.getAction().equals("com.skt.cookiz.intent.ACTION_ALARM_HABIT_RECEIVER")) {
            String setting = intent.getStringExtra("setting");
            // When HabitUtils.isEmpty reports the setting extra empty, the broadcast is dropped
            // and nothing is shown.
            if (!HabitUtils.isEmpty(setting)) {
                // A null result from Gson().k stops here, so no popup is built.
                HabitReminder itemData = new Gson().fromJson(setting, HabitReminder.class);
                if (itemData != null) {
                    // The parsed object is serialized back to JSON only for logging, so the log
                    // shows the fields Gson actually mapped rather than the raw extra.
                    String itemList = new Gson().toJson(itemData);
                    ZemCrashlyticsLog.logInfo("ALARM", "itemList = [" + itemList + "]");
                    ZemCrashlyticsLog.logInfo("ALARM", "onReceive:getTitle = " + itemData.getTitle());
                    ZemCrashlyticsLog.logInfo("ALARM", "onReceive:getTriggerTime = " + HabitUtils.formatTimestamp(itemData.getTriggerTime()));

                    showNotiPopup(ctx, itemData);
                }
            }
        } else {
            updateAlarm(ctx);
        }
    }
}
