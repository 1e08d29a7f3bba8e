/*
 * Binds the update button to the version info callback. It holds the installed and latest version
 * codes computed when the reply arrived, so a click passes that same pair to handleUpdateClick.
 */
package app.faq;

import android.view.View;

public final class VersionClickListener implements View.OnClickListener {

    public final VersionInfoActivity.VersionInfoCallback callback;
    public final int currentVersionCode;
    public final int latestVersionCode;

    public VersionClickListener(VersionInfoActivity.VersionInfoCallback callback, int currentVersionCode, int latestVersionCode) {
        this.callback = callback;
        this.currentVersionCode = currentVersionCode;
        this.latestVersionCode = latestVersionCode;
    }

    @Override
    public final void onClick(View v) {
        this.callback.handleUpdateClick(this.currentVersionCode, this.latestVersionCode, v);
    }
}
