package app.emoticon2;

import android.view.View;

import com.skt.lib_commonmodule.network.params.TalkMessageItem;
import com.skt.lib_commonmodule.util.DateUtil;

import java.util.Arrays;
import java.util.List;

/**
 * One row of the conversation list: a message of the user (side 1) or of another member (side 2),
 * a date line between days, or a notice line (type "A"). Types: "I" picture, "V" voice, "M" motion
 * ppung, "L" zone, "H"/"R" habit cheer and praise ({@link AttachmentTypes}), anything else text or
 * emoticons. For a picture or a voice the message id is the media's address, which the list hands on
 * when the row is touched.
 */
public class ChatMessage {

    /** Playback of a voice message. */
    public enum PlayState {
        NONE, PLAYING, PAUSE
    }

    /** The message types whose data carries an emoticon code, a title and texts (habit cheer and praise). */
    public static final class AttachmentTypes {

        private static final List<String> CODES = Arrays.asList("H", "R");

        private AttachmentTypes() {
        }

        public static List<String> getCodes() {
            return CODES;
        }
    }

    private final boolean dateSeparator;
    private int side;
    private String userId;
    private String type;
    private String data;
    private String timestamp;
    private String dateText;
    private String imageUrl;
    private String shape;
    private String attachState;
    private String playTimeText;
    private String unreadText;
    private String localPath;
    private int duration;
    private int playPosition;
    private PlayState playState = PlayState.NONE;
    private View view;

    /** A date line; its text comes from {@link #setDisplayDate}. */
    public ChatMessage(boolean dateSeparator) {
        this.dateSeparator = dateSeparator;
    }

    /** A line that the app adds itself, e.g. type "A" with the notice text and its time. */
    public ChatMessage(String type, String data, String timestamp) {
        this.dateSeparator = false;
        this.type = type;
        this.data = data;
        this.timestamp = timestamp;
    }

    /** A message from the server's list; side 1 is the user's own, 2 another member's. */
    public ChatMessage(int side, TalkMessageItem item) {
        this.dateSeparator = false;
        this.side = side;
        this.userId = item.id;
        this.type = item.messageType;
        this.data = item.message;
        this.timestamp = item.date;
        this.dateText = DateUtil.formatDate(item.date, "a h:mm");
        this.imageUrl = item.image;
        this.shape = item.shape;
        this.attachState = item.status;
        this.playTimeText = item.playTime;
    }

    public boolean isDateSeparator() {
        return dateSeparator;
    }

    public int getSide() {
        return side;
    }

    public String getUserId() {
        return userId;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /** The picture or voice address; it identifies the row when it is touched or played. */
    public String getMessageId() {
        return imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** The picture's shape: "0" landscape, "1" portrait, anything else square. */
    public String getShape() {
        return shape;
    }

    /** "0" while a ppung (a picture or voice sent to be opened) is still closed. */
    public String getAttachState() {
        return attachState;
    }

    public String getPlayTimeText() {
        return playTimeText;
    }

    public String getDateText() {
        return dateText;
    }

    public void setDisplayDate(String displayDate) {
        this.dateText = displayDate;
    }

    public String getUnreadText() {
        return unreadText;
    }

    public void setUnreadText(String unreadText) {
        this.unreadText = unreadText;
    }

    /** The downloaded emoticon image's file, or a marker when it could not be had. */
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public PlayState getPlayState() {
        return playState;
    }

    public void setPlayState(PlayState playState) {
        this.playState = playState;
    }

    public void setView(View view) {
        this.view = view;
    }
}
