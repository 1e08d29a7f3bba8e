/*
 * Helpers for short voice clips. They delete old m4a files from the cache directory, read a file's
 * duration, format playback seconds, and build a configured MediaPlayer or MediaRecorder. The
 * player and recorder come back neither prepared nor started; the caller does that.
 */
package com.skt.lib_commonmodule.util;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.storage.FileManager;

public class AudioFileUtils {

    public static void deleteOldRecordings() {
        File cacheDir = FileManager.getCacheDirectory();
        // Each file's modification time is reduced to a yyyyMMdd day string in the default time
        // zone before comparison, so only the day matters, not the time of day. Only names ending
        // in m4a are considered.
        if ( cacheDir != null && cacheDir.listFiles() != null) {
            DateFormat format = new SimpleDateFormat("yyyyMMdd");
            for (File f: cacheDir.listFiles()) {
                if (f.getName().endsWith("m4a")) {
                    String last = format.format(new Date(f.lastModified()));
                    if (DateUtil.daysBetween(last, DateUtil.getToday()) > 1) {
                        f.delete();
                    }
                }
            }
        }
    }

    public static long getAudioDuration(String audioPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(audioPath);
            // The duration metadata is in milliseconds. If the value is missing, parseLong throws
            // a NumberFormatException. The finally block releases the retriever on both success
            // and failure.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String formatPlaybackTime(int time) {
        // Only the seconds within the current minute are shown, always prefixed with "0:". For
        // example, 75000 ms gives 75000 % 3600000 % 60000 = 15000, then /1000 = 15, which prints
        // "0:15".
        int second = time % (60 * 60 * 1000) % (60 * 1000) / 1000;
        return "0:" + (second < 10 ? ("0" + second) : "" + second);
    }

    public static MediaPlayer createMediaPlayer(String source) {
        MediaPlayer player = new MediaPlayer();
        player.setLooping(false);

        // If setDataSource fails, the player is released and null is returned, so callers must
        // check for null.
        try {
            player.setDataSource(source);
        } catch (IOException e) {
            e.printStackTrace();
            player.release();
            return null;
        }

        return player;
    }

    public static MediaRecorder createRecorder(String destPath, MediaRecorder.OnErrorListener onErrorListener, MediaRecorder.OnInfoListener onInfoListener) {
        // MediaRecorder requires the audio source before the output format, and the encoder after
        // the format. The result is mono AAC at 8 kHz, and reaching the 30-second cap is reported
        // through the info listener.
        MediaRecorder recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(8000);
        recorder.setMaxDuration(30 * 1000);  //ms단위 , 30초
        recorder.setOutputFile(destPath);
        recorder.setOnInfoListener(onInfoListener);
        recorder.setOnErrorListener(onErrorListener);

        return recorder;
    }

}
