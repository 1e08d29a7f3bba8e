/*
 * Runnable posted by ChatItemClickListener. When it runs, it calls runClickReset to turn the
 * adapter's clicks back on.
 */
package app.conversation;

public final class ClickResetTask implements Runnable {
    public final ChatItemClickListener listener;

    public ClickResetTask(ChatItemClickListener chatitemclicklistener) {
        listener = chatitemclicklistener;
    }

    public final void run() {
        ChatItemClickListener.runClickReset(listener);
    }
}
