package app.listener;

/**
 * Progress of a long job, as a rate from 0 to 1 (CompositeTask's GIF composition).
 */
public interface ProgressListener {
    void onProgress(double rate);

    void onComplete(double rate);
}
