/*
 * Tracks pending location requests by id and escalates each one as it ages. onStartCommand
 * registers a local broadcast receiver once, records the request with its parsed timestamp in
 * activeRequests, and starts a one-second Timer. Each tick moves requests older than
 * activeTimeoutMillis into staleRequests and calls uploadStaleLocation, and drops stale requests
 * older than staleTimeoutMillis and calls requestLocation. The receiver removes an id from both
 * maps and rebroadcasts it, and an API callback that finds both maps empty cancels the timer and
 * stops the service. Both maps are static and are read and written from the Timer thread as well
 * as from the receiver and the callbacks.
 */
package com.skt.tjuniorparents.location;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.util.DateUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import app.callback.KidzResponseCallback;
import api.KidzApi;
import app.childapp.support.ChildApiService;
import util2.ZemCrashlyticsLog;

public class CurrentLocationService extends Service
{
    /**
     * Keyed by request id; onCreate replaces both maps, so entries from an earlier instance of the
     * service are not carried over.
     */
    public static Map<String, LocationEntry> activeRequests = new ConcurrentHashMap<String, LocationEntry>();
    public static Map<String, LocationEntry> staleRequests = new ConcurrentHashMap<String, LocationEntry>();

    private final String logTag = NEJni.callProcess("");

    /**
     * Non-null only while the repeating task is scheduled; startTimer uses it as its guard, and
     * cancelTimer resets it so a later start can schedule again.
     */
    private Timer timer = null;

    // activeRequests 의 요청이 staleRequests 로 옮겨지기까지의 시간
    private long activeTimeoutMillis = 30 * 1000;

    // staleRequests 의 요청이 처리되기까지의 시간
    private long staleTimeoutMillis = activeTimeoutMillis * 2;

    /**
     * Also serves as the "receiver registered" flag: it is created together with the registration
     * and never cleared.
     */
    private IntentFilter filter = null;

    /**
     * The API callbacks test this field and return early while it is null.
     */
    private CurrentLocationService serviceContext = null;

