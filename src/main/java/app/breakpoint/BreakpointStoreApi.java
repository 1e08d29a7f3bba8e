/*
 * Declares the storage operations for breakpoint records keyed by integer task id: clearing,
 * deleting, removing, ending a task with a result, per-block progress sync and lookup, on top of
 * StoreBase.
 */
package app.breakpoint;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

import app.download.model.DownloadResult;

public interface BreakpointStoreApi extends StoreBase {
    void clearTask(int id);
    boolean deleteInfoById(int id);
    void onTaskEndWithCause(int id, @NonNull DownloadResult result, Exception realCause);
    boolean removeInfoById(int id);
    void syncProgress(@NonNull BreakpointInfo info, int blockIndex,
                                        long increaseBytes);
    BreakpointInfo findInfoOf(int id);

}
