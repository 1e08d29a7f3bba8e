/*
 * When the MediaPlayer finishes a seek, passes the player, the captured conversation activity and
 * the source string fixed at construction to ConversationBaseActivity.startPlaybackFor.
 */
package app.talk.ui;

import android.media.MediaPlayer;

public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final ConversationBaseActivity activity;
    public final String source;

    public SeekCompleteListener(
            final ConversationBaseActivity activity,
            final String source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public final void onSeekComplete(
            final MediaPlayer mediaPlayer) {
        ConversationBaseActivity.startPlaybackFor(this.activity, this.source, mediaPlayer);
    }
}
