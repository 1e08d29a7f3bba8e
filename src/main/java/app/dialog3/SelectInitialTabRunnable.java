/*
 * Calls the fragment's selectCurrentTab when the posted message is handled, after the tab layout
 * has its tabs.
 */
package app.dialog3;

public final class SelectInitialTabRunnable implements Runnable {
    public final NotificationRequestTabFragment fragment;

    public SelectInitialTabRunnable(NotificationRequestTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.selectCurrentTab();
    }
}
