package emoji;

import android.content.Context;
import android.graphics.BitmapFactory;

import app.res.DrawableRes;

import kotlin.jvm.functions.Function0;

/**
 * Each invoke call decodes EmojiSlider's thumb handle image for the stored context.
 */
public final class EmojiSliderProvider implements Function0 {
    public final Context context;

    public EmojiSliderProvider(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke() {
        return BitmapFactory.decodeResource(this.context.getResources(), DrawableRes.pc_img_md_handle);
    }
}
