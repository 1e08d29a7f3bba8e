/*
 * Wraps a VoiceRecordingFragment in a Runnable, fixed at construction, so that running it calls
 * VoiceRecordingFragment.runFragmentTask with that fragment wherever a Runnable is expected.
 */
package talk.ui;

import com.skt.lib_commonmodule.ui.conversation.fragment.VoiceRecordingFragment;

public final class VoiceRecordingRunnable implements Runnable {
    public final VoiceRecordingFragment voiceRecordingFragment;

    public VoiceRecordingRunnable(VoiceRecordingFragment voiceRecordingFragment) {
        this.voiceRecordingFragment = voiceRecordingFragment;
    }

    @Override
    public final void run() {
        VoiceRecordingFragment.runFragmentTask(this.voiceRecordingFragment);
    }
}
