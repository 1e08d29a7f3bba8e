/*
 * Fans out every download callback to a fixed array of listeners, calling them one after another
 * in array order with the same arguments. The array is built once by Builder, which drops nulls
 * and any listener equal to one already added; this class's methods never change it. No call is
 * guarded, so a listener that throws keeps the remaining listeners from seeing that event, and the
 * exception propagates to the caller.
 */
package app.download.listener;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import download.DownloadTask;

import app.breakpoint.BreakpointInfo;

import app.download.model.DownloadError;

import app.download.model.DownloadResult;

import download.DownloadListener;

public class CompositeDownloadListener implements DownloadListener {

    /**
     * Array order is the order in which Builder received the listeners, so earlier-added listeners
     * always see each event first.
     */
    @NonNull
    final DownloadListener[] listeners;

    /**
     * Package-private, so code outside app.download.listener obtains instances through Builder.
     * The array is stored as given.
     */
    CompositeDownloadListener(@NonNull DownloadListener[] listeners) {
        this.listeners = listeners;
    }

    @Override
    public void taskStart(@NonNull DownloadTask task) {
        // With zero listeners, each callback is a no-op.
        for (DownloadListener listener: listeners) {
            listener.taskStart(task);
        }
    }

    @Override
    public void connected(@NonNull DownloadTask task, int blockCount, int currentOffset, @NonNull Map<String, List<String>> responseHeaderFields) {
        for (DownloadListener listener: listeners) {
            listener.connected(task, blockCount, currentOffset, responseHeaderFields);
        }
    }

    @Override
    public void breakpointError(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull DownloadError cause) {
        for (DownloadListener listener: listeners) {
            listener.breakpointError(task,info,cause);
        }
    }

    @Override
    public void connectTrialStart(@NonNull DownloadTask task,int taskId, @NonNull Map<String, List<String>> requestHeaderFields) {
        for (DownloadListener listener: listeners) {
            listener.connectTrialStart(task,taskId,requestHeaderFields);
        }
    }

    @Override
    public void connectTrialEnd(@NonNull DownloadTask task,int taskId, @NonNull Map<String, List<String>> responseHeaderFields) {
        for (DownloadListener listener: listeners) {
            listener.connectTrialEnd(task,taskId, responseHeaderFields);
        }
    }

    @Override
    public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
        for (DownloadListener listener: listeners) {
            listener.fetchProgress(task, blockIndex, increaseBytes);
        }
    }

    @Override
    public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull Map<String, List<String>> responseHeaderFields) {
        for (DownloadListener listener: listeners) {
            listener.downloadFromBeginning(task, responseHeaderFields);
        }
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull DownloadResult result, Exception realCause) {
        for (DownloadListener listener: listeners) {
            // realCause is forwarded exactly as received, with no null check.
            listener.taskEnd(task, result, realCause);
        }
    }


    @Override
    public void fetchStart(@NonNull DownloadTask task,@NonNull BreakpointInfo info) {
        for (DownloadListener listener: listeners) {
            listener.fetchStart(task,info);
        }
    }

    @Override
    public void progressBlockEnd(@NonNull DownloadTask task,int blockIndex,long currentBlockOffset) {
        for (DownloadListener listener: listeners) {
            listener.progressBlockEnd(task,blockIndex,currentBlockOffset);
        }
    }

    @Override
    public void progressBlockStart(@NonNull DownloadTask task,int blockIndex,long currentBlockOffset) {
        for (DownloadListener listener: listeners) {
            listener.progressBlockStart(task,blockIndex,currentBlockOffset);
        }
    }

    public static class Builder {
        /**
         * Duplicates are judged by equals through contains, so an equal listener added twice is
         * still called once per event.
         */
        private List<DownloadListener> listeners = new ArrayList<>();

        /**
         * Returns this for chaining; a null listener is ignored without error.
         */
        public Builder addListener(DownloadListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
            return this;
        }

        public CompositeDownloadListener build() {
            // toArray copies the list's current contents into a new array. Listeners added to this
            // builder after build do not reach an already built composite, and each build call
            // takes a fresh snapshot.
            return new CompositeDownloadListener(listeners.toArray(new DownloadListener[listeners.size()]));
        }
    }
}
