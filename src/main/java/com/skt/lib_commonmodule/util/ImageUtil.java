/*
 * Mixes file, image and process helpers: saving and copying files, locating the COOKIZ directory
 * on external storage and its .log subdirectory, reading EXIF rotation, resolving content URIs to
 * files through MediaStore, rotating bitmaps, and checking foreground state. Failures are mostly
 * swallowed and reported as null, false, 0 or an unchanged input. getAppDirectory creates its
 * directories as a side effect, so hasLogFiles and deleteDebugLogs create them too. The EXIF
 * readers and rotateBitmap are static synchronized and so share the ImageUtil class lock.
 */
package com.skt.lib_commonmodule.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.res.BuildConfig;
import app.res.DialogConfig;
import util2.ZemCrashlyticsLog;
import app.storage.FileManager;

public class ImageUtil {

    /**
     * Writes a JPEG at quality 100 to <external path>/<dirPath>/<fileName>.jpg, creating
     * directories first. The path is returned even when an IOException is swallowed, so it does
     * not prove the file exists.
     */
    public static String saveBitmap(Bitmap bm, String dirPath, String fileName) {
        String sDcimDirFilePath;

        sDcimDirFilePath = FileManager.getExternalPath();
        String dirFullPath = sDcimDirFilePath + "/" + dirPath + "/";
        File mediaFile = null;
        String fileFullPath = dirFullPath + fileName + ".jpg";

        try {
            mediaFile = new File(dirFullPath);

            // 해당 디렉토리가 없을 경우 디렉토리를 만든다.
            if (!mediaFile.isDirectory()) {
                mediaFile.mkdirs();
            }

            FileOutputStream fos = new FileOutputStream(fileFullPath);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (IOException e) {
        }

        return fileFullPath;
    }

    /**
     * Returns true only when writeStream copied to the end of the input; a file that cannot be
     * opened gives false.
     */
    public static boolean copyFile(File in, File out) {
        boolean bSuccess = false;

        try {
            FileInputStream ins = new FileInputStream(in);
            try {
                bSuccess = writeStream(ins, out);
            } finally {
                ins.close();
            }
        } catch (IOException e) {
        }

        return bSuccess;
    }

    //input stream을 output file로 쓰는 메소드(데이터를 복사해서 파일을 생성하는 메소드)
    private static boolean writeStream(InputStream ins, File to) {
        try {
            OutputStream outs = new FileOutputStream(to);
            try {
                byte[] buf = new byte[4096];
                int len;
                // read returns -1 only at the end of the stream, so the loop stops there; a
                // zero-length read just writes nothing.
                while ((len = ins.read(buf)) >= 0) {
                    outs.write(buf, 0, len);
                }
                return true;
            } finally {
                outs.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Expects a fully qualified class name; any Exception, such as ClassNotFoundException, gives
     * null, while Errors still propagate.
     */
    public static Class loadClass(String packageName) {
        Class cls;

        try {
            cls = Class.forName(packageName);
        } catch (Exception e) {
            cls = null;
        }

        return cls;
    }

    public static int getDialogCount() {
        return DialogConfig.n_dialog;
    }

    /**
     * Returns the COOKIZ path without the .log suffix, because fullPath is taken before the
     * builder gets its second append. mkdir creates only one level, so the parent must exist
     * first, which the order of the two calls provides.
     */
    public static String getAppDirectory() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        stringBuilder.append("/COOKIZ");

        String fullPath = stringBuilder.toString();
        File fileDir = new File(fullPath);
        if (!fileDir.exists() || fileDir.isFile()) {
            fileDir.mkdir();
        }
        fileDir = new File(stringBuilder.append("/.log").toString());
        if (!fileDir.exists() || fileDir.isFile()) {
            fileDir.mkdir();
        }

        return fullPath;
    }

    /**
     * Maps the EXIF orientation to clockwise degrees: ROTATE_90, 180 and 270 give those values,
     * while a missing tag, flips, normal orientation or an unreadable stream give 0.
     */
    @SuppressLint("NewApi")
    public static synchronized int getExifRotation(final Context context, final Uri uri) {
        ExifInterface exif = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            exif = new ExifInterface(inputStream);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        // The stream can be closed right after construction because ExifInterface reads the tags
        // while it is built.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }


        if (exif != null) {
            final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                }
            }
        }

        return 0;
    }

    /**
     * Uses the same mapping but reads the file at uri.getPath(), so it suits file: URIs rather
     * than content: ones.
     */
    public static synchronized int getExifRotationFromPath(final Uri uri) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(uri.getPath());
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }


