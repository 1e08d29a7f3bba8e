package app.threads;

/**
 * Utility class that it's main focus is to ease the use of naming threads.
 *
 * <p>Sometimes this can be helpful for debugging, since custom thread names show up in logs and
 * crash reports.
 */
public abstract class NamedThreadTask implements Runnable {
    protected final String threadName;

    public NamedThreadTask(String threadName) {
        this.threadName = threadName;
    }

    /**
     * Code that runs in the background on a separate thread. this is part of a the run() runnable
     * <p> Code to run in the background should be here.
     */
    protected abstract void runInBackground() throws InterruptedException;

    /** Code run after execution is done, for clean up purposes. */
    protected abstract void onFinished();

    /**
     * Code to run if a thread interruption occurs, for cancellation purposes.
     *
     * @param interruption InterruptedException given.
     */
    protected abstract void onInterrupted(final InterruptedException interruption);

    /**
     * The main entry point for a thread Task.
     */
    @Override
    public final void run() {
        // The thread that this task runs on can be shown in logs and crash reports.
        String originalName = Thread.currentThread().getName();
        // The thread keeps this name only for the task; the finally block puts the original back.
        Thread.currentThread().setName(threadName);

        try {
            runInBackground();
        } catch (InterruptedException interruption) {
            // Restore the interrupt status before handling the interruption
            Thread.currentThread().interrupt();
            // The interrupt flag is already set again when onInterrupted runs.
            onInterrupted(interruption);
        } finally {
            Thread.currentThread().setName(originalName);
            // Runs after the name is restored: on success, on interruption, and before any other
            // exception propagates.
            onFinished();
        }
    }
}
