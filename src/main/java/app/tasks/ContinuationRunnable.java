/*
 * Runs a ContinuationTask's continuation on the completed task and wires the returned task back
 * into the parent. An exception thrown by the continuation goes straight to the parent's
 * completion source, and a null result fails the parent. Otherwise the parent is registered as
 * success, failure and cancel listener on the returned task, so that task's outcome later reaches
 * the same source.
 */
package app.tasks;

final class ContinuationRunnable implements Runnable {

    final Task task;
    final ContinuationTask parent;

    ContinuationRunnable(ContinuationTask parent, Task task) {
        this.parent = parent;
        this.task = task;
    }

    @Override
    public final void run() {
        Task continuationTask;
        try {
            continuationTask = (Task) ContinuationTask.getContinuation(parent).then(task);
        } catch (ContinuationException e) {
            // Report the wrapped exception itself when there is one.
            if (e.getCause() instanceof Exception) {
                ContinuationTask.getCompletionSource(parent).setException((Exception) e.getCause());
            } else {
                ContinuationTask.getCompletionSource(parent).setException(e);
            }

            return;
        } catch (Exception e) {
            ContinuationTask.getCompletionSource(parent).setException(e);

            return;
        }

        // With no task to listen to, the parent is failed through onFailure, which sets the
        // exception on its completion source.
        if (null == continuationTask) {
            parent.onFailure(new NullPointerException("Continuation returned null"));

            return;
        }

        continuationTask.addOnSuccessListener(TaskExecutors.backgroundExecutor, parent);
        continuationTask.addOnFailureListener(TaskExecutors.backgroundExecutor, parent);
        continuationTask.addOnCanceledListener(TaskExecutors.backgroundExecutor, parent);
    }
}
