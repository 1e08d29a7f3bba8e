/*
 * Holds one scheduled alarm: a child id, a message text and a request code, each changeable
 * through a setter. It is Serializable, and AlarmScheduleStore keeps lists of these encoded with
 * ObjectCodec, matching entries by requestCode when it removes one.
 */
package app.alarm;

import java.io.Serializable;

public class ScheduleAlarmItem implements Serializable {
    private String childId;
    private String message;
    private int requestCode;

    public ScheduleAlarmItem(String childId, String message, int requestCode) {
        this.childId = childId;
        this.message = message;
        this.requestCode = requestCode;
    }

    public String getChildId() {
        return childId;
    }

    public String getMessage() {
        return message;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

}
