/*
 * Tracks pending child-usage requests kept in AppSettings and reports how each one ends through
 * LocalBroadcastManager. onStartCommand adds the child id from the intent, registers
 * commandReceiver and starts a once-a-second Handler loop if none is running. Each tick rereads
 * the stored entries. It broadcasts a no-response result for any entry older than timeoutMillis
 * and stops the service once AppSettings returns null. A reply that reaches commandReceiver
 * removes its child id and is relayed as a new local broadcast with the same id and status.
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import util2.AppSettings;
import util2.ZemCrashlyticsLog;

/**
 * 아이 실시간 이용내역 확인.
 */

public class GetNowUsageService extends Service
{
    private String decodedKey;
    /**
     * Maximum age of a pending entry, 60000 ms; a child that has not replied within a minute is
     * reported through broadcastStatus.
     */
    private int timeoutMillis;

    private String[] usageEntries;
    private Context appContext;
    private Handler handler;

    private BroadcastReceiver commandReceiver;

    public GetNowUsageService() {

        // Any Throwable here is swallowed, so fields after a failing call keep their defaults.
        // onDestroy's null check on commandReceiver covers a receiver that was never built.
        try{
            decodedKey = NEJni.callProcess("");
            timeoutMillis = 60000;
            usageEntries = null;
            appContext = null;
            handler = null;


            // Uses appContext, which is set in onCreate; the framework runs onCreate before
            // onStartCommand registers this receiver.
            commandReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {

                    if (intent != null && intent.getAction().equalsIgnoreCase(NEJni.callProcess(""))) {
                        String logMsg = NEJni.callProcess("") + intent.getAction();
                        String TAG = NEJni.callProcess("");
                        ZemCrashlyticsLog.logDebug(TAG, logMsg);

                        if(intent.getStringExtra("") != null ){
                            //childId
                            logMsg = NEJni.callProcess("") + intent.getStringExtra("");
                            ZemCrashlyticsLog.logDebug(TAG, logMsg);

                            //status
                            String usageStatusKey = NEJni.callProcess("");
                            logMsg = NEJni.callProcess("") + intent.getStringExtra(usageStatusKey);
                            ZemCrashlyticsLog.logDebug(TAG, logMsg);

                            // Removing the id first keeps the next tick from also reporting this
                            // child as unresponsive.
                            AppSettings.removeGetNowUsageChildId(appContext, intent.getStringExtra(""));

                            Intent retIntent = new Intent(NEJni.callProcess(""));
                            retIntent.putExtra("", intent.getStringExtra(""));
                            retIntent.putExtra(usageStatusKey, intent.getStringExtra(usageStatusKey));

                            LocalBroadcastManager.getInstance(appContext).sendBroadcast(retIntent);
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
        appContext = getApplicationContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(commandReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(commandReceiver);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        //1.intent로 전달된 childId 등록
        if(intent != null && intent.getExtras().getString(NEJni.callProcess("")) != null){
            // Each start adds at most one id, so several children can be pending while a single
            // instance polls.
            AppSettings.addGetNowUsageChildId(getApplicationContext(), intent.getExtras().getString(NEJni.callProcess("")));
        }

        //2.broadcast receiver intentfilter 설정
        IntentFilter bfilter = new IntentFilter();
        bfilter.addAction(NEJni.callProcess(""));
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver, bfilter);


        //3.기기 체크
        if (handler == null) {
            // handler doubles as a running flag: while it is non-null, later starts only add ids
            // and do not start a second loop.
            scheduleUsageCheck();
        }


        return super.onStartCommand(intent, flags, startId);
    }

    private void scheduleUsageCheck() {

        String TAG = NEJni.callProcess("");

        // Each call replaces handler with a new instance and posts one delayed message, so the
        // check repeats about once per second.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                usageEntries = AppSettings.getGetNowUsageChildIds(appContext);


                // A null list is the loop's only exit; stopChecking then cancels the tick and
                // stops the service.
                if(usageEntries == null) {
                    //현재 더 이상 확인할 아이가 없으므로 서비스 종료
                    stopChecking();
                    return;
                }


                for(int i = 0; i < usageEntries.length; i++) {
                    // 항목 형식: childId + 구분자 + 요청 시각(ms)
                    if( usageEntries[i].split(NEJni.callProcess("")).length == 2 &&
                            usageEntries[i].split(NEJni.callProcess(""))[0] != null &&
                            usageEntries[i].split(NEJni.callProcess(""))[1] != null ){

                        // Despite its name this is elapsed time. Example: an entry stamped
                        // 1,000,000 and checked at 1,061,000 gives 61000, over timeoutMillis, so a
                        // no-response broadcast goes out; checked at 1,030,000 it gives 30000 and
                        // the log shows 30 seconds.
                        long remainTime = (System.currentTimeMillis() - Long.parseLong(usageEntries[i].split(NEJni.callProcess(""))[1]) );

                        if(remainTime > timeoutMillis)
                        {
                            //시간 초과 시 응답없음 알림 브로드캐스트
                            broadcastStatus(usageEntries[i].split(NEJni.callProcess(""))[0]);
                        }
                        else
                        {
                            String logMsg = NEJni.callProcess("") + usageEntries[i].split(NEJni.callProcess(""))[0] + NEJni.callProcess("") + (int) remainTime/1000 + NEJni.callProcess("");
                            ZemCrashlyticsLog.logDebug(TAG, logMsg);
                        }
                    }
                    else if(usageEntries[i].split(NEJni.callProcess("")).length < 2 || usageEntries[i].split(NEJni.callProcess(""))[0] == null)
                    {
                        //형식이 잘못된 항목 정리
                        AppSettings.removeGetNowUsageChildId(appContext, "");
                    }
                }

                scheduleUsageCheck();
            }
        };

        handler.sendEmptyMessageDelayed(0, 1000);
    }

    //실시간 이용내역 응답이 없는 경우 확인을 위한 브로드케스팅
    private void broadcastStatus(String childId) {

        // Removing the entry before broadcasting means later ticks do not report the same child
        // again.
        AppSettings.removeGetNowUsageChildId(this.appContext, childId);

        Intent resultIntent = new Intent(NEJni.callProcess(""));
        resultIntent.putExtra(NEJni.callProcess(""), childId);

        LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);
    }

    private void stopChecking() {

        // removeMessages(0) cancels the pending tick, since the loop only posts message 0; nulling
        // handler keeps the running-flag check consistent.
        if (this.handler != null) {
            this.handler.removeMessages(0);
            this.handler = null;
        }

        stopSelf();
    }
}