        if (exif != null) {
            final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                }
            }
        }

        return 0;
    }

    /**
     * With a null uri it queries the whole external image collection. Rows sort by date modified,
     * newest first, so the first row gives the most recently modified image's DATA path. No rows
     * or no cursor gives null.
     */
    public static File getRealPathFromUri(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        if (contentUri == null) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }

        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null ,MediaStore.Images.ImageColumns.DATE_MODIFIED + " desc");
        if(cursor == null || cursor.getCount() < 1){
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        String url = cursor.getString(column_index);
        cursor.close();
        return (url == null) ? null : new File(url);
    }

    /**
     * file: URIs use their path directly, and others go through getRealPathFromUri. Any exception,
     * including one from a null uri, results in null.
     */
    public static Uri toFileUri(Context context, Uri uri) {
        Uri newUri = null;
        String uriToStr = null;
        try {
            uriToStr = uri.toString();
            boolean isFileUri = uriToStr.startsWith("file:");
            File file = isFileUri ? new File(uri.getPath()) : getRealPathFromUri(context, uri);
            newUri = Uri.fromFile(file);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return newUri;
    }

    /**
     * Rotates about the centre with filtering. When a new bitmap is created the input is recycled,
     * so callers must use only the returned one. Zero degrees, a null bitmap or an
     * OutOfMemoryError return the input unchanged.
     */
    public static synchronized Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (degrees != 0 && bitmap != null) {
            Matrix m = new Matrix();
            m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            try {
                Bitmap b2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                if (bitmap != b2) {
                    bitmap.recycle();
                    bitmap = b2;
                }
            } catch (OutOfMemoryError e) {
            }
        }

        return bitmap;
    }

    /**
     * Returns true unless a process with foreground importance lists this app's package; a null
     * process list counts as background.
     */
    public static boolean isAppInBackground(Context context) {
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        if (runningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        }

        return isInBackground;
    }

    public static boolean hasLogFiles() {
        boolean result = false;
        // This lists the .log subdirectory of the COOKIZ directory.
        File fileLogDir = new File(ImageUtil.getAppDirectory() + "/.log");
        if (fileLogDir.exists() && fileLogDir.isDirectory()) {
            File[] fileList = fileLogDir.listFiles();
            if (fileList != null && fileList.length > 0) {
                result = true;
            }
        }
        return result;
    }

    public static <T> boolean isListEmpty(ArrayList<T> list){
        return (list == null) || (list.isEmpty());
    }

    /**
     * Runs only in non-debug builds and deletes .log files whose names contain COOKIZ_debug;
     * hasLogFiles has just confirmed that listFiles returns a non-empty array.
     */
    public static void deleteDebugLogs() {
        if (!BuildConfig.DEBUG) {
            String logDir = ImageUtil.getAppDirectory() + "/.log";

            File deleteFileDB = new File(logDir);
            ZemCrashlyticsLog.logDebug("DBG_FILE", "delete check " + deleteFileDB);
            if (ImageUtil.hasLogFiles()) {
                File[] childFileList = deleteFileDB.listFiles();
                ZemCrashlyticsLog.logDebug("DBG_FILE", "dize: " + childFileList.length);

                for (int index = 0; index < childFileList.length; index++) {
                    if (childFileList[index].getName() != null && childFileList[index].getName().contains("COOKIZ_debug")) {
                        childFileList[index].delete();
                        // getName still works after delete because it reads the stored path, not
                        // the disk.
                        ZemCrashlyticsLog.logDebug("DBG_FILE", "removed FileName:" + childFileList[index].getName());
                    }
                }
            }
        }
    }

    /**
     * 경로로 파일 삭제하기
     */
    public static boolean deleteFile(String sPath) {
        boolean bSuccess = false;

        if (StringUtil.isNullOrBlank(sPath)) {
            return bSuccess;
        }

        File file = new File(sPath);

        if (file.exists()) {
            bSuccess = file.delete();
        }

        return bSuccess;
    }
}
