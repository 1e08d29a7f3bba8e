/*
 * Serializes work on a named lock file, first across threads and then, optionally, across
 * processes. A process-wide map gives every instance with the same absolute path one shared
 * ReentrantLock. lock() takes that lock before trying an exclusive FileChannel lock on the .lck
 * file. Callers must pair each lock() with release(), which closes the channel to drop the file
 * lock and then unlocks the thread lock.
 */
package app.filelock

import android.annotation.SuppressLint
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class ProcessFileLock(name: String, lockDir: File, private val fileLockEnabled: Boolean) {
    companion object {
        /**
         * Guarded by its own monitor because instances may be created on any thread.
         */
        private val locks: MutableMap<String, Lock> = HashMap()

        // One in-process lock per lock file path, shared by all instances.
        private fun lockFor(path: String): Lock {
            synchronized(locks) {
                return locks.getOrPut(path) { ReentrantLock() }
            }
        }
    }

    private val lockFile: File = File(lockDir, name + ".lck")
    @SuppressLint("SyntheticAccessor")
    private val threadLock: Lock = lockFor(lockFile.absolutePath)
    private var channel: FileChannel? = null

    fun lock(fileLock: Boolean = fileLockEnabled) {
        threadLock.lock()
        if (fileLock) {
            var ch: FileChannel? = null
            try {
                lockFile.parentFile?.mkdirs()
                ch = FileOutputStream(lockFile).channel
                ch.lock()
                this.channel = ch
            } catch (e: IOException) {
                // On I/O failure only the thread lock stays held, and release() still unlocks it.
                try {
                    ch?.close()
                } catch (ignored: IOException) {
                }
                this.channel = null
            }
        }
    }

    fun release() {
        try {
            channel?.close()
        } catch (e: IOException) {
        }
        threadLock.unlock()
    }
}
