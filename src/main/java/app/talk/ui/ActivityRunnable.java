/*
 * Runnable that calls resetEmoticonTabs on the conversation activity it was built with, each time
 * run is called.
 */
package app.talk.ui;

public final class ActivityRunnable implements Runnable {
    public final ConversationBaseActivity activity;

    public ActivityRunnable(
            final ConversationBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.resetEmoticonTabs();
    }
}
