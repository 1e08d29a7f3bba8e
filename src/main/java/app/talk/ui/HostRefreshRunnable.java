/*
 * Calls refreshFragments on the captured ConversationBaseActivity each time it runs, and keeps a
 * strong reference to that activity.
 */
package app.talk.ui;

public final class HostRefreshRunnable
        implements Runnable {
    public final ConversationBaseActivity host;

    public HostRefreshRunnable(ConversationBaseActivity host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.refreshFragments();
    }
}
