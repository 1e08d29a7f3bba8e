/*
 * On click, hands the view and file captured at construction, plus the clicked view, to
 * ConversationBaseActivity.downloadVoiceFor. The captured view is held separately from the clicked
 * one.
 */
package app.talk.ui;

import android.view.View;

import java.io.File;

public final class FileClickListener
        implements View.OnClickListener {
    public final ConversationBaseActivity host;
    public final View view;
    public final File file;

    public FileClickListener(ConversationBaseActivity host, View view, File file) {
        this.host = host;
        this.view = view;
        this.file = file;
    }

    @Override
    public final void onClick(View clicked) {
        ConversationBaseActivity.downloadVoiceFor(host, view, file, clicked);
    }
}
