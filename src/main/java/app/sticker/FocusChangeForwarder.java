/*
 * Routes an EditText's focus changes to the static StickerEditView.onFocusChanged with the owning
 * sticker, which hides the keyboard on loss.
 */
package app.sticker;

import android.view.View;

public final class FocusChangeForwarder implements View.OnFocusChangeListener {

    public final StickerEditView owner;

    public FocusChangeForwarder(StickerEditView owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        StickerEditView.onFocusChanged(owner, v, hasFocus);
    }
}
