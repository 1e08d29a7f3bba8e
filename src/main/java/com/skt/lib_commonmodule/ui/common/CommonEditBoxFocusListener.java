/*
 * Focus listener bound to one CommonEditBox that forwards each focus change, with the view and the
 * new focus state, to CommonEditBox.handleFocusChange.
 */
package com.skt.lib_commonmodule.ui.common;

import android.view.View;

public final class CommonEditBoxFocusListener implements View.OnFocusChangeListener {
    public CommonEditBoxFocusListener(CommonEditBox commonEditBox) {
        this.editBox = commonEditBox;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        CommonEditBox.handleFocusChange(this.editBox, view, hasFocus);
    }
    public final CommonEditBox editBox;
}
