/*
 * Decodes images from a file URI or a byte array into bitmaps reduced toward a requested size, and
 * reads the rotation stored in an image's Exif data. The URI path reads the Exif rotation and the
 * stored dimensions, picks a power-of-two sample size, decodes, then rotates the result upright.
 * The byte path samples, then stretches to the exact requested size. Every method is static and
 * keeps no shared state, and each full decode reads its source twice: once for bounds, once for
 * pixels.
 */
package app.image3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.net.URI;

import util2.ZemCrashlyticsLog;

import app.storage2.UriUtils;

public class BitmapDecoder {

    /**
     * The result is upright and sampled, not scaled to exactly width by height, so one side can
     * come out smaller than asked.
     */
    public static Bitmap decodeSampled(URI uri, int width, int height) {
        int orientation = readExifRotation(uri);
        BitmapFactory.Options options = readBounds(uri);
        // Bounds describe the stored, unrotated pixels while the request is for the upright image,
        // so a quarter turn swaps the request: 1080x1920 for a photo at 90 degrees is sampled
        // against 1920x1080.
        boolean isRotated90 = (orientation == 90 || orientation == 270);
        int reqWidth = isRotated90 ? height : width;
        int reqHeight = isRotated90 ? width : height;
        // Passing false keeps the sample size where one side first falls short: a 4000x3000 file
        // asked for 1000x800 decodes at 4, to 1000x750.
        BitmapFactory.Options decodeOptions = computeSampleOptions(
                options.outWidth,
                options.outHeight,
                reqWidth,
                reqHeight,
                false
        );
        Bitmap bitmap = BitmapFactory.decodeFile(UriUtils.getPath(uri), decodeOptions);
        // For orientation 0 the decoded bitmap itself is returned. Otherwise a rotated copy is
        // returned, and a quarter turn swaps its width and height.
        return rotateBitmap(bitmap, orientation);
    }

    /**
     * No Exif rotation is applied here. The final resize stretches to exactly width by height, so
     * the aspect ratio is lost when it differs from the source.
     */
    public static Bitmap decodeSampledBytes(byte[] data, int width, int height) {
        BitmapFactory.Options options = readBoundsBytes(data);
        BitmapFactory.Options decodeOptions = sampleOptionsFor(options, width, height);
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
        return scaleBitmapTo(bitmap, width, height);
    }

