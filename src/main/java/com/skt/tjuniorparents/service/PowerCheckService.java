/*
 * Tracks pending power-check requests per child in AppSettings and tells the parent how each one
 * ends. onStartCommand stores a child id with a second intent value, registers powerReceiver once
 * and starts a one-second Handler polling loop if none runs. A matching broadcast to powerReceiver
 * removes that child's entry and reports power on. A poll that finds an entry older than 60000 ms
 * removes it and reports the power-off message instead. showPowerNotification raises a system
 * notification, a local broadcast and an in-app dialog, and the loop stops the service once
 * AppSettings returns null.
 */
package com.skt.tjuniorparents.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.push.NotiUtil;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.network.push.LandingPage;
import com.skt.tjuniorparents.network.push.NotiDialogActivity;
import com.skt.tjuniorparents.ui.pelbedor.PelbeDorMainActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import util2.ActivityStack;
import util2.AppSettings;
import util2.PrefManager;
import util2.ZemCrashlyticsLog;

/**
 * 아이 전원 관련 확인.
 */

public class PowerCheckService extends Service
{
    private String decodedKey;

    private String[] usageEntries;
    private Handler handler;
    private PowerCheckService serviceInstance;
    /**
     * Records whether powerReceiver is registered, so repeated starts register it only once and
     * onDestroy only unregisters what was registered.
     */
    private  boolean receiverRegistered;
    private BroadcastReceiver powerReceiver;

