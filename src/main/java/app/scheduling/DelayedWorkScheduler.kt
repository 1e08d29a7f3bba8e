package app.scheduling

import androidx.work.impl.a0_2
import androidx.work.impl.n0_2
import work.TaskScheduler
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class DelayedWorkScheduler @JvmOverloads constructor(
    private val runnableScheduler: TaskScheduler,
    private val launcher: n0_2,
    private val delayMillis: Long = TimeUnit.MINUTES.toMillis(90)
) {
    private val lock = Any()
    private val scheduledRunnables = LinkedHashMap<a0_2, Runnable>()
    
    fun schedule(token: a0_2) {
        // Hands the token back to the launcher with code 3 once the delay has passed.
        val runnable = Runnable { launcher.c(token, 3) }
        synchronized(lock) {
            // Scheduling the same token again replaces its entry, so unschedule then cancels only
            // the newest runnable.
            scheduledRunnables[token] = runnable
        }
        runnableScheduler.scheduleWithDelay(delayMillis, runnable)
    }
    
    fun unschedule(token: a0_2) {
        // Removing under the lock lets each stored runnable be cancelled at most once. The cancel
        // call itself runs outside the lock.
        val runnable = synchronized(lock) {
            scheduledRunnables.remove(token)
        }
        if (runnable != null) {
            runnableScheduler.cancel(runnable)
        }
    }
}