    /**
     * With inJustDecodeBounds set, BitmapFactory fills outWidth and outHeight without allocating
     * pixels and returns null, so only the options object carries the result.
     */
    public static BitmapFactory.Options readBounds(URI uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(uri).getAbsolutePath(), options);
        return options;
    }

    public static BitmapFactory.Options readBoundsBytes(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return options;
    }

    /**
     * Non-file URIs, a null path, a missing tag, any other tag value and any exception all give 0.
     * Exceptions are also logged.
     */
    public static int readExifRotation(URI uri) {
        if (!UriUtils.isFileUri(uri.toString()))
            return 0;
        String imagePath = UriUtils.getPath(uri);
        if (imagePath == null)
            return 0;
        int orientation = 0;
        try {
            File imageFile = new File(imagePath);
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int tag = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (tag) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
            }
        } catch (Exception e) {
            ZemCrashlyticsLog.logInfo("failed to check image orientaiton", e.toString());
        }
        return orientation;
    }

    // Reads the Exif orientation straight from JPEG bytes.
    public static int readExifRotationBytes(byte[] data) {
        if (data == null)
            return 0;
        // length carries the bytes left in the matched segment out of the marker loop. It is reset
        // to 0 after each skipped segment, so leaving without a match fails the length > 8 test
        // below.
        boolean littleEndian = false;
        int offset = 0;
        int length = 0;
        // Walk the JPEG markers until the APP1 "Exif" segment is found.
        while ((offset + 3) < data.length && (0xFF & data[offset++]) == 255) {
            int marker = (0xFF & data[offset]);
            // Another 0xFF is skipped without advancing, so the next pass consumes it as the lead
            // byte.
            if (marker == 255)
                continue;
            offset++;
            // Markers 216 and 1 have no length field, so only the marker byte is passed.
            if (marker == 216 || marker == 1)
                continue;
            // Stopping here leaves length at 0, so the method returns 0.
            if (marker == 217 || marker == 218)
                break;
            // The big-endian length counts its own two bytes but not the marker, so offset +
            // length lands on the next 0xFF.
            length = readIntBytes(data, offset, 2, false);
            if (length < 2 || (offset + length) > data.length)
                return 0;
            // On a match, offset skips the 8 bytes of length field and header so it points at the
            // TIFF header, and length becomes the bytes left in the segment.
            if (marker == 225 && length >= 8) {
                int value = readIntBytes(data, offset + 2, 4, false);
                int headerTag = readIntBytes(data, offset + 6, 2, false);
                if (value == 1165519206 && headerTag == 0) {
                    offset += 8;
                    length -= 8;
                    break;
                }
            }
            offset += length;
            length = 0;
        }
        if (length > 8) {
            int tiffOffset = offset;
            int exifEndian = readIntBytes(data, tiffOffset, 4, false);
            // The first four TIFF bytes pick the byte order: the first constant means
            // little-endian, the second big-endian, and anything else gives 0.
            if (exifEndian == 1229531648 || exifEndian == 1296891946) {
                littleEndian = exifEndian == 1229531648;
                // The stored IFD offset is relative to the TIFF header. Adding 2 steps past the
                // two-byte entry count, which is then read at offset - 2. A stored 8 gives 10, the
                // smallest accepted, and the upper bound keeps reads inside the segment.
                int firstIfdOffset = readIntBytes(data, tiffOffset + 4, 4, littleEndian) + 2;
                if (firstIfdOffset >= 10 && firstIfdOffset <= length) {
                    offset += firstIfdOffset;
                    length -= firstIfdOffset;
                    int entryCount = readIntBytes(data, offset - 2, 2, littleEndian);
                    // Scan the IFD entries for the orientation tag.
                    while (true) {
                        // Entries are 12 bytes each, with the tag at the start and a two-byte
                        // value read 8 bytes in. Only this first IFD is scanned.
                        if (entryCount <= 0 || length < 12)
                            return 0;
                        entryCount--;
                        int tag = readIntBytes(data, offset, 2, littleEndian);
                        if (tag == 274) {
                            int value = readIntBytes(data, offset + 8, 2, littleEndian);
                            int orientation = 0;
                            // Same mapping as readExifRotation, so any other value returns 0.
                            switch (value) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    orientation = 90;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    orientation = 180;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    orientation = 270;
                                    break;
                            }
                            return orientation;
                        } else {
                            offset += 12;
                            length -= 12;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * The doubling loop overshoots by one step, and halving takes it back: the largest power of
     * two keeping both sides at or above the request. A source already smaller yields 0, which
     * BitmapFactory treats like 1.
     */
    public static BitmapFactory.Options calculateSampleOptions(int srcWidth, int srcHeight, int reqWidth, int reqHeight) {
        return computeSampleOptions(srcWidth, srcHeight, reqWidth, reqHeight, true);
    }

    public static BitmapFactory.Options computeSampleOptions(int srcWidth, int srcHeight, int reqWidth, int reqHeight, boolean halve) {
        int inSampleSize = 1;
        // Stops at the first power of two where either side falls short: 4000x3000 against
        // 1000x800 tries 1, 2, 4 and ends at 4, giving 4, or 2 when halve is set.
        while ((srcWidth / inSampleSize) >= reqWidth && (srcHeight / inSampleSize) >= reqHeight) {
            inSampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = halve ? (inSampleSize / 2) : inSampleSize;
        return options;
    }

    public static BitmapFactory.Options sampleOptionsFor(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        return calculateSampleOptions(options.outWidth, options.outHeight, reqWidth, reqHeight);
    }

    /**
     * Assembles up to four bytes into an int, reading backwards from the last byte when
     * little-endian. Bytes 0x12 0x34 give 0x1234 big-endian and 0x3412 little-endian. A four-byte
     * value with its top bit set comes out negative.
     */
    private static int readIntBytes(byte[] data, int offset, int length, boolean littleEndian) {
        int value = 0;
        int index = littleEndian ? (offset + length - 1) : offset;
        int step = littleEndian ? -1 : 1;
        while (length-- > 0) {
            value <<= 8;
            value |= (0xFF & data[index]);
            index += step;
        }
        return value;
    }

    public static Bitmap scaleBitmapByFactor(Bitmap bitmap, double scale) {
        // The cast truncates, so a 101-pixel side at scale 0.5 becomes 50.
        int targetWidth = (int) (bitmap.getWidth() * scale);
        int targetHeight = (int) (bitmap.getHeight() * scale);
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
    }

    public static Bitmap scaleBitmapTo(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        if (degrees == 0)
            return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // With a rotation matrix, createBitmap sizes the result to the rotated bounds. The input
        // is not recycled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
