package pelbedor.listener;

import com.skt.tjuniorparents.ui.pelbedor.PelbeDorMainActivity;

/**
 * Calls provideLazyValue on every invoke, and keeps no value of its own.
 */
public final class PelbeDorSupplier implements fi.a_2 {
    public final PelbeDorMainActivity activity;

    public PelbeDorSupplier(PelbeDorMainActivity pelbeDorMainActivity) {
        this.activity = pelbeDorMainActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.provideLazyValue();
    }
}
