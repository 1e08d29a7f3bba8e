/*
 * InputFilter that hands every edit to CommonEditBox.emailFilter and returns its result. Android
 * uses that as the replacement text, or keeps the input when it is null.
 */
package com.skt.lib_commonmodule.ui.common;

import android.text.InputFilter;
import android.text.Spanned;

public final class CommonEditBoxInputFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return CommonEditBox.emailFilter(source, start, end, dest, dstart, dend);
    }
}
