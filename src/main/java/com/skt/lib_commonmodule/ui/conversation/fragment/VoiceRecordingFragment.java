package com.skt.lib_commonmodule.ui.conversation.fragment;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.skt.lib_commonmodule.R;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import app.storage.ImageFileCache;
import app.talk.ui.ConversationBaseActivity;
import talk.ui.ViewRunnable;
import talk.ui.VoiceRecordingRunnable;

/**
 * The voice recorder of the conversation screen: records the microphone into the voice file of the
 * cache (ImageFileCache.getVoicePath) while the time runs, and hands the file to the conversation
 * (sendVoiceFile) when it is sent. The activity prepares it when the recorder opens and resets it when
 * the recorder closes.
 */
public class VoiceRecordingFragment extends Fragment {

    private static final long TICK_MILLIS = 1000;
    private static final long BUTTON_DELAY_MILLIS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private long startTime;
    private String recordedPath;
    private TextView timeText;
    private Button recordButton;
    private Button sendButton;

    /** One tick of the running recording: shows the time and asks for the next tick. */
    public static void runFragmentTask(VoiceRecordingFragment fragment) {
        if (fragment.recorder != null) {
            fragment.showTime(SystemClock.elapsedRealtime() - fragment.startTime);
            fragment.handler.postDelayed(new VoiceRecordingRunnable(fragment), TICK_MILLIS);
        }
    }

    /** Gives a button back to the user once a recording has started or stopped. */
    public static void runViewTask(View view) {
        view.setEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_recording, container, false);
        timeText = view.findViewById(R.id.voice_record_time);
        recordButton = view.findViewById(R.id.voice_record_button);
        sendButton = view.findViewById(R.id.voice_record_send);
        recordButton.setOnClickListener(v -> toggleRecording());
        sendButton.setOnClickListener(v -> sendRecording());
        view.findViewById(R.id.voice_record_cancel).setOnClickListener(v -> {
            if (getActivity() instanceof ConversationBaseActivity) {
                ((ConversationBaseActivity) getActivity()).closeVoiceRecording();
            }
        });
        return view;
    }

    /** A fresh recorder: no file, time zero, ready to record. */
    public void prepareRecording() {
        resetRecording();
    }

    /** Stops a running recording and drops what was recorded. */
    public void resetRecording() {
        stopRecorder();
        if (recordedPath != null) {
            new File(recordedPath).delete();
            recordedPath = null;
        }
        if (timeText != null) {
            showTime(0);
            recordButton.setText(R.string.voice_record_start);
            recordButton.setEnabled(true);
            sendButton.setEnabled(false);
        }
    }

    private void toggleRecording() {
        recordButton.setEnabled(false);
        if (recorder == null) {
            startRecording();
        } else {
            stopRecorder();
            recordButton.setText(R.string.voice_record_start);
            sendButton.setEnabled(recordedPath != null);
        }
        handler.postDelayed(new ViewRunnable(recordButton), BUTTON_DELAY_MILLIS);
    }

    private void startRecording() {
        String path = ImageFileCache.getVoicePath();
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(path);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            mediaRecorder.release();
            return;
        }
        recorder = mediaRecorder;
        recordedPath = path;
        startTime = SystemClock.elapsedRealtime();
        recordButton.setText(R.string.voice_record_stop);
        sendButton.setEnabled(false);
        runFragmentTask(this);
    }

    private void stopRecorder() {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped right after starting: nothing usable was recorded.
            recordedPath = null;
        }
        recorder.release();
        recorder = null;
    }

    private void sendRecording() {
        stopRecorder();
        String path = recordedPath;
        // The file now belongs to the conversation, which uploads it.
        recordedPath = null;
        if (path != null && getActivity() instanceof ConversationBaseActivity) {
            ConversationBaseActivity activity = (ConversationBaseActivity) getActivity();
            activity.sendVoiceFile(path);
            activity.closeVoiceRecording();
        }
    }

    private void showTime(long millis) {
        long seconds = millis / 1000;
        timeText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onDestroyView() {
        stopRecorder();
        super.onDestroyView();
    }
}
