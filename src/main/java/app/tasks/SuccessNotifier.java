/*
 * Runnable queued by SuccessListenerRegistration that, holding the registration's lock, passes the
 * task object itself, not a result taken from it, to the listener's onSuccess when a listener is
 * set.
 */
package app.tasks;

final class SuccessNotifier implements Runnable {

    final Task task;
    final SuccessListenerRegistration listenerOwner;

    SuccessNotifier(SuccessListenerRegistration listenerOwner, Task task) {
        this.listenerOwner = listenerOwner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (SuccessListenerRegistration.getLock(listenerOwner)) {
            if (null != SuccessListenerRegistration.getListener(listenerOwner)) {
                SuccessListenerRegistration.getListener(listenerOwner).onSuccess(this.task);
            }
        }
    }
}
