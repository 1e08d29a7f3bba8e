package pelbedor.listener;

import com.skt.tjuniorparents.ui.pelbedor.PelbeDorAdapter;

/**
 * Stops the holder's spinner when run. It is the counterpart of PelbeDorPostRunnable.
 */
public final class PelbeDorDelayRunnable implements Runnable {
    public final PelbeDorAdapter.ViewHolder owner;

    public PelbeDorDelayRunnable(PelbeDorAdapter.ViewHolder viewHolder) {
        this.owner = viewHolder;
    }

    @Override
    public final void run() {
        PelbeDorAdapter.ViewHolder.stopSpinner(this.owner);
    }
}
