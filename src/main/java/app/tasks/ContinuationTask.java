/*
 * Chains a continuation onto a completed task and exposes its outcome through a CompletionSource.
 * onTaskComplete queues a ContinuationRunnable on the given executor. That runnable calls the
 * continuation and registers this object on the task it returns. The returned task's success,
 * failure or cancellation then arrives at onSuccess, onFailure or onCanceled and is copied to the
 * completion source.
 */
package app.tasks;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

final class ContinuationTask<TResult, TContinuationResult>
        implements Continuation<TContinuationResult>, OnFailureListener, OnCanceledListener, CompletionListener {

    private final TaskContinuation continuation;
    private final CompletionSource completionSource;
    private final Executor executor;

    public ContinuationTask(@NonNull Executor executor, @NonNull TaskContinuation continuation,
                            @NonNull CompletionSource completionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }


    /**
     * Static accessors let ContinuationRunnable reach the private continuation and completion
     * source.
     */
    static TaskContinuation getContinuation(ContinuationTask continuationTask) {
        return continuationTask.continuation;
    }

    static CompletionSource getCompletionSource(ContinuationTask continuationTask) {
        return continuationTask.completionSource;
    }


    @Override
    public final void onCanceled() {
        completionSource.setCanceled();
    }

    @Override
    public final void onTaskComplete(@NonNull Task task) {
        ContinuationRunnable continuationRunnable = new ContinuationRunnable(this, task);
        executor.execute(continuationRunnable);
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        completionSource.setException(e);
    }

    @Override
    public final void onSuccess(TContinuationResult s) {
        completionSource.setResult(s);
    }
}
