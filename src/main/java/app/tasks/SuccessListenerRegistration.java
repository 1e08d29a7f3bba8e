/*
 * Forwards a completed task to an OnSuccessListener on an executor chosen by the caller by queuing
 * a SuccessNotifier. The notifier rechecks the listener under the shared lock before calling it.
 */
package app.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class SuccessListenerRegistration implements CompletionListener {

    private final Executor executor;

    private final Object lock = new Object();

    private  OnSuccessListener listener;

    public SuccessListenerRegistration(@NonNull Executor executor, @NonNull OnSuccessListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static OnSuccessListener getListener(SuccessListenerRegistration successListenerRegistration) {
        return successListenerRegistration.listener;
    }

    static Object getLock(SuccessListenerRegistration successListenerRegistration) {
        return successListenerRegistration.lock;
    }

    @Override
    public final void onTaskComplete(@NonNull Task task) {
        // Unlike the cancel registration, this method does not check the task's outcome; a
        // notifier is queued whenever a listener is set.
        synchronized (lock) {
            if (null == listener) {
                return;
            }
        }

        SuccessNotifier notifier = new SuccessNotifier(this, task);
        executor.execute(notifier);
    }
}
