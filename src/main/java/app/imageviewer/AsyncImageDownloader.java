/*
 * Background task that saves an image or a voice recording to shared storage and then shows a
 * toast with the outcome. execute takes a payload and an Integer type: 2 downloads a URL, 5 stores
 * a recording File, and any other value stores a Bitmap. Each save method writes the data and
 * then, on Android 10 and later, inserts it through FileManager.saveToMediaStore; older versions
 * copy it into folders under the external path. The voice field, set by whichever method ran,
 * tells onPostExecute which pair of messages to use.
 */
package app.imageviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import com.skt.lib_commonmodule.util.MediaScanner;

import app.toast.UiHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import app.res.StringRes;

import util2.ZemCrashlyticsLog;

import app.storage.FileManager;

import lombok.SneakyThrows;

public class  AsyncImageDownloader extends AsyncTask<Object, Void, Boolean> {
    String tag = "AsyncImageDownloader";

    /**
     * Set to true by the image saves and false by the voice save; onPostExecute reads it on the UI
     * thread after the work ends.
     */
    private boolean  voice;


    Context context;
    public AsyncImageDownloader(Context context){
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(Object... params) {

        ZemCrashlyticsLog.logDebug(tag,"type = " + params[1] +", imgUrl = " + params[0]);

        // A payload of the wrong class raises ClassCastException. That exception, and any checked
        // one rethrown by the @SneakyThrows methods, lands in the catch and yields false.
        try {
            if((Integer)params[1] == 2)
                return downloadImage((String) params[0]);
            else if((Integer)params[1] == 5)
                return saveVoice((File)params[0]);
            else
                return saveBitmap((Bitmap)params[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @SneakyThrows
    public boolean saveBitmap(Bitmap bitmap){

        voice = true;

            // The current time in milliseconds names the file, and the same name is used in the
            // cache and in Pictures.
            String fileName = System.currentTimeMillis() + ".jpg";
            String filePath = context.getCacheDir() + fileName;
            String fileSavedPath = FileManager.getExternalPath() + "/" + Environment.DIRECTORY_PICTURES + "/" + fileName;

            File savedFile = new File(fileSavedPath);

            File downFile = new File(filePath);
            downFile.createNewFile();

            FileOutputStream fos = new FileOutputStream(filePath);

            // Quality 100 is the highest JPEG quality. The stream is closed before the copy or
            // insert so that every byte is on disk first.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();

            // From Android 10 the file is inserted through MediaStore (as the JPEG written above; the
            // media store refuses a wildcard type such as image/*). Older versions copy it
            // straight into the public Pictures folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                FileManager.saveToMediaStore(context, fileName, filePath, "image/jpeg", Environment.DIRECTORY_PICTURES);
            }
            else {
                FileManager.copyFile(filePath, fileSavedPath);
            }

            // The cache copy is removed once the public copy has been made.
            FileManager.deleteRecursively(filePath);

            MediaScanner mediaScanner = new MediaScanner(context);
            // savedFile holds the pre-Android-10 Pictures path, which is built even when
            // MediaStore was used.
            mediaScanner.scanFile(savedFile);


            return true;


    }


    @SneakyThrows
    public boolean downloadImage(String imgURL){
        voice = true;
        boolean result = false;
        ByteArrayOutputStream temporaryImageByteBuffer = null;

        // The name is the text after the last slash, so a URL ending in /a/b.png gives b.png; a
        // query string stays in the name.
        String[] fileNames = imgURL.split("/");
        String fileName = fileNames[fileNames.length-1];
        String filePath = context.getCacheDir() + fileName;

        File savedFile = new File(FileManager.getExternalPath() + "/" + Environment.DIRECTORY_PICTURES + "/" + fileName);
        File downFile = new File(filePath);
        // createNewFile returns false if the file already exists, and the stream below opens with
        // append set to false, so old bytes are replaced.
        downFile.createNewFile();

        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        ZemCrashlyticsLog.logDebug(tag,"url="+imgURL+"  filePath="+filePath);


        try{
            URL url = new URL(imgURL);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            con.connect();

            inputStream = con.getInputStream();
            // The whole body is buffered in memory, up to 4096 bytes per read, before anything is
            // written; read returns -1 at the end, which stops the loop.
            temporaryImageByteBuffer = new ByteArrayOutputStream();
            byte[] byteBuffer = new byte[4096];

            int byteReadCnt= -1;
            while((byteReadCnt = inputStream.read(byteBuffer)) > 0){
                temporaryImageByteBuffer.write(byteBuffer, 0, byteReadCnt);
            }

            fileOutputStream = new FileOutputStream(downFile, false);
            fileOutputStream.write(temporaryImageByteBuffer.toByteArray());
            fileOutputStream.flush();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The server's Content-Type header is passed on as the MIME type.
                FileManager.saveToMediaStore(context,fileName, filePath, con.getContentType(), Environment.DIRECTORY_PICTURES);
            }else{
                FileManager.copyFile(filePath, FileManager.getExternalPath() + "/" + Environment.DIRECTORY_PICTURES + "/" + fileName);
            }

            MediaScanner mediaScanner = new MediaScanner(context);
            mediaScanner.scanFile(savedFile);

            result = true;
        }
        catch(IOException ioException){
            // Only IOException is handled here; other exceptions escape through @SneakyThrows to
            // doInBackground, which also returns false.
            ZemCrashlyticsLog.logDebug(tag,"download fail");
            result = false;
            ioException.printStackTrace();
        }
        finally {
            // These closes run on both success and failure, and a close error is rethrown
            // unchecked by @SneakyThrows.
            if(inputStream != null)
                inputStream.close();
            if(fileOutputStream != null)
                fileOutputStream.close();
        }

        return result;
    }

    @SneakyThrows
    public boolean saveVoice(File savedFile){

        // false makes onPostExecute show the voice messages.
        voice = false;

        // The recording is stored as .m4a with type audio/mp4 and named by the current time in
        // milliseconds.
        String fileName = System.currentTimeMillis() + ".m4a";
        String savePath;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            FileManager.saveToMediaStore(context, fileName, savedFile.getPath(),"audio/mp4", Environment.DIRECTORY_MUSIC);
        }
        else {
            // Before Android 10 the recording goes to a subfolder of the external path, and the
            // source file is read whole into memory.
            savePath = FileManager.getExternalPath() + "/COOKIZ/" + fileName;
            File file = new File(savePath);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            FileInputStream fileInputStream = new FileInputStream(savedFile);
            try{
                // If reading fails, it is logged and the method returns false.
                fileOutputStream.write(Files.readAllBytes(savedFile.toPath()));
            }catch (IOException e){
                ZemCrashlyticsLog.logDebug(tag,"voice download fail");
                return false;
            }finally {
                fileOutputStream.close();
                fileInputStream.close();
            }
        }
        return true;

    }

    /**
     * Runs on the UI thread with doInBackground's result: voice picks image or voice wording, and
     * result picks success or error.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        ZemCrashlyticsLog.logDebug(tag,"image download status=" + result);
        if (result) {
            if(voice) {
                UiHelper.showLongToast(context, context.getString(StringRes.image_saved_success_text));
            }else {
                UiHelper.showLongToast(context, context.getString(StringRes.voice_saved_success_text));
            }
        } else {
            if(voice) {
                UiHelper.showLongToast(context, context.getString(StringRes.image_saved_error_text));
            }else {
                UiHelper.showLongToast(context, context.getString(StringRes.voice_saved_error_text));
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
