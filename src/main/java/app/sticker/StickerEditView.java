/*
 * A text sticker built on StickerBase whose inherited content view serves as an EditText and whose
 * control view serves as the handle image. Focus changes reach handleFocus through
 * FocusChangeForwarder: losing focus hides the keyboard and then calls onFocusLost, while gaining
 * focus calls onFocusGained. When the view is attached to a window it adds a StickerTextWatcher,
 * which widens the field to fit its text and falls back to the default width given here.
 */
package app.sticker;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.storage2.EditTextHelper;

public class StickerEditView extends StickerBase {

    protected int defaultWidth;
    protected int defaultHeight;
    
    public StickerEditView(Context context, int sticker, int dWidth, int dHeight) {
        super(context, sticker, false);
        defaultWidth = dWidth;
        defaultHeight = dHeight;
        EditText edit =  this.getEditText();       
        edit.setOnFocusChangeListener(new FocusChangeForwarder(StickerEditView.this));
    }

    public static void onFocusChanged(final StickerEditView instance,
                               final View v,
                               final boolean hasFocus) {
        instance.handleFocus(v, hasFocus);
    }

    private void handleFocus(final View v, final boolean hasFocus) {
        if(!hasFocus){
          EditTextHelper.hideKeyboard(getContext(), v);
          onFocusLost();
        }
        else{
          onFocusGained();
        }
    }

    /**
     * Casts the inherited contentView, so this throws ClassCastException if contentView is not an
     * EditText.
     */
    public EditText getEditText() {
        return (EditText)contentView;
    }

    public ImageView getControlButton() {
        return controlView;
    }

    public Editable getText() {
        EditText edit =  this.getEditText();
        return edit.getText();
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EditText edit =  this.getEditText();
        edit.addTextChangedListener(new StickerTextWatcher(StickerEditView.this, defaultWidth, defaultHeight));
    }

    public void setText(CharSequence text) {
        EditText edit =  this.getEditText();
        edit.setText(text);
    }

    public void setTextColor(int colorId) {
        EditText edit =  this.getEditText();
        // The value goes straight to EditText.setTextColor, so it must be a packed color value.
        edit.setTextColor(colorId);
    }

    public void setTextSize(float size) {
        EditText edit =  this.getEditText();
        edit.setTextSize(size);
    }
}
