/*
 * Forwards a click to EmoticonEditActivity2.handleDeleteClick, which removes the checked emoticons
 * from the on-screen list once an adapter exists.
 */
package app.talk.ui;

import android.view.View;

public final class DeleteButtonListener
        implements View.OnClickListener {
    public final EmoticonEditActivity2 host;

    public DeleteButtonListener(EmoticonEditActivity2 host) {
        this.host = host;
    }

    @Override
    public final void onClick(View clicked) {
        EmoticonEditActivity2.handleDeleteClick(host, clicked);
    }
}
