/*
 * Waits up to a minute for an answer arriving by local broadcast, relays it, and otherwise falls
 * back to the report given at start. onStartCommand stores the intent's report text and an id from
 * AppSettings, registers the receiver, then starts the countdown. A matching broadcast with a
 * non-null extra is re-sent with its own "pid" and cancels the timer. If the countdown finishes
 * first, the stored report is broadcast with the stored id and the service stops itself.
 */
package com.skt.tjuniorparents.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.CountDownTimer
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.app.jni.NEJni
import util2.AppSettings
import util2.ZemCrashlyticsLog

class GetNowReliefReportService : Service() {
    val tag = GetNowReliefReportService::class.java.simpleName
    private val tickInterval: Long = 1000
    /**
     * 60 ticks of 1000 ms, so the countdown lasts 60000 ms.
     */
    private val timeoutMillis = (60 * tickInterval).toLong()
    /**
     * Stays empty when the start intent lacks the extra, and broadcastReport then sends nothing.
     */
    private var reportContent: String = ""
    private var processId: String = ""
    /**
     * Set in onCreate, which runs before onStartCommand and onDestroy, so both can use it.
     */
    private lateinit var mContext: Context
    private var timer: CountDownTimer? = null
    private var reportPending = false

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        this.mContext = applicationContext
    }

    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver)
    }

    @SuppressLint("WrongConstant")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // With a null intent, nothing is stored or registered, but the timer below still starts.
        intent?.let { it ->
            this.reportContent = it.getStringExtra(NEJni.callProcess("")) ?: ""
            this.processId = AppSettings.getZemId(mContext) ?: ""

            val mFilter = IntentFilter()
            mFilter.addAction(NEJni.callProcess(""))
            LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, mFilter)
        }

        startTimeout()

        return super.onStartCommand(intent, flags, startId)
    }

    // When no answer arrives before the timeout, the report passed in at start is sent instead.
    private fun startTimeout() {
        // onTick fires about every 1000 ms, logging the remaining time such as 59000, then 58000.
        timer = object : CountDownTimer(timeoutMillis, tickInterval) {
            override fun onTick(millisUntilFinished: Long) {
                ZemCrashlyticsLog.logDebug(
                    "TAG",
                    NEJni.callProcess("") + millisUntilFinished)

            }

            override fun onFinish() {
                ZemCrashlyticsLog.logDebug(
                    NEJni.callProcess(""),
                    NEJni.callProcess(""))

                broadcastReport(reportContent)

                // The service is stopped only here, after the fallback attempt.
                stopSelf()
            }
        }
        timer!!.start()
    }


    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
                if (intent.action.equals(NEJni.callProcess(""))) {
                    ZemCrashlyticsLog.logDebug(
                        tag,
                        NEJni.callProcess("") + intent.action)
                    // A missing extra skips the relay and leaves the timer running, so the
                    // fallback still fires.
                    intent.getStringExtra("")?.run {

                        // Forwards the answer's own "pid", not the stored processId.
                        broadcastDeviceAddress(this, intent.getStringExtra("pid"))
                        reportPending = true
                        // the answer arrived, so the timeout is no longer needed
                        timer?.cancel()
                    }
                }


        }
    }

    private fun broadcastDeviceAddress(name: String, processId: String?) {

        val reportIntent = Intent(NEJni.callProcess(""))
            .apply {
                putExtra("", name)
                putExtra("pid", processId)
            }

        LocalBroadcastManager.getInstance(mContext).sendBroadcast(reportIntent)
    }

    private fun broadcastReport(name: String) {
        // An empty report skips the broadcast, so a timeout then ends with nothing sent.
        if(name.length > 0) {
            val reportIntent = Intent(NEJni.callProcess(""))
                .apply {
                    putExtra(NEJni.callProcess(""), name)
                    putExtra("pid", processId)
                }
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(reportIntent)
        }
    }
}
