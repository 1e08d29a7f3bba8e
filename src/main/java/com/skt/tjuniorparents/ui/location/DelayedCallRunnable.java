/*
 * Holds a refresh task and a message, and when run passes both to
 * LocationMainRefreshTask.showToastOnTask, so that call can be queued wherever a Runnable is
 * accepted.
 */
package com.skt.tjuniorparents.ui.location;

public final class DelayedCallRunnable implements Runnable {
    public final LocationMainRefreshTask target;
    public final String argument;

    public DelayedCallRunnable(LocationMainRefreshTask target, String message) {
        this.target = target;
        this.argument = message;
    }

    @Override
    public final void run(){LocationMainRefreshTask.showToastOnTask(this.target, this.argument);}
}
