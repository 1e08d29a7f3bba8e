/*
 * Loads an image from a Uri, scales it to a target width while keeping its aspect ratio, and keeps
 * it in a frame object that both draws it and builds a Composable describing it. Remote Uris are
 * decoded bounded by the screen size and local ones through the ContentResolver, while resource
 * ids are turned into android.resource Uris and loaded the same way. The frame field stays null
 * until setImageURI, setImageResource or setScaledImage succeeds, and createComposable,
 * getComposable and getDuration read it directly, so one of those setters must succeed first.
 * onDraw hands drawing to the frame and schedules redraws only when the frame is not a
 * StaticFrame.
 */
package com.skt.lib_commonmodule.ui.camera;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatImageView;

import app.camera.AppContext;
import app.drawing.Composable;
import app.drawing.ImageMeta;
import app.image3.BitmapDecoder;
import app.storage2.UriUtils;

import java.io.InputStream;
import java.net.URI;

import org.apache.commons.io.IOUtils;

public class MeiImageView extends AppCompatImageView {

    /**
     * Replaced on each successful load; a failed load leaves the previous frame in place.
     */
    private Frame frame;
    /**
     * Screen size in pixels, used as the decode bound for remote images and as the target width in
     * setImageURI.
     */
    private DisplayMetrics displayMetrics;

    public MeiImageView(Context context) {
        super(context);
        init();
    }

    public MeiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Remote URIs are decoded through BitmapDecoder, bounded by the screen size. Local ones are
     * read through the ContentResolver at full size. Returns null if opening or decoding throws,
     * and the stream is closed either way.
     */
    private Bitmap loadBitmap(Uri uri) {
        Bitmap src;
        if (!UriUtils.isLocal(uri.toString())) {
            src = BitmapDecoder.decodeSampled(UriUtils.toUri(uri.toString()), displayMetrics.widthPixels, displayMetrics.heightPixels);
        } else {
            InputStream is = null;
            try {
                is = getContext().getContentResolver().openInputStream(uri);
                src = BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                IOUtils.closeQuietly(is);
            }
        }
        return src;
    }

    private void init() {
        // Drawing of this view goes through a software layer instead of hardware acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        displayMetrics = getContext().getResources().getDisplayMetrics();
    }

    public Composable createComposable(int mute, int angle, int gapFrame, float beat) {
        return frame.createComposable(mute, angle, gapFrame, beat);
    }

    public Composable getComposable() {
        return createComposable(0,0,0,0);
    }


    public int getDuration() {
        return frame.getDuration();
    }

    public void setScaledImage(Uri uri, int width, int height) {
        Bitmap bitmap = loadBitmap(uri);
        if (bitmap == null)
            return;

        // Height follows the decoded bitmap's aspect ratio and is truncated: a 2000x1500 bitmap
        // with width 1080 gives a ratio of 0.75 and a height of 810.
        double ratio = (double) bitmap.getHeight() / bitmap.getWidth();
        int h = (int) (width * ratio);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, h, true);
        frame = new StaticFrame(uri, scaled);
        // The scaled bitmap is also what StaticFrame draws, through the ImageView's own drawing.
        setImageBitmap(scaled);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame != null) {
            frame.draw(canvas);
        }

        // A null frame is not a StaticFrame, so an empty view also keeps rescheduling itself.
        if (frame instanceof StaticFrame) {
            //정지화면일때는 invalidate 할필요 없음 ..
            return;
        }

        // Any other kind of frame is redrawn every 40 ms, about 25 times a second.
        postInvalidateDelayed(40);
    }

    @Override
    public void setImageResource(int resId) {
        // Resource names come from the application-wide context, and the resulting Uri is then
        // loaded and scaled like any other.
        Context context = AppContext.getContext();
        Uri imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + context.getResources().getResourcePackageName(resId)
                + '/' + context.getResources().getResourceTypeName(resId)
                + '/' + context.getResources().getResourceEntryName(resId));
        setImageURI(imageUri);
    }

    @Override
    public void setImageURI(Uri uri) {
        Bitmap bitmap = loadBitmap(uri);
        if (bitmap == null)
            return;

        double ratio = (double) bitmap.getHeight() / bitmap.getWidth();
        // The target width is the full screen width: a 1000x500 image on a 1080-pixel-wide screen
        // becomes 1080x540.
        int w = displayMetrics.widthPixels;
        int h = (int) (w * ratio);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        frame = new StaticFrame(uri, scaled);
        setImageBitmap(scaled);
    }

    class StaticFrame extends BaseFrame {
        StaticFrame(Uri uri, Bitmap bitmap) {
            super(uri, bitmap);
        }

        @Override
        public int getDuration() {
            // A still image reports no duration.
            return 0;
        }

        @SuppressLint("WrongCall")
        @Override
        public void draw(Canvas canvas) {
            // Calls the ImageView drawing directly; calling this view's onDraw instead would loop
            // back into this method.
            MeiImageView.super.onDraw(canvas);
        }
    }

    /**
     * The view delegates drawing, duration and Composable creation to whichever frame it currently
     * holds.
     */
    interface Frame {
        Composable createComposable(int mute, int angle, int gapFrame, float beat);
        void draw(Canvas canvas);
        int getDuration();
    }

    abstract class BaseFrame implements Frame {

        protected Uri uri;
        protected Bitmap bitmap;

        BaseFrame(Uri uri, Bitmap bitmap) {
            this.uri = uri;
            this.bitmap = bitmap;
        }

        @Override
        public Composable createComposable(int mute, int angle, int gapFrame, float beat) {
            // URI.create throws IllegalArgumentException if the Uri string is not valid URI
            // syntax.
            URI imageUri = URI.create(uri.toString());
            int w = 0, h = 0;
            // After setImageURI or setScaledImage the stored bitmap is the scaled one, so these
            // are the scaled dimensions, not the source's.
            if (bitmap != null) {
                w = bitmap.getWidth();
                h = bitmap.getHeight();
            } else {
                // Without a stored bitmap the image is decoded again; if that fails, w and h stay
                // 0.
                Bitmap bitmap = decodeUri(MeiImageView.this, Uri.parse(imageUri.toString()));
                if (bitmap != null) {
                    w = bitmap.getWidth();
                    h = bitmap.getHeight();
                }
            }

            int orientation = BitmapDecoder.readExifRotation(imageUri);

            return new ImageMeta(imageUri, w, h, mute, angle, gapFrame, beat, orientation);
        }
    }

    /**
     * Static route to the private loader of the given view.
     */
    static Bitmap decodeUri(MeiImageView view, Uri uri) {
        return view.loadBitmap(uri);
    }
}
