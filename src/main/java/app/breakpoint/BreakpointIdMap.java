package app.breakpoint;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.HashMap;

import app.download.DownloadTask;

/**
 * Collecting the map of url&filepath to downloadId
 */
public class BreakpointIdMap {

    /**
     * The two maps are kept as inverses, and put and removeId always change both of them.
     */
    @NonNull
    private final HashMap<String, Integer> idByUrl;
    @NonNull
    private final SparseArray<String> urlById;

    BreakpointIdMap() {
        this(new HashMap<String, Integer>(), new SparseArray<String>());
    }

    BreakpointIdMap(@NonNull HashMap<String, Integer> idByUrl,
                               @NonNull SparseArray<String> urlById) {
        this.idByUrl = idByUrl;
        this.urlById = urlById;
    }

    public void put(@NonNull DownloadTask task, int id) {
        final String key = keyOf(task);
        idByUrl.put(key, id);
        urlById.put(id, key);
    }

    String keyOf(@NonNull DownloadTask task) {
        // The key is url, parent path and file name joined with no separator. Tasks whose joined
        // strings are equal map to the same id.
        return task.getUrl() + task.getParentPath() + task.getFileName();
    }

    /**
     * Get the downloadId of the task which url and path are the same with current task.
     *
     * @param task current task
     * @return task id
     */
    public Integer getId(@NonNull DownloadTask task) {
        // This is null when no task with this key was put.
        final Integer id = idByUrl.get(keyOf(task));
        if (id != null) {
            return id;
        }
        return null;
    }

    public void removeId(int id) {
        final String key = urlById.get(id);
        // An unknown id is a no-op.
        if (key != null) {
            idByUrl.remove(key);
            urlById.remove(id);
        }
    }
}
