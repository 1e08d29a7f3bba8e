/*
 * When MediaPlayer reports that playback finished, passes the player and the captured activity to
 * ConversationBaseActivity.onPlaybackStartedFor.
 */
package app.talk.ui;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener
        implements MediaPlayer.OnCompletionListener {
    public final ConversationBaseActivity host;

    public PlaybackCompletionListener(ConversationBaseActivity host) {
        this.host = host;
    }

    @Override
    public final void onCompletion(final MediaPlayer mp) {
        ConversationBaseActivity.onPlaybackStartedFor(host, mp);
    }
}
