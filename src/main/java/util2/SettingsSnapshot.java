package util2;

/**
 * The current settings as AppSettings.buildSettingsSnapshot reads them, for NotiUtil: which push
 * groups are on, and whether notifications are muted, vibrate, or sound.
 */
public class SettingsSnapshot {
    public boolean habitPushEnabled;
    public boolean classPushEnabled;
    public boolean exerciseMissionPushEnabled;
    public boolean exerciseWatchPushEnabled;
    public boolean exerciseStartPushEnabled;
    public boolean talkPushEnabled;
    public boolean solutionPushEnabled;
    public boolean rhythmPushEnabled;
    public boolean overlayPushEnabled;

    public boolean muteEnabled;
    public boolean vibrateEnabled;
    public boolean soundEnabled;
}
