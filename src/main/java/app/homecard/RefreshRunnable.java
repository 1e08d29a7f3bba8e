/*
 * Runs ParentProfileHolder.refreshCoin on the holder given at construction each time run is
 * called.
 */
package app.homecard;

public final class RefreshRunnable implements Runnable {
    public final ParentProfileHolder holder;

    public RefreshRunnable(ParentProfileHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        ParentProfileHolder.refreshCoin(this.holder);
    }
}
