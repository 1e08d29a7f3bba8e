/*
 * Process-wide receiver list that delivers posted arguments on the main thread. getInstance lazily
 * builds the one bus and its main-looper Handler; post queues one EventPostTask per receiver,
 * which later calls dispatch and so onReceiveEvent.
 */
package event.bus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class EventBus {
    static EventBus instance = null;
    private ArrayList<EventReceiver> listeners;
    Handler handler;

    private static void invokeListener(final EventReceiver target, final Object[] args) {
        target.onReceiveEvent(args);
    }

    public static void dispatch(final EventReceiver target, final Object[] args) {
        EventBus.invokeListener(target, args);
    }

    public static EventBus getInstance() {
        if (null == EventBus.instance) {
            EventBus.instance = new EventBus();
            EventBus.instance.init();
        }
        return EventBus.instance;
    }

    private void init() {
        listeners = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Removing first keeps a receiver listed only once and moves it to the end; an equal earlier
     * entry gets cancelEvent.
     */
    public void register(final EventReceiver listener) {
        unregister(listener);
        listeners.add(listener);
    }

    public void unregister(final EventReceiver listener) {
        int idx = listeners.indexOf(listener);

        if (idx >= 0) {
            EventReceiver o = listeners.get(idx);

            o.cancelEvent();
            listeners.remove(idx);
        }
    }

    /**
     * Delivery happens later on the main thread, in list order, and the same args array is shared
     * by all receivers.
     */
    public void post(Object... args) {
        EventReceiver target;

        for (int i = 0; i < listeners.size(); i++) {
            target = listeners.get(i);

            if (null != target) { // receiver called, normally UI handler
                handler.post(new EventPostTask(target, args));
            }
        }
    }
}
