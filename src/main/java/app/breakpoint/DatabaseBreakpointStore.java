package app.breakpoint;

import android.content.Context;

import androidx.annotation.NonNull;

import app.download.DownloadTask;
import app.download.model.DownloadResult;
import app.threads.ThreadLogger;

/**
 * Breakpoint store that keeps the {@link BreakpointInfo}s in a memory cache and mirrors the
 * changes to the SQLite database.
 */
public class DatabaseBreakpointStore implements BreakpointStoreApi {
    /**
     * Every mutating call updates the cache first and then the database. Reads only hit the cache,
     * so the two must be kept in step.
     */
    protected final BreakpointSqliteHelper database;
    protected final BreakpointMemoryStore cache;

    public DatabaseBreakpointStore(Context context) {
        database = new BreakpointSqliteHelper(context.getApplicationContext());
        // The cache is seeded once from all stored infos, tasks and ids, which lets breakpoints
        // survive a restart. After this the database is only written.
        cache = new BreakpointMemoryStore(database.findAllInfos(), database.findAllTasks(),
                database.findAllIds());
    }

    @Override
    public boolean containsId(int id) {
        return cache.containsId(id);
    }

    @Override
    public BreakpointInfo replaceInfo(@NonNull DownloadTask task,@NonNull BreakpointInfo info)
    {
        return cache.replaceInfo(task,info);
    }

    @Override
    public boolean isPersistent() {
        return true;
    }

    /**
     * Clear task form this storage engine.
     *
     * @param id the downloadId of the task.
     */
    @Override
    public void clearTask(int id) {
        cache.clearTask(id);
    }

    /**
     * Remove the {@link BreakpointInfo} from this storage engine.
     *
     * @param id the downloadId of the task which need remove.
     * @return Whether remove the {@code id} related {@link BreakpointInfo} from storage engine
     * successful.
     */
    @Override
    public boolean deleteInfoById(int id) {
        // The database row is deleted only when the cache held the id. An unknown id touches
        // neither and returns false.
        if (cache.deleteInfoById(id)) {
            database.deleteInfoFromDb(id);
            return true;
        }
        return false;
    }

    /**
     * Ends the task in the cache; a completed task is also deleted from the database.
     *
     * @param id task downloadId.
     */
    @Override
    public void onTaskEndWithCause(int id, @NonNull DownloadResult result, Exception realCause) {
        cache.onTaskEndWithCause(id, result, realCause);
        // Only COMPLETED removes the stored task. Every other result leaves it in the database.
        if (result == DownloadResult.COMPLETED) {
            database.deleteTask(id);
        }

    }
    @Override
    @NonNull
    public BreakpointInfo createInfo(@NonNull DownloadTask task) {
        // The cache builds the info first, and that same instance is then inserted into the
        // database.
        final BreakpointInfo info = cache.createInfo(task);
        database.insert(info);
        return info;
    }
    @Override
    public BreakpointInfo get(int id) {
        return cache.get(id);
    }
    @Override
    public boolean removeInfoById(int id) {
        if (cache.removeInfoById(id)) {
            database.removeInfoFromDb(id);
            return true;
        }
        return false;
    }

    /**
     * Syncs the progress of the block at {@code blockIndex} to the cache and writes the
     * block's current offset to the database.
     *
     * @param blockIndex    the index of the block in the {@code info}.
     * @param currentOffset the progress passed on to the cache.
     */
    @Override
    public void syncProgress(@NonNull BreakpointInfo info, int blockIndex,
                                        long currentOffset) {
        cache.syncProgress(info, blockIndex, currentOffset);
        // The offset written is read back from the block after the cache sync rather than taken
        // from currentOffset. The database therefore stores whatever value the cache left on the
        // block.
        final long fetchedSum = info.getBlock(blockIndex).getCurrentOffset();
        database.updateProgress(info, blockIndex, fetchedSum);
    }
    @Override
    public BreakpointInfo findInfoOf(int id) {
        return null;
    }
    @Override
    public int findIdByTask(@NonNull DownloadTask task) {
        return cache.findIdByTask(task);
    }
    @Override
    public String findInfoByUrl(String url) {
        return cache.findInfoByUrl(url);
    }
    @Override
    public void remove(int id) {
        cache.remove(id);
        database.deleteTask(id);
    }

    /**
     * The result reflects only the cache. The database update runs whether or not the cache
     * changed.
     */
    @Override
    public boolean updateInfo(@NonNull BreakpointInfo info) {
        // 1. delegate to cache
        final boolean isUpdated = cache.updateInfo(info);

        // 2. update the info
        database.updateInfo(info);

        // 3. update the url
        final String url = info.getUrl();

        ThreadLogger.info("BreakpointStoreOnSQLite", "update " + info);
        // The URL is stored under the info key only when the info asks for it and the URL is not
        // null.
        if (info.shouldPersistUrl() && url != null) {
            database.updateUrl(info.getKey(), url);
        }

        return isUpdated;
    }

}
