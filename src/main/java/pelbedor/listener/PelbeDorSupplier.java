/*
 * Exposes PelbeDorMainActivity.provideLazyValue as a Kotlin Function0. Each invoke calls it again
 * on the stored activity and returns its result uncast.
 */
package pelbedor.listener;

import com.skt.tjuniorparents.ui.pelbedor.PelbeDorMainActivity;
import kotlin.jvm.functions.Function0;

public final class PelbeDorSupplier implements Function0 {
    public final PelbeDorMainActivity activity;

    public PelbeDorSupplier(PelbeDorMainActivity pelbeDorMainActivity) {
        this.activity = pelbeDorMainActivity;
    }

    @Override
    public final Object invoke() {
        return this.activity.provideLazyValue();
    }
}