    public CurrentLocationService()
    {
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        this.serviceContext = this;

        activeRequests = new ConcurrentHashMap<String, LocationEntry>();
        staleRequests = new ConcurrentHashMap<String, LocationEntry>();

        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.stopReceiver);
    }

    @Override
    @SuppressLint("WrongConstant")
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        super.onStartCommand(intent, flags, startId);

        // A null intent returns without touching the maps or the timer.
        if (intent == null)
        {
            return Service.START_NOT_STICKY;
        }

        String requestId = intent.getExtras().getString(NEJni.callProcess(""));
        String requestTimestamp = intent.getExtras().getString(NEJni.callProcess(""));

        // Handling stops here only when both extras are missing.
        if (requestId == null && requestTimestamp == null)
        {
            return Service.START_NOT_STICKY;
        }

        // 필터가 없다면 수신기를 등록한다.
        if (this.filter == null)
        {
            this.filter = new IntentFilter();
            this.filter.addAction(NEJni.callProcess(""));

            LocalBroadcastManager.getInstance(this).registerReceiver(this.stopReceiver, this.filter);
        }

        // A repeated id keeps its first entry and timestamp, so starting again does not reset its
        // timeouts; a request stamped T and repeated at T+20s still goes stale at T+30s.
        if (activeRequests.containsKey(requestId) == false)
        {
            // The age is measured from the request's own timestamp, not from when it arrived, so
            // an old request can pass a timeout on the first tick.
            LocationEntry entry = new LocationEntry(requestId, DateUtil.parseTimestamp(requestTimestamp));

            activeRequests.put(requestId, entry);
            ZemCrashlyticsLog.logDebug("", NEJni.callProcess("") + requestId);
        }

        // startTimer returns at once while a timer already runs, so each start adds at most one
        // timer.
        this.startTimer();

        return Service.START_NOT_STICKY;
    }

    /**
     * Asks the API through addLbs for the id; every outcome broadcasts the id and stops the
     * service once no request is pending in either map. The success and error paths return early
     * when serviceContext is null, while the overload path does not check it.
     */
    private void requestLocation(final String id)
    {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));

        KidzApi kidzApi = new KidzApi(this.serviceContext);
        kidzApi.addLbs(id, new KidzResponseCallback()
        {
            @Override
            public void onKidzResponse(Object org)
            {
                if(serviceContext == null)
                    return;

                sendLocationBroadcast(id, null);

                // The timer is cancelled before stopSelf so that no further tick runs against the
                // stopping service; the service keeps running while other ids are pending.
                if(activeRequests.isEmpty() && staleRequests.isEmpty())
                {
                    cancelTimer();
                    stopSelf();
                }
            }

            @Override
            public void onKidzError(String error, Object object)
            {
                ZemCrashlyticsLog.logInfo("CurrentLocationService", NEJni.callProcess("") + error + "]");

                if(serviceContext == null)
                    return;

                sendLocationBroadcast(id, null);

                if(activeRequests.isEmpty() && staleRequests.isEmpty())
                {
                    cancelTimer();
                    stopSelf();
                }
            }

            @Override
            public void onKidzOverloadError()
            {
                super.onKidzOverloadError();

                sendLocationBroadcast(id, null);

                if(activeRequests.isEmpty() && staleRequests.isEmpty())
                {
                    cancelTimer();
                    stopSelf();
                }
            }
        });
    }

    private void sendLocationBroadcast(String id, String locations)
    {
        Intent intent = new Intent(NEJni.callProcess(""));
        intent.putExtra(NEJni.callProcess(""), id);

        // The broadcast goes through LocalBroadcastManager, so only receivers in this process get
        // it, and it carries just the id extra.
        LocalBroadcastManager.getInstance(this.serviceContext).sendBroadcast(intent);
    }

    /**
     * Sends the stale id through ChildApiService.sendLocationSms. On success nothing changes, so
     * the entry stays in staleRequests until the stale timeout triggers requestLocation; the error
     * and overload paths broadcast the id and may stop the service.
     */
    private void uploadStaleLocation(final String id)
    {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));

        ChildApiService kidzApi = new ChildApiService(this.serviceContext);
        kidzApi.sendLocationSms(id, new KidzResponseCallback()
        {
            @Override
            public void onKidzResponse(Object org)
            {

            }

            @Override
            public void onKidzError(String error, Object object)
            {
                ZemCrashlyticsLog.logInfo("CurrentLocationService", NEJni.callProcess("") + error + "]");

                if(serviceContext == null)
                {
                    return;
                }

                sendLocationBroadcast(id, null);

                if(activeRequests.isEmpty() && staleRequests.isEmpty())
                {
                    cancelTimer();
                    stopSelf();
                }
            }

            @Override
            public void onKidzOverloadError()
            {
                super.onKidzOverloadError();

                sendLocationBroadcast(id, null);

                if(activeRequests.isEmpty() && staleRequests.isEmpty())
                {
                    cancelTimer();
                    stopSelf();
                }
            }
        });
    }


    private void startTimer()
    {
        if (this.timer != null)
        {
            return;
        }

        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));

        TimerTask task = new TimerTask()
        {
            @Override
            public void run()
            {
                // The task cancels its own timer when nothing is pending; because cancelTimer also
                // nulls the field, the next start schedules a fresh Timer.
                if(activeRequests.isEmpty() && staleRequests.isEmpty())
                {
                    cancelTimer();
                    return;
                }

                // 시간이 지난 요청을 처리한다.
                Set<String> keys = null;

                // Stale entries are checked before active ones, so an entry moved to stale on this
                // tick is not checked again until the next tick. For a request stamped T, it moves
                // to stale at T+30s, and since staleTimeoutMillis is 60000 and is measured from
                // the same T, it leaves staleRequests and reaches requestLocation at T+60s.
                keys = staleRequests.keySet();
                if (keys.size() > 0)
                {
                    // 순회 중 삭제하므로 복사본을 순회한다.
                    for (final String key : new HashSet<String>(keys))
                    {
                        // The receiver may remove the key after the copy was taken, so a null
                        // entry is skipped.
                        LocationEntry entry = staleRequests.get(key);
                        if(entry != null && System.currentTimeMillis() - entry.timestampMillis >= staleTimeoutMillis)
                        {
                            staleRequests.remove(key);
                            requestLocation(key);
                        }
                    }
                }

                keys = activeRequests.keySet();
                if (keys.size() > 0)
                {
                    for (final String key : new HashSet<String>(keys))
                    {
                        LocationEntry entry = activeRequests.get(key);
                        if(entry != null && System.currentTimeMillis() - entry.timestampMillis >= activeTimeoutMillis)
                        {
                            // The id goes into staleRequests before it leaves activeRequests, so
                            // it is never missing from both maps, which a concurrent empty check
                            // in a callback would treat as nothing pending.
                            staleRequests.put(key, entry);
                            activeRequests.remove(key);

                            uploadStaleLocation(key);
                        }
                    }
                }

                // Logs the current key sets of both maps on every tick.
                StringBuilder builder = new StringBuilder();

                builder.append(NEJni.callProcess(""));
                builder.append(activeRequests.keySet());

                builder.append(NEJni.callProcess(""));
                builder.append(staleRequests.keySet());

                ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), builder.toString());
            }
        };

        this.timer = new Timer();

        // The first run is immediate and the rest follow every 1000 ms, so a timeout is acted on
        // up to one second after it passes.
        this.timer.schedule(task, 0, 1000L);
    }

    private void cancelTimer()
    {
        if (this.timer != null)
        {
            // Timer.cancel stops future runs but does not interrupt a run already in progress.
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * Registered with the single action in filter, and it checks that action again before acting.
     */
    private BroadcastReceiver stopReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent == null || intent.getAction() == null)
            {
                ZemCrashlyticsLog.logInfo("", "CurrentLocationService::onReceive, intent.getAction()=null");
                return;
            }

            String action = intent.getAction();

            ZemCrashlyticsLog.logDebug("", NEJni.callProcess("") + action);

            if (NEJni.callProcess("").equals(action))
            {
                String id = intent.getStringExtra(NEJni.callProcess(""));
                String timestamp = intent.getStringExtra(NEJni.callProcess(""));

                // Without an id there is nothing to remove, so only a log line is written.
                if(id == null)
                {
                    ZemCrashlyticsLog.logInfo("", "CurrentLocationService::onReceive, id=null");
                    return;
                }

                // Removing the id from both maps ends tracking at whichever stage it reached, so
                // the timer never escalates it again.
                activeRequests.remove(id);
                staleRequests.remove(id);

                sendLocationBroadcast(id, timestamp == null ? "" : timestamp);
            }
        }
    };

    /**
     * timestampMillis holds the time parsed by DateUtil.parseTimestamp and is the baseline for
     * both timeouts.
     */
    public class LocationEntry
    {
        String requestId;
        long timestampMillis;

        public LocationEntry(String requestId, long timestampMillis)
        {
            this.requestId = requestId;
            this.timestampMillis = timestampMillis;
        }
    }
}
