/*
 * Wraps a view in a Runnable, fixed at construction, so that running it calls
 * VoiceRecordingFragment.runViewTask with that view.
 */
package talk.ui;

import android.view.View;

import com.skt.lib_commonmodule.ui.conversation.fragment.VoiceRecordingFragment;

public final class ViewRunnable implements Runnable {
    public final View view;

    public ViewRunnable(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        VoiceRecordingFragment.runViewTask(this.view);
    }
}
