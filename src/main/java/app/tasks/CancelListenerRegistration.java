/*
 * Forwards a task's cancellation to an OnCanceledListener on an executor chosen by the caller.
 * When a completed task reports canceled and a listener is set, onTaskComplete queues a
 * CancelNotifier. The notifier checks the listener again under the same lock before calling it.
 */
package app.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class CancelListenerRegistration implements CompletionListener {

    private final Executor executor;

    /**
     * Guards listener; CancelNotifier takes this same monitor through getLock.
     */
    private final Object lock = new Object();

    private OnCanceledListener listener;

    public CancelListenerRegistration(@NonNull Executor executor, @NonNull OnCanceledListener onCanceledListener) {
        this.executor = executor;
        this.listener = onCanceledListener;
    }

    static OnCanceledListener getListener(CancelListenerRegistration cancelListenerRegistration) {
        return cancelListenerRegistration.listener;
    }

    static Object getLock(CancelListenerRegistration cancelListenerRegistration) {
        return cancelListenerRegistration.lock;
    }

    @Override
    public final void onTaskComplete(@NonNull Task task) {
        // Successful or failed tasks are ignored here.
        if (task.isCanceled()) {
            synchronized (lock) {
                if (null == listener) {
                    return;
                }
            }

            CancelNotifier cancelNotifier = new CancelNotifier(this);
            executor.execute(cancelNotifier);
        }
    }
}
