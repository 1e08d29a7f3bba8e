/*
 * Runnable that gives a task's failure to the listener held by a FailureListenerRegistration,
 * under that registration's lock, passing the exception through BaseActivity.wrapException and
 * calling nothing if the listener is null.
 */
package app.tasks;

import app.base.BaseActivity;

final class FailureNotifier implements Runnable {
    final FailureListenerRegistration listenerOwner;
    final Task task;

    FailureNotifier(FailureListenerRegistration listenerOwner, Task task) {
        this.listenerOwner = listenerOwner;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (FailureListenerRegistration.getLock(listenerOwner)) {
            if (null != FailureListenerRegistration.getListener(listenerOwner)) {
                FailureListenerRegistration.getListener(listenerOwner).onFailure(BaseActivity.wrapException(this.task.getException()));
            }
        }
    }
}
