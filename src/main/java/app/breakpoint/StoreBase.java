package app.breakpoint;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

/**
 * The lookups and writes that every breakpoint store offers (DatabaseBreakpointStore and the store
 * that DownloadManager hands to the download client).
 */
public interface StoreBase {
    boolean containsId(int id);

    BreakpointInfo replaceInfo(@NonNull DownloadTask task, @NonNull BreakpointInfo info);

    boolean isPersistent();

    @NonNull
    BreakpointInfo createInfo(@NonNull DownloadTask task);

    BreakpointInfo get(int id);

    int findIdByTask(@NonNull DownloadTask task);

    String findInfoByUrl(String url);

    void remove(int id);

    boolean updateInfo(@NonNull BreakpointInfo info);
}
