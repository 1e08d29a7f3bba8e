package com.skt.tjuniorparents.ui.location;

import app.toast.UiHelper;

import java.util.TimerTask;

class LocationMainRefreshTask extends TimerTask
{

    private void showToast(String message) {
        UiHelper.showShortToast(owner.mContext, message);
    }

    @Override
    public void run() {
        owner.runOnUiThread(new DelayedCallRunnable(this, message));
    }

    LocationMainRefreshTask(LocationMainActivity locationmainactivity, String s) {
        super();
        owner = locationmainactivity;
        message = s;
    }

    public static void showToastOnTask(LocationMainRefreshTask locationmainrefreshtask, String s) {
        locationmainrefreshtask.showToast(s);
    }

    final LocationMainActivity owner;
    final String message;
}
