/*
 * Resolves and caches the app's storage locations, writes bitmaps, copies files, and publishes
 * files through FileProvider and MediaStore. init must run first, because it stores the Context,
 * package name and storage mode in static fields that every lazy getter reads. The base
 * directories are each looked up once and then kept in their own static field. On Android 10 and
 * later, the external and public directory getters fall back to folders inside the app's files
 * directory, so callers receive private paths rather than shared ones. Checked IO failures are
 * either printed and swallowed, or rethrown unchecked through sneakyThrow.
 */
package app.storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.skt.lib_commonmodule.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import app.res.DimenRes;

import util2.ZemCrashlyticsLog;

public class FileManager {
    /**
     * Set only by the first init call. Until then the cache, files and external getters return
     * null, and the FileProvider helpers return null too.
     */
    private static Context context;

    /**
     * Lazily filled caches. A null value means not yet resolved, so a lookup that produced null is
     * attempted again on the next call.
     */
    private static File filesDir;
    private static File cacheDir;
    private static File externalDir;
    private static File picturesDir;
    private static File moviesDir;
    private static File musicDir;
    private static File downloadsDir;

    /**
     * Copied from the Context in init and read only to build the FileProvider authority.
     */
    private static String packageName;
    private static String authority;

    /**
     * True only when running below Android 10 (API 29). While it is false, including before init,
     * the external directory and every public directory resolve into the app's files directory.
     */
    private static boolean legacyStorage;

