package pelbedor.listener;

import com.skt.tjuniorparents.ui.pelbedor.PelbeDorAdapter;

/**
 * Starts the holder's spinner when run. PelbeDorDelayRunnable stops it again.
 */
public final class PelbeDorPostRunnable implements Runnable {
    public final PelbeDorAdapter.ViewHolder owner;

    public PelbeDorPostRunnable(PelbeDorAdapter.ViewHolder viewHolder) {
        this.owner = viewHolder;
    }

    @Override
    public final void run() {
        PelbeDorAdapter.ViewHolder.startSpinner(this.owner);
    }
}
