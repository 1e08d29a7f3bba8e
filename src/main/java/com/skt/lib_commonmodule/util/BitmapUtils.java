package com.skt.lib_commonmodule.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap steps of the gift screens: scaling by a factor, cropping (centred or at a point), round
 * and round-cornered copies, and the plain ARGB copy that is shown and uploaded.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The bitmap scaled by factor in both directions (at least 1 px each way). */
    public static Bitmap scaleBitmap(Bitmap bitmap, double factor) {
        int width = Math.max(1, (int) Math.round(bitmap.getWidth() * factor));
        int height = Math.max(1, (int) Math.round(bitmap.getHeight() * factor));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The width x height middle of the bitmap; a side longer than the bitmap's is first reached by
     * scaling the bitmap up, so the result always has the asked size.
     */
    public static Bitmap centerCrop(Bitmap bitmap, int width, int height) {
        double factor = Math.max((double) width / bitmap.getWidth(), (double) height / bitmap.getHeight());
        Bitmap source = factor > 1 ? scaleBitmap(bitmap, factor) : bitmap;
        int x = Math.max(0, (source.getWidth() - width) / 2);
        int y = Math.max(0, (source.getHeight() - height) / 2);
        return crop(source, x, y, width, height);
    }

    /** The width x height part of the bitmap from (x, y), cut to what the bitmap holds. */
    public static Bitmap crop(Bitmap bitmap, int x, int y, int width, int height) {
        int left = Math.min(Math.max(0, x), bitmap.getWidth() - 1);
        int top = Math.min(Math.max(0, y), bitmap.getHeight() - 1);
        int w = Math.max(1, Math.min(width, bitmap.getWidth() - left));
        int h = Math.max(1, Math.min(height, bitmap.getHeight() - top));
        return Bitmap.createBitmap(bitmap, left, top, w, h);
    }

    /** A round copy: the largest circle in the middle of the bitmap, transparent outside. */
    public static Bitmap roundBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = centerCrop(bitmap, size, size);
        return draw(square, size / 2f);
    }

    /** A copy with rounded corners, their radius a twentieth of the shorter side. */
    public static Bitmap roundCorners(Bitmap bitmap) {
        return draw(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 20f);
    }

    /**
     * The bitmap scaled down to fit the screen, or null when it already fits and
     * the caller keeps the original.
     */
    public static Bitmap adjustBitmap(Context context, Bitmap bitmap) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        double factor = Math.min((double) metrics.widthPixels / bitmap.getWidth(),
                (double) metrics.heightPixels / bitmap.getHeight());
        return factor < 1 ? scaleBitmap(bitmap, factor) : null;
    }

    /**
     * A picked profile picture as the profile screens show it: scaled down so that its longer side
     * is at most 512 px, or the bitmap itself when it is that small already.
     */
    public static Bitmap resize(Bitmap bitmap) {
        double factor = 512.0 / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return factor < 1 ? scaleBitmap(bitmap, factor) : bitmap;
    }

    /** An ARGB_8888 copy of the bitmap, the form the screens show and upload. */
    public static Bitmap normalizeBitmap(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    private static Bitmap draw(Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(output).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }

    /**
     * Shrinks the image file at path in place so that its longer side is at most maxSize pixels
     * (the photo zone resizes a picture this way before it is uploaded). A smaller image, or a file
     * that does not decode, is left as it is. Returns whether the file now holds a fitting image.
     */
    public static boolean resizeImage(String path, int maxSize) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSize) {
            return true;
        }
        Bitmap scaled = scaleBitmap(bitmap, (double) maxSize / longer);
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(path)) {
            return scaled.compress(format, 100, out);
        } catch (IOException e) {
            Log.e("BitmapUtils", "resize failed: " + path, e);
            return false;
        }
    }

    /** The picture behind a content or file uri (the crop screen's input), or null when it does not decode. */
    public static Bitmap loadBitmap(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            Log.e("BitmapUtils", "load failed: " + uri, e);
            return null;
        }
    }

    /** The bitmap scaled down so that its longer side is at most maxSize, or the bitmap itself when it fits. */
    public static Bitmap limitSize(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        double factor = (double) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return factor < 1 ? scaleBitmap(bitmap, factor) : bitmap;
    }

    /** Writes the bitmap as a JPEG to file; returns its path, or "" when it could not be written. */
    public static String saveBitmapToPath(Context context, Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out) ? file.getAbsolutePath() : "";
        } catch (IOException e) {
            Log.e("BitmapUtils", "save failed: " + file, e);
            return "";
        }
    }

    /** Media scan of a saved image finished: logs the path and the content uri (null when the scan failed). */
    public static void onScanCompleted(String path, Uri uri) {
        Log.d("BitmapUtils", "scanned " + path + " -> " + uri);
    }
}
