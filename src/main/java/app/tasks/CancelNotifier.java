/*
 * Runnable queued by CancelListenerRegistration that calls the registered listener's onCanceled
 * while holding the registration's lock, skipping the call if the listener is null when it runs.
 */
package app.tasks;

final class CancelNotifier implements Runnable {

    final CancelListenerRegistration listenerOwner;

    CancelNotifier(CancelListenerRegistration listenerRegistration) {
        this.listenerOwner = listenerRegistration;
    }

    @Override
    public final void run() {
        synchronized (CancelListenerRegistration.getLock(listenerOwner)) {
            if (null != CancelListenerRegistration.getListener(listenerOwner)) {
                CancelListenerRegistration.getListener(listenerOwner).onCanceled();
            }
        }
    }
}
