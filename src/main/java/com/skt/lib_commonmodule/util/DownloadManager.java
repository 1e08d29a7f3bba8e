/*
 * A process-wide singleton around the okdownload-based AppClient. init stores the context and sets
 * up the client with a 20-second connect timeout and a breakpoint store that persists nothing.
 * createDownloadTask builds voice-file tasks that save into the cache directory. shutDown stops
 * and drops whichever queues exist, deletes the files recorded for the tasks in tempFiles and
 * cacheFiles, and then empties those lists and the timestamps map.
 */
package com.skt.lib_commonmodule.util;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import app.breakpoint.BreakpointStoreApi;
import app.callback.KidzApi;
import app.download.model.DownloadResult;
import app.http2.HttpConfig;
import app.storage.FileManager;
import app.storage.ImageFileCache;

import app.download.AppClient;
import com.liulishuo.okdownload.DownloadListener;
import app.download.DownloadQueue;
import com.liulishuo.okdownload.DownloadTask;

import util2.ZemCrashlyticsLog;

public class DownloadManager {
    public final String TAG = getClass().getSimpleName();

    public final int maxDownloads = 200;
    /**
     * Equals 20000 ms and is passed to the HTTP config as the connect timeout in init.
     */
    public final int timeoutMillis = 20 * 1000;
    public final int retryIntervalMillis = 3000;
    private HttpConfig.Config config;

    private DownloadQueue primaryQueue;
    private DownloadQueue secondaryQueue;

    private Context context;

    /**
     * The tasks whose files deleteStaleFiles removes. tempFiles entries resolve through the
     * emoticon path and cacheFiles entries through the make-image path. clearPending empties both
     * lists along with timestamps.
     */
    private ArrayList<DownloadTask> tempFiles = new ArrayList<>();
    private ArrayList<DownloadTask> cacheFiles = new ArrayList<>();
    private HashMap<String, Long> timestamps = new HashMap<>();

    /**
     * The queue is created on the first call. After shutDown sets it to null, the next call
     * creates a new one.
     */
    public DownloadQueue getSecondaryQueue() {
        if (secondaryQueue == null) {
            secondaryQueue = new DownloadQueue();
        }
        return secondaryQueue;
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches InstanceHolder. The JVM
     * runs that class initialization once, so only one instance exists.
     */
    private static class InstanceHolder {
        public static final DownloadManager instance = new DownloadManager();
    }

    public static DownloadManager getInstance() {
        return InstanceHolder.instance;
    }

    public void init(Context context) {
        this.context = context;

        config = new HttpConfig.Config(new HttpConfig.Builder()
                .setConnectTimeout(timeoutMillis)
        );
        AppClient.init(new AppClient.Builder(context)
                .setConfig(config)
                .setStore(new BreakpointStoreApi() {

                    @Override
                    public boolean containsId(int id) {
                        return false;
                    }

                    @Override
                    public BreakpointInfo replaceInfo(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {
                        return null;
                    }

                    @Override
                    public boolean isPersistent() {
                        return false;
                    }

                    @Override
                    public void clearTask(int id) {

                    }

                    @Override
                    public boolean deleteInfoById(int id) {
                        return false;
                    }

                    @Override
                    public void onTaskEndWithCause(int id, @NonNull DownloadResult cause, Exception realCause) {

                    }

                    @NonNull
                    @Override
                    public BreakpointInfo createInfo(@NonNull DownloadTask task) {
                        // Builds a new record from the task's id, URL, parent directory and file
                        // name each time it is asked.
                        return new BreakpointInfo(task.getId(), task.getUrl()
                                , task.getParentFile(), task.getFilename());
                    }

                    @Override
                    public BreakpointInfo get(int id) {
                        return null;
                    }

                    @Override
                    public boolean removeInfoById(int id) {
                        return false;
                    }

                    @Override
                    public void syncProgress(@NonNull BreakpointInfo info, int blockIndex, long increaseLength) {

                    }

                    @Override
                    public BreakpointInfo findInfoOf(int id) {
                        return null;
                    }

                    @Override
                    public int findIdByTask(@NonNull DownloadTask task) {
                        return 0;
                    }

                    @Override
                    public boolean updateInfo(@NonNull BreakpointInfo info) {
                        return true;
                    }

                    @Override
                    public String findInfoByUrl(String url) {
                        return null;
                    }

                    @Override
                    public void remove(int id) {

                    }
                })
                .build());
    }

    public DownloadTask createDownloadTask(String idx, String text) {

        File parentFile = FileManager.getCacheDirectory();
        // The URL is the API base URL plus the voice download endpoint for idx. The file is saved
        // as idx.m4a in the cache directory, where AudioFileUtils.deleteOldRecordings later prunes
        // m4a files by age. Callbacks are not moved to the UI thread, so listeners run on download
        // threads.
        String uri = KidzApi.apiService.getBaseUrl() + "/voice/download?idx=" + idx;

        DownloadTask task = new DownloadTask.Builder(uri, parentFile)
                .setFilename(idx + ".m4a")
                .setAutoCallbackToUIThread(false)
                .build();

        // The text passed in is kept as the task's tag, so listeners can read it back from the
        // task.
        task.setTag(text);
        return task;
    }

    public void shutDown() {
        ZemCrashlyticsLog.logDebug(TAG, "shutDown");

        // The order matters. Queues are stopped first, then files are deleted, and the lists are
        // cleared last. Clearing first would lose the file names that deleteStaleFiles needs.
        if (primaryQueue != null) {
            primaryQueue.stop();
            primaryQueue = null;
        }

        if (secondaryQueue != null) {
            secondaryQueue.stop();
            secondaryQueue = null;
        }

        deleteStaleFiles();
        clearPending();
    }

    public void deleteStaleFiles() {
        for (DownloadTask task: tempFiles) {
            try {
                // Each deletion has its own try block, so one failing file does not stop the rest
                // from being deleted.
                FileManager.deleteRecursively(ImageFileCache.getEmoticonFilePath(task.getFilename()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (DownloadTask task: cacheFiles) {
            try {
                FileManager.deleteRecursively(ImageFileCache.getMakeImagePathNamed(task.getFilename()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void configureQueue(DownloadQueue queue, DownloadListener listener) {
        queue.setListener(listener);
    }

    public void removeTask(DownloadQueue queue, DownloadTask task) {
        queue.remove(task);
    }

    /**
     * Clears only the bookkeeping. Files on disk stay unless deleteStaleFiles ran first.
     */
    public void clearPending() {
        tempFiles.clear();
        cacheFiles.clear();
        timestamps.clear();
    }
}
