/*
 * Arranges for launcher.stopWork to run on a token after a delay, 90 minutes by default, and
 * allows that call to be cancelled. The map keeps each token's runnable so unschedule can hand the
 * same instance to cancel. The lock guards only that map; the calls into runnableScheduler happen
 * outside it.
 */
package app.scheduling

import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher
import androidx.work.RunnableScheduler
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class DelayedWorkScheduler @JvmOverloads constructor(
    private val runnableScheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val delayMillis: Long = TimeUnit.MINUTES.toMillis(90)
) {
    private val lock = Any()
    private val scheduledRunnables = LinkedHashMap<StartStopToken, Runnable>()
    
    /**
     * Scheduling a token twice replaces its stored runnable, so unschedule cancels only the latest
     * one.
     */
    fun schedule(token: StartStopToken) {
        // Hands the token back to the launcher with code 3 once the delay has passed.
        val runnable = Runnable { launcher.stopWork(token, 3) }
        synchronized(lock) {
            scheduledRunnables[token] = runnable
        }
        runnableScheduler.scheduleWithDelay(delayMillis, runnable)
    }
    
    fun unschedule(token: StartStopToken) {
        val runnable = synchronized(lock) {
            scheduledRunnables.remove(token)
        }
        // A token that was never scheduled, or was already unscheduled, cancels nothing.
        if (runnable != null) {
            runnableScheduler.cancel(runnable)
        }
    }
}
