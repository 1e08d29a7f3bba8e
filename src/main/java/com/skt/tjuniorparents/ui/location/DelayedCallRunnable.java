package com.skt.tjuniorparents.ui.location;

public final class DelayedCallRunnable implements Runnable {
    public final LocationMainRefreshTask target;
    public final String argument;

    public DelayedCallRunnable(LocationMainRefreshTask target, String str) {
        this.target = target;
        this.argument = str;
    }

    @Override
    public final void run(){LocationMainRefreshTask.showToastOnTask(this.target, this.argument);}
}
