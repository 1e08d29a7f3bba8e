/*
 * Maps each kind of image, emoticon and voice file to a fixed location and returns it as a File or
 * a path, creating folders along the way. The base folders are resolved once and kept in static
 * fields: COOKIZ under FileManager's external directory, .img inside COOKIZ, emoticon under the
 * files directory, and custom inside emoticon. Temporary and template files go instead to private
 * directories from Context.getDir, and voice files go to the cache directory. FileManager.init
 * must run before any of this; init here calls it and then fills the cached folders in dependency
 * order.
 */
package app.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.skt.lib_commonmodule.util.ImageUtil;
import com.skt.lib_commonmodule.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import util2.ZemCrashlyticsLog;

/**
 * Paths of image, emoticon and voice files under the "COOKIZ" and "emoticon" directories.
 */
public class ImageFileCache {
    /**
     * Relative form of the folder that getImageDir resolves: COOKIZ, then .img.
     */
    public static final String imageDirName = "COOKIZ" + File.separator + ".img";

    /** COOKIZ directory */
    private static File cookizDir = null;
    /** COOKIZ/.img 최초 초기화하고 계속 사용하는 저장소 */
    private static File imageDir = null;
    /**
     * Filled once, by getEmoticonDir and getCustomDir respectively; null means not yet resolved.
     */
    private static File emoticonDir = null;

    private static File customDir = null;

    /**
     * FileManager's external directory is the files directory outside legacy storage, so on
     * Android 10 and later COOKIZ sits inside the app's files directory.
     */
    public static File getCookizDir() {
        if (cookizDir == null) {
            cookizDir = FileManager.getExternalSubdirectory("COOKIZ");
        }
        return cookizDir;
    }

    /**
     * A blank filename returns the COOKIZ folder itself rather than null, unlike getEmoticonFileIn
     * and getImageFileIn.
     */
    public static File getCookizFile(String filename) {
        File file = getCookizDir();
        if (!StringUtil.isNullOrBlank(filename)) {
            file = new File(getCookizDir(), filename);
            FileManager.createIfMissing(file);
        }
        return file;
    }

    public static File getEmoticonDir() {
        if (emoticonDir == null) {
            emoticonDir = FileManager.getFilesSubdirectory("emoticon");
        }
        return emoticonDir;
    }

    public static File getEmoticonSubdir(String subImgDir) {
        File file = getEmoticonDir();
        if (!StringUtil.isNullOrBlank(subImgDir)) {
            file = new File(getEmoticonDir(), subImgDir);
            FileManager.createIfMissing(file);
        }
        return file;
    }

