package app.download;

import com.liulishuo.okdownload.DownloadSerialQueue;
import com.liulishuo.okdownload.DownloadTask;

/**
 * A queue that downloads its tasks one after another (DownloadManager's primary and secondary
 * queues).
 */
public class DownloadQueue extends DownloadSerialQueue {

    /** Stops the queue: the running task is cancelled and the waiting ones are dropped. */
    public void stop() {
        shutdown();
    }

    /** Cancels the task, running or waiting. */
    public void remove(DownloadTask task) {
        task.cancel();
    }
}
