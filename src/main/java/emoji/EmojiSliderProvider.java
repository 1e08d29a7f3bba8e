package emoji;

import android.content.Context;

import com.skt.lib_commonmodule.ui.habit.common.opensource.view.bernaferrari.emojislider.EmojiSlider;

import kotlin.jvm.functions.Function0;

/**
 * Each invoke call returns whatever EmojiSlider.a gives for the stored context.
 */
public final class EmojiSliderProvider implements Function0 {
    public final Context context;

    public EmojiSliderProvider(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke() {
        return EmojiSlider.a(this.context);
    }
}