    /**
     * Returns the first entry whose name contains the given text anywhere, so "smile" matches both
     * smile.png and smile_big.png. listFiles gives no defined order, so which of several matches
     * wins is not fixed. Returns null when nothing matches or the folder cannot be listed.
     */
    public static File findEmoticonFile(String dir, String name) {
        File file = getEmoticonSubdir(dir);
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().contains(name)) {
                    return f;
                }
            }
        }
        return null;
    }

    public static String findEmoticonPath(String dir, String name) {
        return FileManager.pathOf(findEmoticonFile(dir, name));
    }

    public static File getEmoticonFile(String filename) {
        return getEmoticonFileIn(null, filename);
    }

    /**
     * A null or blank dir uses the emoticon root, and a blank filename returns null.
     */
    public static File getEmoticonFileIn(String dir, String filename) {
        File file = getEmoticonSubdir(dir);
        if (!StringUtil.isNullOrBlank(filename)) {
            file = new File(file, filename);
            FileManager.createIfMissing(file);
            return file;
        }
        return null;
    }

    public static String getEmoticonFilePath(String filename) {
        return FileManager.pathOf(getEmoticonFile(filename));
    }

    /**
     * Resolved through getCookizFile rather than a subdirectory helper, which gives COOKIZ/.img.
     */
    public static File getImageDir() {
        if (imageDir == null) {
            imageDir = getCookizFile(".img");
        }
        return imageDir;
    }

    public static File getImageSubdir(String subImgDir) {
        File file = getImageDir();
        if (!StringUtil.isNullOrBlank(subImgDir)) {
            file = new File(getImageDir(), subImgDir);
            FileManager.createIfMissing(file);
        }
        return file;
    }

    public static File getImageFile(String filename) {
        return getImageFileIn(null, filename);
    }

    /**
     * Same shape as getEmoticonFileIn, but rooted at the .img folder.
     */
    public static File getImageFileIn(String dir, String filename) {
        File file = getImageSubdir(dir);
        if (!StringUtil.isNullOrBlank(filename)) {
            file = new File(file, filename);
            FileManager.createIfMissing(file);
            return file;
        }
        return null;
    }

    public static String getImageFilePath(String filename) {
        return FileManager.pathOf(getImageFile(filename));
    }

    /**
     * @param subImgDir 저장할 디렉토리 이름
     * @param filename 저장할 파일 이름
     */
    public static File getTempImageFile(String subImgDir, String filename) {
        // A blank subImgDir falls back to the app directory named img. The filename is used
        // exactly as given.
        File dir = FileManager.getAppDirectory(StringUtil.isNullOrBlank(subImgDir) ? "img" : subImgDir);
        FileManager.createIfMissing(dir);

        File file = new File(dir, filename);
        FileManager.createIfMissing(file);

        return file;
    }

    public static String getTempImagePath(String subImgDir, String filename) {
        return FileManager.pathOf(getTempImageFile(subImgDir, filename));
    }

    /**
     * Creates a uniquely named empty .jpg in the files directory, prefixed tmp_tjunior_image, and
     * wraps it as a FileProvider content Uri. IOException is rethrown unchecked.
     */
    public static Uri createTempImageUri() {
        try {
            return FileManager.getUriForFile(File.createTempFile("tmp_tjunior_image", ".jpg", FileManager.getFilesDirectory()));
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * FileManager.init comes first because every folder here derives from its Context.
     * getCustomDir runs last because it lives under the emoticon folder.
     */
    public static void init(Context context) {
        FileManager.init(context);

        try {
            getCookizDir();
            getImageDir();
            getEmoticonDir();
            getCustomDir();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // FileManager.createIfMissing rethrows an IOException unchecked
            e.printStackTrace();
        }
    }

    /**
     * 확장자에 주어진 문자열이 포함된 파일들을 삭제함.
     * @param fileExtention 확장자 이름
     * @param parentDir 부모 디렉토리
     */
    public static void deleteFilesWithExtension(String fileExtention, File parentDir) {
        File[] files = parentDir.listFiles();
        if(files != null) {
            for (File file : files){
                String name = file.getName();
                // Matches on a substring of the lowercased text after the last dot, so "pn" also
                // matches a.png. A name without a dot is compared whole, since lastIndexOf gives
                // -1 and the substring starts at 0. The extension must be passed in lowercase.
                String extention = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
                if(extention.contains(fileExtention)) {
                    ImageUtil.deleteFile(file.getPath());
                }
            }
        }
    }

    /**
     * bitmap을 file로 temp directory에 저장
     * @return 이미지 file path
     */
    public static String saveBitmapToTemp(Bitmap bitmap) {
        // Always uses the same file, temp.jpg in the img app directory, so each call overwrites
        // the previous bitmap. The image is written as JPEG at quality 100, and any failure is
        // rethrown unchecked.
        String path;
        try {
            path = getTempImagePath(null, "temp.jpg");
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
        return path;
    }

    /**
     * Downloads a file from a URL
     * @param fileURL HTTP URL of the file to be downloaded
     * @param saveFileName file name
     * @return local file path
     */
    public static String downloadFile(String fileURL, String saveFileName) {
        // Saves into the img app directory under saveFileName. Returns that path on HTTP 200, and
        // null for any other status or any exception; the connection is disconnected in finally in
        // every case.
        int responseCode;
        InputStream inputStream;
        int BUFFER_SIZE = 4096;
        String filePath = saveFileName;
        HttpURLConnection httpConn = null;
        try {
            URL url = new URL(fileURL);
            filePath = getTempImagePath(null, saveFileName);
            httpConn = (HttpURLConnection) url.openConnection();
            responseCode = httpConn.getResponseCode();

            // always check HTTP response code first
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // opens input stream from the HTTP connection
                inputStream = httpConn.getInputStream();
                try {
                    // opens an output stream to save into file
                    FileOutputStream outputStream = new FileOutputStream(filePath);
                    try {
                        int bytesRead;
                        byte[] buffer = new byte[BUFFER_SIZE];
                        // Copies in 4096-byte blocks until read returns -1. The nested finally
                        // blocks close the output before the input.
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bytesRead);
                        }

                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }
                } finally {
                    inputStream.close();
                }
            } else {
                ZemCrashlyticsLog.logDebug("aaa", "fail to connect server.");
                return null;
            }
        } catch(Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }

        return filePath;
    }

    /**
     * 목소리 파일을 얻습니다
     * @return 목소리 파일 음성 파일 이름 = "tempVoice.m4a";
     */
    public static File getVoiceFile() {
        return getVoiceFileNamed(null);
    }

    /**
     * A blank filename gives tempVoice.m4a; otherwise ".m4a" is appended, so "abc" becomes
     * abc.m4a. Both land directly in the cache root.
     */
    public static File getVoiceFileNamed(String filename) {
        String name = filename + ".m4a";
        return FileManager.getCacheFile(StringUtil.isNullOrBlank(filename) ? "tempVoice.m4a" : name);
    }

    /**
     * 목소리 파일의 절대 경로
     * @return 목소리 파일 경로
     */
    public static String getVoicePath() {
        return FileManager.pathOf(getVoiceFile());
    }

    public static String getVoicePathNamed(String filename) {
        return FileManager.pathOf(getVoiceFileNamed(filename));
    }

    /**
     * Same file as getTempImageFileUri, but returned as a content Uri from FileProvider rather
     * than a file Uri.
     */
    public static Uri getTempImageUri() {
        return FileManager.getUriForPath(getImageFilePath("tmp_tjunior_image.jpg"));
    }

    public static Uri getTempImageFileUri() {
        return Uri.fromFile(getImageFile("tmp_tjunior_image.jpg"));
    }

    public static File getCameraImageFile() {
        return getCameraImageFileNamed(null);
    }

    /**
     * Stored in the custom emoticon folder via getMakeImageFileIn; a blank filename gives
     * make_camera.png.
     */
    public static File getCameraImageFileNamed(String filename) {
        File file = getMakeImageFileIn(null, StringUtil.isNullOrBlank(filename) ? "make_camera.png" : filename);
        FileManager.createIfMissing(file);
        return file;
    }

    public static String getCameraImagePath() {
        return FileManager.pathOf(getCameraImageFile());
    }

    /**
     * Resolved as emoticon/custom and cached. getCustomFile and the make-image helpers all build
     * on it.
     */
    public static File getCustomDir() {
        if (customDir == null) {
            customDir = getEmoticonSubdir("custom");
            FileManager.createIfMissing(customDir);
        }
        return customDir;
    }

    public static File getCustomFile(String filename) {
        File file = getCustomDir();
        if (!StringUtil.isNullOrBlank(filename)) {
            file = new File(getCustomDir(), filename);
            FileManager.createIfMissing(file);
        }
        return file;
    }

    public static File getMakeImageFile() {
        return getMakeImageFileNamed(null);
    }

    public static File getMakeImageFileNamed(String filename) {
        return getMakeImageFileIn(null, StringUtil.isNullOrBlank(filename) ? "make_temp.png" : filename);
    }

    /**
     * dir names a child of the custom folder, so ("x", "y.png") gives emoticon/custom/x/y.png. A
     * null dir puts the file directly in custom, because getCustomFile returns the folder itself
     * for a blank name. A blank filename returns null.
     */
    public static File getMakeImageFileIn(String dir, String filename) {
        File file = getCustomFile(dir);
        if (!StringUtil.isNullOrBlank(filename)) {
            file = new File(file, filename);
            FileManager.createIfMissing(file);
            return file;
        }
        return null;
    }

    public static String getMakeImagePath() {
        return FileManager.pathOf(getMakeImageFile());
    }

    public static String getMakeImagePathNamed(String filename) {
        return FileManager.pathOf(getMakeImageFileNamed(filename));
    }

    public static File getTextImageFile() {
        return getTextImageFileNamed(null);
    }

    public static File getTextImageFileNamed(String filename) {
        File file = getMakeImageFileIn(null, StringUtil.isNullOrBlank(filename) ? "make_text_temp.png" : filename);
        FileManager.createIfMissing(file);
        return file;
    }

    public static String getTextImagePath() {
        return FileManager.pathOf(getTextImageFile());
    }

    /**
     * Uses the private emoticon directory from Context.getDir, which is a different folder from
     * the one under the files directory that getEmoticonDir returns. A blank filename gives
     * make_camera.png.
     */
    public static File getEmoticonCameraFile(String filename) {
        File dir = FileManager.getAppDirectory("emoticon");
        FileManager.createIfMissing(dir);

        String name = filename;
        if (StringUtil.isNullOrBlank(name)) {
            name = "make_camera.png";
        }

        File file = new File(dir, name);
        FileManager.createIfMissing(file);
        return file;
    }

    public static String getEmoticonCameraPath(String filename) {
        return FileManager.pathOf(getEmoticonCameraFile(filename));
    }

    /**
     * Uses a fixed name, so every caller shares and overwrites one template image; the mask getter
     * below follows the same pattern.
     */
    public static File getEmoticonTemplateImageFile() {
        File dir = FileManager.getAppDirectory("emoticon");
        FileManager.createIfMissing(dir);

        File file = new File(dir, "custom_emoticon_template_image_temp.png");
        FileManager.createIfMissing(file);
        return file;
    }

    public static String getEmoticonTemplateImagePath() {
        return FileManager.pathOf(getEmoticonTemplateImageFile());
    }

    public static File getEmoticonTemplateMaskFile() {
        File dir = FileManager.getAppDirectory("emoticon");
        FileManager.createIfMissing(dir);

        File file = new File(dir, "custom_emoticon_template_mask_temp.png");
        FileManager.createIfMissing(file);
        return file;
    }

    public static String getEmoticonTemplateMaskPath() {
        return FileManager.pathOf(getEmoticonTemplateMaskFile());
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Same unchecked rethrow helper as in FileManager, so callers can write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
