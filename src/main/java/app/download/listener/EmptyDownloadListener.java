/*
 * Supplies empty bodies for nine DownloadListener callbacks, so a subclass overrides only the ones
 * it needs. taskStart and taskEnd get no body here, so the class stays abstract and every concrete
 * subclass must implement both.
 */
package app.download.listener;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

import download.DownloadTask;

import app.breakpoint.BreakpointInfo;

import app.download.model.DownloadError;

import download.DownloadListener;

// 用法：只监听个别接口
public abstract class EmptyDownloadListener implements DownloadListener {


    /**
     * Every override here ignores its arguments and returns at once; overriding one in a subclass
     * leaves the others as no-ops.
     */
    @Override
    public void connected(@NonNull DownloadTask task, int blockCount, int currentOffset, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void breakpointError(@NonNull DownloadTask task,@NonNull BreakpointInfo info,@NonNull DownloadError cause){

    }

    @Override
    public void connectTrialStart(@NonNull DownloadTask task, int taskId, @NonNull Map<String, List<String>> requestHeaderFields) {

    }

    @Override
    public void connectTrialEnd(@NonNull DownloadTask task,int blockCount,  @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {

    }

    @Override
    public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull Map<String, List<String>> responseHeaderFields) {

    }

    @Override
    public void fetchStart(@NonNull DownloadTask task,@NonNull BreakpointInfo info) {

    }

    @Override
    public void progressBlockEnd(@NonNull DownloadTask task,int blockIndex,long currentBlockOffset) {

    }

    @Override
    public void progressBlockStart(@NonNull DownloadTask task,int blockIndex,long currentBlockOffset) {

    }
}
