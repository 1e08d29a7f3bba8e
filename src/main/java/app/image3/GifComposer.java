package app.image3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.StaticLayout;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.drawing.Composable;
import app.drawing.ImageMeta;
import app.drawing.TextMeta;
import app.error.ApiException;
import app.error.ErrorCode;
import app.image2.ImageLoader;
import app.listener.ProgressListener;

/**
 * Draws the items in z order on a white picture and writes it as a looping GIF89a: a 6x6x6 colour
 * cube as the global palette and LZW-compressed image data. The first item is the canvas, whose
 * width is the set width and on which the others lie: the picture is the canvas scaled to the set
 * height, times the quality, and every item is scaled alike and turned by its rotation about its
 * centre.
 */
public class GifComposer {

    private int width;
    private int height;
    private double quality = 1.0;

    public static GifComposer create() {
        return new GifComposer();
    }

    public GifComposer setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public GifComposer setQuality(double quality) {
        this.quality = quality;
        return this;
    }

    /**
     * Reports one step for each drawn item and one for the encoding, as a rate up to 1.
     */
    public void compose(List<Composable> items, OutputStream out, ProgressListener listener) throws IOException {
        double scale = quality * height / items.get(0).height;
        int width = (int) Math.round(this.width * scale);
        int height = (int) Math.round(this.height * quality);
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        canvas.scale((float) scale, (float) scale);

        List<Composable> sorted = new ArrayList<>(items);
        Collections.sort(sorted, new Comparator<Composable>() {
            @Override
            public int compare(Composable a, Composable b) {
                return Integer.compare(a.z, b.z);
            }
        });
        int steps = sorted.size() + 1;
        for (int i = 0; i < sorted.size(); i++) {
            draw(canvas, sorted.get(i));
            listener.onProgress((i + 1) / (double) steps);
        }

        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        picture.recycle();
        writeGif(out, width, height, Collections.singletonList(pixels), 0);
        listener.onProgress(1.0);
        listener.onComplete(1.0);
    }

    private void draw(Canvas canvas, Composable item) {
        canvas.save();
        canvas.rotate(item.rotation, item.x + item.width / 2f, item.y + item.height / 2f);
        canvas.translate(item.x, item.y);
        if (item instanceof ImageMeta) {
            ImageMeta image = (ImageMeta) item;
            byte[] bytes = ImageLoader.loadBytes(image.uri);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                bitmap = BitmapDecoder.rotateBitmap(bitmap, image.orientationDegree);
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, item.width, item.height), new Paint(Paint.FILTER_BITMAP_FLAG));
            }
        } else if (item instanceof TextMeta) {
            TextMeta text = (TextMeta) item;
            if (text.textPaintMeta != null) {
                canvas.translate(text.padding, text.padding);
                new StaticLayout(text.text, text.textPaintMeta.toTextPaint(), Math.max(0, item.width - text.padding),
                        text.textAlignment, 1.0F, 0.0F, true).draw(canvas);
            }
        } else {
            throw new ApiException(ErrorCode.UNKNOWN_META_TYPE);
        }
        canvas.restore();
    }

    /**
     * Writes the frames (ARGB pixels, width x height each) as a GIF that loops forever, showing
     * each frame for delay hundredths of a second.
     */
    static void writeGif(OutputStream out, int width, int height, List<int[]> frames, int delay) throws IOException {
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(out, width);
        writeShort(out, height);
        // Global colour table of 256 entries (the 216 cube colours, then black), 8 bits a colour.
        out.write(0xF7);
        out.write(0);
        out.write(0);
        for (int i = 0; i < 256; i++) {
            int r = i < 216 ? i / 36 * 51 : 0;
            int g = i < 216 ? i / 6 % 6 * 51 : 0;
            int b = i < 216 ? i % 6 * 51 : 0;
            out.write(r);
            out.write(g);
            out.write(b);
        }
        // NETSCAPE2.0 application extension: loop count 0, forever.
        out.write(new byte[]{0x21, (byte) 0xFF, 11});
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        out.write(new byte[]{3, 1, 0, 0, 0});

        for (int[] frame : frames) {
            // Graphic control extension with the frame delay.
            out.write(new byte[]{0x21, (byte) 0xF9, 4, 0});
            writeShort(out, delay);
            out.write(new byte[]{0, 0});
            // Image descriptor covering the whole picture, no local colour table.
            out.write(0x2C);
            writeShort(out, 0);
            writeShort(out, 0);
            writeShort(out, width);
            writeShort(out, height);
            out.write(0);

            byte[] indexes = new byte[frame.length];
            for (int i = 0; i < frame.length; i++) {
                int c = frame[i];
                int r = (((c >> 16) & 0xFF) + 25) / 51;
                int g = (((c >> 8) & 0xFF) + 25) / 51;
                int b = ((c & 0xFF) + 25) / 51;
                indexes[i] = (byte) (r * 36 + g * 6 + b);
            }
            out.write(8);
            writeLzw(out, indexes);
        }
        out.write(0x3B);
        out.flush();
    }

    private static void writeShort(OutputStream out, int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    /**
     * LZW with 8-bit roots: codes grow from 9 to 12 bits, a clear code restarts the table when it
     * is full, and the bytes go out in sub-blocks of at most 255.
     */
    private static void writeLzw(OutputStream out, byte[] indexes) throws IOException {
        BlockWriter writer = new BlockWriter(out);
        int clear = 256;
        int end = 257;
        Map<Integer, Integer> table = new HashMap<>();
        int next = end + 1;
        int codeSize = 9;
        writer.write(clear, codeSize);
        if (indexes.length == 0) {
            writer.write(end, codeSize);
            writer.finish();
            return;
        }
        int prefix = indexes[0] & 0xFF;
        for (int i = 1; i < indexes.length; i++) {
            int k = indexes[i] & 0xFF;
            Integer code = table.get((prefix << 8) | k);
            if (code != null) {
                prefix = code;
                continue;
            }
            writer.write(prefix, codeSize);
            if (next < 4096) {
                table.put((prefix << 8) | k, next++);
                if (next > (1 << codeSize) && codeSize < 12)
                    codeSize++;
            } else {
                writer.write(clear, codeSize);
                table.clear();
                next = end + 1;
                codeSize = 9;
            }
            prefix = k;
        }
        writer.write(prefix, codeSize);
        // The decoder adds one more entry after the last code, which may widen the end code.
        if (next + 1 > (1 << codeSize) && codeSize < 12)
            codeSize++;
        writer.write(end, codeSize);
        writer.finish();
    }

    private static class BlockWriter {
        private final OutputStream out;
        private final byte[] block = new byte[255];
        private int length;
        private int bits;
        private int bitCount;

        BlockWriter(OutputStream out) {
            this.out = out;
        }

        void write(int code, int size) throws IOException {
            bits |= code << bitCount;
            bitCount += size;
            while (bitCount >= 8) {
                put(bits & 0xFF);
                bits >>>= 8;
                bitCount -= 8;
            }
        }

        private void put(int b) throws IOException {
            block[length++] = (byte) b;
            if (length == 255)
                flush();
        }

        private void flush() throws IOException {
            if (length > 0) {
                out.write(length);
                out.write(block, 0, length);
                length = 0;
            }
        }

        void finish() throws IOException {
            if (bitCount > 0)
                put(bits & 0xFF);
            flush();
            out.write(0);
        }
    }
}