    /**
     * Returns null until init has supplied a Context. After the first successful lookup, the
     * cached value is returned without consulting the Context again.
     */
    public static File getCacheDirectory() {
        if (context != null && cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return cacheDir;
    }

    /**
     * A null or blank name returns the cache root itself. Otherwise the named child is created
     * with any missing parents, and the boolean result of mkdirs is not checked.
     */
    public static File getCacheSubdirectory(String name) {
        File res = getCacheDirectory();

        if (!StringUtil.isNullOrBlank(name)) {
            File file = new File(getCacheDirectory(), name);
            file.mkdirs();
            res = file;
        }

        return res;
    }

    public static File getCacheFile(String name) {
        return getCacheFileInDir(null, name);
    }

    /**
     * A null or blank dir puts the file directly in the cache root, as getCacheFile does, and a
     * null or blank name returns null instead of a File. For example, ("voice", "a.m4a") gives
     * cache/voice/a.m4a.
     */
    public static File getCacheFileInDir(String dir, String name) {
        File file = getCacheSubdirectory(dir);

        File res = null;
        if (!StringUtil.isNullOrBlank(name)) {
            res = new File(file, name);
            createIfMissing(res);
        }

        return res;
    }

    /**
     * Resolved once. The shared external storage root is kept only on legacy storage and only when
     * it exists; otherwise the files directory stands in. If that is still null before init,
     * nothing is cached and the lookup repeats on the next call.
     */
    public static File getExternalDirectory() {
        if (externalDir == null) {
            externalDir = Environment.getExternalStorageDirectory();

            // Outside legacy storage, or when the directory is missing, use the app's files directory.
            if (!legacyStorage || !externalDir.exists()) {
                externalDir = getFilesDirectory();
            }
        }

        return externalDir;
    }

    /**
     * Same rule as getCacheSubdirectory, applied under getExternalDirectory.
     */
    public static File getExternalSubdirectory(String name) {
        File res = getExternalDirectory();

        if (!StringUtil.isNullOrBlank(name)) {
            File file = new File(getExternalDirectory(), name);
            file.mkdirs();
            res = file;
        }

        return res;
    }

    public static String getExternalPath() {
        return pathOf(getExternalDirectory());
    }

    /**
     * Picks one of four cached directories. DCIM and Pictures share picturesDir, so whichever of
     * the two is requested first fixes the folder returned for both. Movies and Music each have
     * their own field, and any other type, including null or blank, yields Downloads. Each one
     * falls back to a same-named subfolder of the files directory under the same condition as
     * getExternalDirectory.
     */
    public static File getPublicDirectory(String type) {
        if (!StringUtil.isNullOrBlank(type)) {
            if (Environment.DIRECTORY_DCIM.equals(type) || Environment.DIRECTORY_PICTURES.equals(type)) {
                if (picturesDir == null) {
                    picturesDir = Environment.getExternalStoragePublicDirectory(type);

                    // Outside legacy storage, or when the directory is missing, use the app's files directory.
                    if (!legacyStorage || !picturesDir.exists()) {
                        try {
                            picturesDir = getFilesSubdirectory(type);
                        } catch (RuntimeException e) {
                            throw e;
                        } catch (Exception e) {
                            // createIfMissing rethrows an IOException unchecked
                            e.printStackTrace();
                        }
                    }

                    ZemCrashlyticsLog.logDebug("FileManager", "init ExternalStoragePublicDirectory (" + type + ") = " + pathOf(picturesDir));
                }
                return picturesDir;
            }

            if (Environment.DIRECTORY_MOVIES.equals(type)) {
                if (moviesDir == null) {
                    moviesDir = Environment.getExternalStoragePublicDirectory(type);

                    // Outside legacy storage, or when the directory is missing, use the app's files directory.
                    if (!legacyStorage || !moviesDir.exists()) {
                        try {
                            moviesDir = getFilesSubdirectory(type);
                        } catch (RuntimeException e) {
                            throw e;
                        } catch (Exception e) {
                            // createIfMissing rethrows an IOException unchecked
                            e.printStackTrace();
                        }
                    }

                    ZemCrashlyticsLog.logDebug("FileManager", "init ExternalStoragePublicDirectory (" + type + ") = " + pathOf(moviesDir));
                }
                return moviesDir;
            }

            if (Environment.DIRECTORY_MUSIC.equals(type)) {
                if (musicDir == null) {
                    musicDir = Environment.getExternalStoragePublicDirectory(type);

                    // Outside legacy storage, or when the directory is missing, use the app's files directory.
                    if (!legacyStorage || !musicDir.exists()) {
                        try {
                            musicDir = getFilesSubdirectory(type);
                        } catch (RuntimeException e) {
                            throw e;
                        } catch (Exception e) {
                            // createIfMissing rethrows an IOException unchecked
                            e.printStackTrace();
                        }
                    }

                    ZemCrashlyticsLog.logDebug("FileManager", "init ExternalStoragePublicDirectory (" + type + ") = " + pathOf(musicDir));
                }
                return musicDir;
            }
        }

        if (downloadsDir == null) {
            downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            // Outside legacy storage, or when the directory is missing, use the app's files directory.
            if (!legacyStorage || !downloadsDir.exists()) {
                try {
                    downloadsDir = getFilesSubdirectory(Environment.DIRECTORY_DOWNLOADS);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    // createIfMissing rethrows an IOException unchecked
                    e.printStackTrace();
                }
            }

            ZemCrashlyticsLog.logDebug("FileManager", "init ExternalStoragePublicDirectory (" + Environment.DIRECTORY_DOWNLOADS + ") = " + pathOf(downloadsDir));
        }

        return downloadsDir;
    }

    public static String getPublicPath(String type) {
        return pathOf(getPublicDirectory(type));
    }

    /**
     * Builds the authority as the package name plus ".fileprovider"; for example, package a.b
     * gives a.b.fileprovider. It stays null, and is retried, while no package name is known.
     */
    public static String getFileProviderAuthority() {
        if (authority == null && !StringUtil.isNullOrBlank(packageName)) {
            authority = packageName + ".fileprovider";
        }

        return authority;
    }

    /**
     * Returns the byte count the stream reports as available, or -1 when the Uri cannot be opened.
     * The stream is closed afterwards whether or not that read succeeded.
     */
    public static int getUriSize(Context context, Uri uri) {
        InputStream fileInputStream = null;

        int size = -1;
        try {
            fileInputStream = context.getContentResolver().openInputStream(uri);
            size = fileInputStream.available();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (fileInputStream != null) {
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return size;
    }

    /**
     * Same lazy rule as getCacheDirectory, applied to the app's internal files directory.
     */
    public static File getFilesDirectory() {
        if (context != null && filesDir == null) {
            filesDir = context.getFilesDir();
        }
        return filesDir;
    }

    /**
     * A null or blank name returns the files root. Otherwise the child folder is made with its
     * parents; the public directory fallbacks above rely on this.
     */
    public static File getFilesSubdirectory(String name) {
        File res = getFilesDirectory();

        if (!StringUtil.isNullOrBlank(name)) {
            File file = new File(getFilesDirectory(), name);
            file.mkdirs();
            res = file;
        }

        return res;
    }

    public static String pathOf(File file) {
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * Context.getDir returns a private app directory of that name and creates it if needed, so the
     * Context must already have been set by init.
     */
    public static File getAppDirectory(String directoryName) {
        ContextWrapper c = new ContextWrapper(context);
        return c.getDir(directoryName, Context.MODE_PRIVATE);
    }

    /**
     * Any IOException raised while creating is rethrown unchecked, so callers are not forced to
     * catch it. A null file is ignored.
     */
    public static void createIfMissing(File file) {
        try {
            if (file != null && !file.exists()) {
                if (file.isDirectory()) {
                    file.mkdirs();
                } else if (file.isFile()) {
                    file.createNewFile();
                }
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Deletes depth first: plain files are removed directly, subdirectories are recursed into
     * before their own delete, and the top path is deleted last, because File.delete only removes
     * an empty directory. Any exception is printed and ends the walk, which can leave part of the
     * tree in place.
     */
    public static void deleteRecursively(String path) {
        try {
            File file = new File(path);

            if (file.exists()) {
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (int i = 0; i < files.length; ++i) {
                        if (files[i].isFile()) {
                            files[i].delete();
                        } else {
                            String child_path = files[i].getPath();
                            deleteRecursively(child_path);
                        }
                        files[i].delete();
                    }
                }
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes to a new cache file named image_<current millis> with a .png or .jpg ending. Scaling,
     * if requested, runs only after the output stream is open, and any exception is printed. The
     * File is returned in every case, even if nothing was written to it.
     */
    public static File saveBitmap(Context context, Bitmap bitmap, boolean isScale, boolean isPNG) {
        //파일 이름 변수등에 담아서 보관
        String path;
        // Concatenating the cache directory File uses its path string, which gives the full file
        // path.
        if(isPNG)
            path = FileManager.getCacheDirectory() + "/image_" + System.currentTimeMillis() + ".png";
        else
            path = FileManager.getCacheDirectory() + "/image_" + System.currentTimeMillis() + ".jpg";

        File fileCacheItem = new File(path);
        FileOutputStream out = null;

        try {
            fileCacheItem.createNewFile();
            out = new FileOutputStream(fileCacheItem);

            if(isScale)
                bitmap = scaleBitmap(context, bitmap);

            // The quality value 80 matters only for JPEG, since PNG compression is lossless and
            // ignores it.
            if(isPNG)
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
            else
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return fileCacheItem;
    }

    /**
     * Produces a content Uri under this app's FileProvider authority, or null before init.
     * FileProvider rejects files outside the paths it is configured to share.
     */
    public static Uri getUriForFile(File file) {
        if (context != null) {
            return FileProvider.getUriForFile(context, getFileProviderAuthority(), file);
        }
        return null;
    }

    /**
     * Null or blank paths return null.
     */
    public static Uri getUriForPath(String path) {
        return StringUtil.isNullOrBlank(path) ? null : getUriForFile(new File(path));
    }

    /**
     * Only the first call has effect, so a later Context is ignored. packageName must be set
     * before getFileProviderAuthority runs, and context before the directory getters, which is why
     * the assignments precede the three warm-up calls.
     */
    public static void init(Context context) {
        if (FileManager.context == null) {
            FileManager.context = context;
            packageName = context.getPackageName();
            legacyStorage = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;

            getFileProviderAuthority();
            getFilesDirectory();
            getCacheDirectory();
        }
    }

    /**
     * Takes the text after the last dot, lowercases it and compares it with png. A dot at index 0
     * or in the last position yields no type, so ".png" and "a." both give false, while
     * "photo.PNG" gives true.
     */
    public static boolean isPng(String path)
    {
        String type = null;
        final int i = path.lastIndexOf('.');
        if (i > 0 && i < path.length() - 1) {
            type = path.substring(i + 1).toLowerCase();
        }
        if (type == null) {
            return false;
        }

        if (type.equals("png")) {
            return true;
        }
        return false;
    }

    /**
     * Fits the longer side within the limit, keeps the aspect ratio and never enlarges. With a 400
     * px limit, 1000x500 becomes 400x200, 300x800 becomes 150x400 (400/800*300), and 300x300 stays
     * as it is. createScaledBitmap is called even when the sizes are unchanged.
     */
    public static Bitmap scaleBitmap(Context context, Bitmap bitmap){
        int originWidth = bitmap.getWidth();
        int originHeight = bitmap.getHeight();

        // The limit comes from a dimension resource converted to pixels for the current screen
        // density.
        int limit_pixel = context.getResources().getDimensionPixelSize(DimenRes.dp_204);
        int outWidth = 0;
        int outHeight = 0;

        if(originWidth > originHeight){
            if(limit_pixel < originWidth) {
                //가로가 더 길고 제한크기를 넘는경우
                //가로를 기준으로 세로 픽셀 조절
                outWidth = limit_pixel;
                // Computed in float so the ratio is not lost to integer division. The cast then
                // truncates: 400/1000*333 = 133.2 becomes 133.
                float height = ((float)limit_pixel / originWidth) * originHeight;
                outHeight = (int) height;
            }else {
                outWidth = originWidth;
                outHeight = originHeight;
            }
        }else if(originHeight > originWidth){
            if(limit_pixel < originHeight) {
                outHeight = limit_pixel;
                float width = ((float)limit_pixel / originHeight) * originWidth;
                outWidth = (int) width;
            } else {
                outWidth = originWidth;
                outHeight = originHeight;
            }
        }
        else{
            // 가로 세로 길이가 동일할 경우
            if(limit_pixel < originWidth) {
                outWidth = limit_pixel;
                outHeight = limit_pixel;
            } else {
                outWidth = originWidth;
                outHeight = originHeight;
            }
        }

        return Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);
    }

    /**
     * The output is opened first, so the destination is created or truncated before the source is
     * read. The whole source is held in memory by Files.readAllBytes, and IOException is rethrown
     * unchecked.
     */
    public static void copyFile(String from, String to) {
        File fromFile = new File(from);
        File toFile = new File(to);

        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            try {
                output = new FileOutputStream(toFile);
                input = new FileInputStream(fromFile);
                output.write(Files.readAllBytes(fromFile.toPath()));
            } finally {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * MediaStore API를 이용해서 파일을 folderPath 저장소에 추가한다.
     */
    public static void saveToMediaStore(Context context, String fileName, String path, String mimeType , String folderPath) {
        // 컨텐츠 값을 생성
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        // IS_PENDING set to 1 keeps the new entry hidden from other apps until the final update
        // sets it back to 0.
        contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);
        // RELATIVE_PATH, IS_PENDING and VOLUME_EXTERNAL_PRIMARY are API 29 columns and constants.
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, folderPath);

        // Content Resolver를 가져오고, Contetnt Provider 컬렉션의 Uri를 정의한다.
        ContentResolver resolver = context.getContentResolver();
        Uri collection;
        // Only a folder exactly equal to Music goes to the audio collection. Every other folder,
        // Movies included, is inserted into the images collection.
        if(folderPath.equals(Environment.DIRECTORY_MUSIC))
            collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        else
            collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);

        // The row created here is the target of the write and of both updates below.
        Uri item = resolver.insert(collection, contentValues);

        try {
            // Opening in "w" mode gives a descriptor onto the new entry's storage. The source file
            // is read fully through a file Uri and written there, and try-with-resources closes
            // the descriptor and both streams before the update.
            ParcelFileDescriptor pdf = resolver.openFileDescriptor(item, "w", null);

            if (pdf != null) {
                Uri downloadFileUri = Uri.fromFile(new File(path));

                try (ParcelFileDescriptor fd = pdf;
                     InputStream inputStream = context.getContentResolver().openInputStream(downloadFileUri);
                     FileOutputStream fos = new FileOutputStream(pdf.getFileDescriptor())) {
                    byte[] data = readAll(inputStream);
                    fos.write(data);
                }

                // Re-applies the same values after the write; IS_PENDING is still 1 at this point.
                resolver.update(item, contentValues, null, null);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached even when the copy failed, because the IO exceptions above are only printed, so
        // the entry is released from pending in that case too.
        contentValues.clear();
        contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
        resolver.update(item, contentValues, null, null);
    }

    /**
     * Reads in 1 KB chunks until read returns -1, collecting every byte in memory.
     */
    private static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n = 0; (n = input.read(buffer)) != -1;) {
            baos.write(buffer, 0, n);
        }
        return baos.toByteArray();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the checked exception is thrown unchanged. At
        // call sites T is inferred as RuntimeException, and the RuntimeException return type lets
        // callers write throw sneakyThrow(e) so the compiler treats the branch as ended.
        throw (T) thrown;
    }
}
