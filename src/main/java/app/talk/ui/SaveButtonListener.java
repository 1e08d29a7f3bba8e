/*
 * Forwards a click to EmoticonEditActivity2.handleSaveClick, which opens the delete confirmation
 * dialog when the emoticon adapter exists.
 */
package app.talk.ui;

import android.view.View;

public final class SaveButtonListener
        implements View.OnClickListener {
    public final EmoticonEditActivity2 host;

    public SaveButtonListener(EmoticonEditActivity2 host) {
        this.host = host;
    }

    @Override
    public final void onClick(View clicked) {
        EmoticonEditActivity2.handleSaveClick(host, clicked);
    }
}
