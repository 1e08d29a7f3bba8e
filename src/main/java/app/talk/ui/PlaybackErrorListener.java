/*
 * Reports MediaPlayer errors to ConversationBaseActivity.onVoiceErrorFor with the captured file
 * path and returns its boolean as the handled flag. Returning false makes MediaPlayer also call
 * its completion listener.
 */
package app.talk.ui;

import android.media.MediaPlayer;

public final class PlaybackErrorListener
        implements MediaPlayer.OnErrorListener {
    public final ConversationBaseActivity host;
    public final String path;

    public PlaybackErrorListener(ConversationBaseActivity host, String path) {
        this.host = host;
        this.path = path;
    }

    @Override
    public final boolean onError(final MediaPlayer mp, final int what, final int extra) {
        return ConversationBaseActivity.onVoiceErrorFor(host, path, mp, what, extra);
    }
}
