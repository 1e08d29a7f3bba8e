/*
 * Builds a GIF off the main thread: the background step streams the items through GifComposer into
 * the output file. Progress rates pass through publishProgress to the callback's onRate on the
 * main thread, and the outcome reaches the callback once in onPostExecute. An empty output path is
 * replaced at construction by a generated one. A failed composition deletes its partial file.
 */
package app.image3;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.apache.commons.io.IOUtils;

import util2.ZemCrashlyticsLog;

import app.callback3.ValueCallback;
import app.drawing.Composable;
import app.error.ErrorCode;
import app.listener.ProgressListener;
import app.storage2.MediaStorage;

public class CompositeTask extends AsyncTask<Void, Double, Boolean> {

    private List<Composable> items;
    private ValueCallback callback;
    private String outputPath;
    private int height;
    private double quality;

    /**
     * items needs at least one entry, since the first item's width sets the frame width. An empty
     * list throws inside doInBackground and takes the failure path.
     */
    public CompositeTask(List<Composable> items, ValueCallback callback, String outputPath, int height, double quality) {
        this.items = items;
        this.callback = callback;
        this.outputPath = outputPath;
        this.height = height;
        this.quality = quality;
        if (TextUtils.isEmpty(outputPath)) {
            this.outputPath = MediaStorage.buildFilePath("gif");
        }
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Any exception, including failing to open the file, is logged, the partial file deleted and
     * false returned. closeQuietly accepts the null stream left when opening fails.
     */
    protected Boolean doInBackground(Void... voids) {
        File file = new File(outputPath);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            GifComposer.create()
                    .setSize(this.items.get(0).width, height)
                    .setQuality(quality)
                    .compose(items, outputStream, new ProgressListener() {
                        @Override
                        public void onProgress(double rate) {
                            publishProgress(rate);
                        }

                        @Override
                        public void onComplete(double rate) {
                        }
                    });
            return true;
        } catch (Exception e) {
            ZemCrashlyticsLog.logInfo("image composition error : " + e.getMessage(), e.toString());
            file.delete();
            return false;
        } finally {
            IOUtils.closeQuietly(outputStream);
        }
    }

    /**
     * Runs on the main thread. Only rate[0] is read, since publishProgress sends one value per
     * call.
     */
    protected void onProgressUpdate(Double... rate) {
        callback.onRate(rate[0]);
    }

    protected void onPostExecute(Boolean success) {
        // ValueCallback's implementers take the result path in onError(String) and the failure
        // code in onResponse(ErrorCode).
        if (success)
            this.callback.onError(this.outputPath);
        else
            this.callback.onResponse(ErrorCode.FAILED_TO_COMPOSITE_IMAGE);
    }

}
