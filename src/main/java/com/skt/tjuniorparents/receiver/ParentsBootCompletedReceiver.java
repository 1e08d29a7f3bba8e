/*
 * Reacts to a broadcast whose action equals the string returned by NEJni.callProcess. It first
 * clears every alarm held by LocationTrackingStopper, then has AlmeNiaReceiver.updateAlarm
 * register the scheduled alarms again.
 */
package com.skt.tjuniorparents.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.jni.NEJni;

import almenia.AlmeNiaReceiver;
import location.service.LocationTrackingStopper;

public class ParentsBootCompletedReceiver extends BroadcastReceiver {

    Context appContext;

    @Override
    public void onReceive(Context context, Intent intent) {

        appContext = context.getApplicationContext();

        if (intent != null) {
            String action = intent.getAction();

            // Calling equals on the decoded string means a null action simply fails the match
            // instead of throwing.
            if (NEJni.callProcess("+TFrj299rVCU2jJiifWgeMiGhIg5yK8qyG2Q2o6bb9npDiQTbm8N/1A1VQBIu5eByaidG0xLiMw44ZKhHArF99U1Jn/mo1sl50PhPmiOHeoiJqQCoR4+c3iysrHmUw9HbVsGh0sGOjU=").equals(action)) {

                LocationTrackingStopper stopper = new LocationTrackingStopper(context);
                stopper.clearAllAlarms();


                //예약 알람 갱신
                AlmeNiaReceiver.updateAlarm(context);
            }
        }
    }
}
