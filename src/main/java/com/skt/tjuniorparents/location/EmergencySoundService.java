/*
 * Plays a looping alarm sound at half the maximum music-stream volume when the emergency SMS
 * setting is enabled, and on each start sends a local broadcast that forwards one string extra of
 * the starting intent. onCreate looks up the audio manager, saves the maximum and current volume
 * and creates a player. onStartCommand replaces that player with one for R.raw.sos. onDestroy
 * clears the emergency popup flag and, if the sound is playing, restores the saved volume and
 * releases the player.
 */
package com.skt.tjuniorparents.location;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.app.jni.NEJni;
import com.skt.tjuniorparents.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import parents.ParentsPreferences;

import util2.AppSettings;
import util2.ZemCrashlyticsLog;

public class EmergencySoundService extends Service implements AudioManager.OnAudioFocusChangeListener
{
    private AudioManager audioManager = null;
    private MediaPlayer player = null;
    private int maxVolume = 0;
    /**
     * Read once in onCreate, so it is the level before the first start of this instance; later
     * starts do not update it.
     */
    private int originalVolume = 0;

    public EmergencySoundService() { }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));

        this.audioManager = (AudioManager)this.getSystemService(NEJni.callProcess(""));
        this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        this.originalVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        this.player = new MediaPlayer();
    }

    @Override
    public void onDestroy()
    {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));

        // The flag is cleared whether or not a sound was playing.
        ParentsPreferences.setEmergencyPopupFloated(this.getApplicationContext(), false);

        if( this.player.isPlaying() )
        {
            // 사이렌 볼륨을 전 값으로 되돌린다.
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.originalVolume, AudioManager.FLAG_PLAY_SOUND);

            this.audioManager = null;

            this.player.stop();
            this.player.release();
            this.player = null;
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        ZemCrashlyticsLog.logDebug(NEJni.callProcess(""), NEJni.callProcess(""));

        if( AppSettings.isLocationEmergencySmsEnabled(this) )
        {
            // Integer division: a maximum of 15 gives a volume of 7.
            this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.maxVolume / 2, AudioManager.FLAG_PLAY_SOUND);

            // The previous player is released before a new one is created, so a second start
            // replaces the sound instead of layering a second loop over it.
            this.player.release();
            this.player = MediaPlayer.create(this, R.raw.sos);
            this.player.setLooping(true);
            this.player.start();
        }

        Intent broadcastIntent = new Intent(NEJni.callProcess(""));

        if(intent != null)
        {
            String extraKey = NEJni.callProcess("");
            // The extra is copied only when the starting intent carries it; otherwise the
            // broadcast goes out without it.
            if(intent.getStringExtra(extraKey) != null)
            {
                broadcastIntent.putExtra(extraKey, intent.getStringExtra(extraKey));
            }
        }

        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onAudioFocusChange(int focusChange)
    {

    }
}
