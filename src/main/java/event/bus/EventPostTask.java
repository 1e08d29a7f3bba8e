/*
 * Runnable that captures one receiver and its argument array so the bus can queue delivery; run
 * hands both to EventBus.dispatch.
 */
package event.bus;

public final class EventPostTask implements Runnable {
    public final EventReceiver target;
    public final Object[] args;

    public EventPostTask(final EventReceiver target, final Object[] args) {
        this.target = target;
        this.args = args;
    }

    @Override
    public final void run() {
        EventBus.dispatch(target, args);
    }
}