    public PowerCheckService() {

        // Any Throwable is swallowed, so a failing NEJni call leaves later fields at their
        // defaults; onDestroy also checks powerReceiver for null.
        try{
            decodedKey = NEJni.callProcess("");
            usageEntries = null;
            handler = null;
            serviceInstance = null;
            receiverRegistered = false;

            powerReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {

                    if ( intent != null && intent.getAction().equalsIgnoreCase(NEJni.callProcess("")) ) {
                        String logMsg = NEJni.callProcess("") + intent.getAction();
                        String TAG = NEJni.callProcess("");
                        ZemCrashlyticsLog.logDebug(TAG, logMsg);

                        if(intent.getStringExtra("") != null ){
                            //childId
                            logMsg = NEJni.callProcess("") + intent.getStringExtra("");
                            ZemCrashlyticsLog.logDebug(TAG, logMsg);

                            // The entry is removed before notifying so the polling loop cannot
                            // later report a timeout for the same child.
                            AppSettings.removePowerCheckChildId(getApplicationContext(), intent.getStringExtra(""));

                            // true selects the power-on message in showPowerNotification.
                            showPowerNotification(getApplicationContext(), intent.getStringExtra(""), true);
                        }

                    }
                }
            };

        } catch (Throwable e) {

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serviceInstance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(receiverRegistered && (powerReceiver != null)) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(powerReceiver);
            receiverRegistered = false;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        //1.intent로 전달된 childId 등록
        if(intent != null &&
                intent.getExtras().getString(NEJni.callProcess("")) != null &&
                intent.getExtras().getString(NEJni.callProcess("")) != null){
            // Both extras must be present. The polling loop later expects each stored entry to
            // split into three parts with the request time last.
            AppSettings.addPowerCheckChildId(getApplicationContext(),
                    intent.getExtras().getString(NEJni.callProcess("")),
                    intent.getExtras().getString(NEJni.callProcess("")));
        }

        //2.broadcast receiver intentfilter 설정
        IntentFilter bfilter = new IntentFilter();
        bfilter.addAction(NEJni.callProcess(""));
        if (!receiverRegistered) LocalBroadcastManager.getInstance(this).registerReceiver(powerReceiver, bfilter);
        receiverRegistered = true;

        //3.기기 체크
        if (handler == null) {
            // A non-null handler marks a running loop, so extra starts only add entries.
            scheduleUsageCheck();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void scheduleUsageCheck() {

        String TAG = NEJni.callProcess("");
        // Each call replaces handler with a new instance and posts a single delayed message, which
        // makes the check repeat about once per second.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Entries are reread on every tick, so ids added by new starts or removed by
                // powerReceiver take effect on the next check.
                usageEntries = AppSettings.getPowerCheckChildIds(getApplicationContext());

                if(usageEntries == null) {
                    //현재 더 이상 확인할 아이가 없으므로 서비스 종료
                    stopChecking();
                    return;
                }


                for(int i = 0; i < usageEntries.length; i++) {
                    // 항목 형식: childId + 구분자 + 값 + 구분자 + 요청 시각(ms)
                    if( usageEntries[i].split(NEJni.callProcess("")).length == 3 &&
                                usageEntries[i].split(NEJni.callProcess(""))[0] != null &&
                                usageEntries[i].split(NEJni.callProcess(""))[1] != null &&
                                usageEntries[i].split(NEJni.callProcess(""))[2] != null){

                        // Example: an entry requested at 5,000,000 and checked at 5,070,000 gives
                        // 70000, over the limit, so the child is removed and the power-off message
                        // shown; checked at 5,045,000 it only logs 45 seconds.
                        long remainTime = (System.currentTimeMillis() - Long.parseLong(usageEntries[i].split(NEJni.callProcess(""))[2]) );

                        // An age of exactly 60000 ms still counts as waiting; only a strictly
                        // larger age is a timeout.
                        if(remainTime > 60000)
                        {
                            String childId = usageEntries[i].split(NEJni.callProcess(""))[0];

                            // Removal comes before the notification so a later tick cannot repeat
                            // the power-off message.
                            AppSettings.removePowerCheckChildId(getApplicationContext(), childId);

                            //타임아웃됨을 말함
                            showPowerNotification(getApplicationContext(), childId, false);
                        }
                        else
                        {
                            String logMsg = NEJni.callProcess("") + usageEntries[i].split(NEJni.callProcess(""))[0] + NEJni.callProcess("") + (int) remainTime/1000 + NEJni.callProcess("");
                            ZemCrashlyticsLog.logDebug(TAG, logMsg);
                        }
                    }
                    else if(usageEntries[i].split(NEJni.callProcess("")).length < 3 || usageEntries[i].split(NEJni.callProcess(""))[0] == null)
                    {
                        //형식이 잘못된 항목 정리
                        AppSettings.removePowerCheckChildId(getApplicationContext(), "");
                    }
                }

                scheduleUsageCheck();
            }
        };

        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Does nothing unless ChildListInfo knows the child, so an unknown id is dropped silently
     * after its entry was already removed.
     */
    private void showPowerNotification(Context context, String childId, boolean isOnPower) {

        ChildProfile childInfo = ChildListInfo.getChildInfo(context, childId);

        if(childInfo != null)
        {
            String strMsg = String.format(context.getString(R.string.push_content_power_on), childInfo.mRealName);

            //true일 때는 전원이 켜졌습니다.
            //false 강제 전원 상태 변화를 감지하여 알려줌
            if(!isOnPower){
                strMsg = String.format(context.getString(R.string.push_content_power_off), childInfo.mRealName);

            }

            // This PushData feeds the system notification; a second instance with the same text,
            // data, goes to the broadcast and the in-app dialog.
            PushData pushData = new PushData(NEJni.callProcess(""), context.getString(R.string.push_title_check_power),
                    strMsg,
                    context.getString(R.string.popup_alert_ok), null, null);

            // The landing map and dialog activity are set on NotiUtil just before showNotify, so
            // the notification uses this app's LandingPage and NotiDialogActivity.
            NotiUtil.setNotiLandingPage(LandingPage.getLandingMap());
            NotiUtil.setNotiDialogActivity(NotiDialogActivity.class);

            //push & Notification 생성
            NotiUtil.showNotify(context, pushData, true);

            //Broadcast 및 다이얼로그용 PushData
            PushData data = new PushData(NEJni.callProcess(""), context.getResources().getString(R.string.push_title_check_power),
                    strMsg,
                    context.getResources().getString(R.string.popup_alert_ok), null, null);

            Intent resultIntent = new Intent(NEJni.callProcess(""));
            resultIntent.putExtra(NEJni.callProcess(""), childId);
            // The boolean extra tells listeners whether power came on (true) or the check timed
            // out (false).
            resultIntent.putExtra(NEJni.callProcess(""), isOnPower);

            //안전기능 화면이 앞에 있고 같은 아이를 보고 있으면 pushData 포함
            if ( (ActivityStack.getInstance().getTopActivity() instanceof PelbeDorMainActivity) &&
                    ((CommonApplication) getApplicationContext()).isForeground() &&
                    PrefManager.getInstance(getApplicationContext()).getCurrentChildInfo() != null &&
                    childId.equals(PrefManager.getInstance(getApplicationContext()).getCurrentChildInfo().mId) ) {
                // Without this extra, listeners receive only the child id and the power flag.
                resultIntent.putExtra("pushData", data);
            }

            // The result is broadcast first; the in-app dialog that follows is shown whenever a
            // profile was found, whatever the foreground check decided.
            LocalBroadcastManager.getInstance(context).sendBroadcast(resultIntent);

            //앱 내부 알림 다이얼로그
            NotiUtil.showNotiDialog(context, strMsg, data);
        }
    }

    /**
     * Cancels the pending tick and nulls handler before stopSelf, so onStartCommand treats the
     * loop as not running.
     */
    private void stopChecking() {

        if (this.handler != null) {
            this.handler.removeMessages(0);
            this.handler = null;
        }

        stopSelf();
    }

}
