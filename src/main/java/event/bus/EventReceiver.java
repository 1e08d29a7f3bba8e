/*
 * Contract for bus receivers: cancelEvent runs on unregister, onReceiveEvent on delivery.
 */
package event.bus;

public interface EventReceiver {
	void cancelEvent();
	void onReceiveEvent(Object... args);
}
