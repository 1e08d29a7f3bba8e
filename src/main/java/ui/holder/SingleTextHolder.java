/*
 * Holds a single TextView whose size, colour, font and text are all applied together in one
 * bindText call.
 */
package ui.holder;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import app.res.ViewIds;

public class SingleTextHolder extends AbstractViewHolder {
    private final TextView textView;

    public SingleTextHolder(@NonNull View itemView) {
        super(itemView);
        textView = (TextView)itemView.findViewById(ViewIds.txt_text);
    }

    public TextView getTextView() {
        return textView;
    }

    public void bindText(String text, float textSize, int textColor, int typefaceRes) {
        // textSize is taken as raw pixels, not sp, so callers must pass an already converted
        // value; typefaceRes is a font resource loaded through ResourcesCompat.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.textView.setTextColor(textColor);
        this.textView.setTypeface(ResourcesCompat.getFont(this.textView.getContext(), typefaceRes));
        this.textView.setText(text);
    }
}
