package notification;

/**
 * A message that the habit and notification screens pass to their host through
 * ResultCallback.onResult: a name (such as "MESSAGE_REMOTE_DATA") and an optional value. Callers
 * read the name as name, type or action and the value as data, payload or source.
 */
public class NotificationEvent {

    private final String name;
    private final Object data;

    public NotificationEvent(String name) {
        this(name, null);
    }

    public NotificationEvent(String name, Object data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return name;
    }

    public String getAction() {
        return name;
    }

    public Object getData() {
        return data;
    }

    public Object getPayload() {
        return data;
    }

    public Object getSource() {
        return data;
    }
}
