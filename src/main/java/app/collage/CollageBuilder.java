/*
 * Collects the pieces of a collage and hands them, as one list of Composable elements, to a
 * CompositeTask along with the listener, output path, output size and scale. Setters only store
 * values, and nothing is checked until start(). If a canvas view is set, its composables are used
 * as they are and the builder's background and stickers are ignored. Otherwise the background goes
 * first, followed by the elements buildElements() makes from each sticker's current view geometry.
 * Sizes and positions are read from the views at the moment start() runs, so they must already be
 * laid out by then.
 */
package app.collage;

import android.net.Uri;
import android.text.Layout;
import android.view.View;
import android.widget.EditText;

import app.drawing.Composable;
import app.drawing.ImageMeta;
import app.drawing.TextMeta;
import app.drawing.TextPaintMeta;
import app.callback3.ValueCallback;
import app.error.ApiException;
import app.error.ErrorCode;
import app.image3.CompositeTask;
import app.sticker.StickerBase;
import app.sticker.StickerEditView;
import app.sticker.StickerImageHolder;

import com.skt.lib_commonmodule.ui.camera.MeiCanvasView;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Fluent builder for a collage render. Setters return this, and start() hands the gathered
 * elements to a CompositeTask.
 */
public class CollageBuilder {
    /**
     * Handed to CompositeTask unchanged. No setter here alters it, so it stays 1.0.
     */
    private double                  scale      = 1.0;
    /**
     * Starts empty, so a builder without setStickers renders only the background.
     */
    private List<StickerBase>       stickers   = new ArrayList<>();
    /**
     * Zero means unset, and start() replaces it with 640.
     */
    private int                     outputSize;
    private ImageMeta               background;
    private String                  outputPath;
    private ValueCallback           listener;
    private MeiCanvasView           canvasView;


    /**
     * Turns each sticker into a TextMeta or an ImageMeta, reading size, position, z-index and
     * rotation straight from the sticker's on-screen view.
     */
    private List<Composable> buildElements() {
        List<Composable> elements = new ArrayList<>();
        for (StickerBase sticker : stickers) {
            // Any exception for one sticker is swallowed and only that sticker is left out.
            // Examples are a sticker of neither type failing the cast, or a Uri string that
            // java.net.URI rejects.
            try {
                if (sticker instanceof StickerEditView) {
                    StickerEditView stickerEditView = (StickerEditView) sticker;
                    EditText editText = stickerEditView.getEditText();
                    // The content width excludes horizontal padding: a 300px-wide field with 20px
                    // of padding on each side gives 260.
                    int width = editText.getWidth() - (editText.getPaddingLeft() + editText.getPaddingRight());
                    // The height covers only the lines in use: 3 lines at a line height of 40 give
                    // 120.
                    int height = editText.getLineHeight() * editText.getLineCount();
                    int x = editText.getLeft() + editText.getPaddingLeft();
                    // Centres the text block vertically in the field. Top 100, measured height
                    // 200, block 120 and top padding 10 give 100 + 40 + 10 = 150, and the integer
                    // division drops odd remainders.
                    int y = editText.getTop() + ((editText.getMeasuredHeight() - height) / 2) + editText.getPaddingTop();

                    elements.add(new TextMeta(
                            editText.getText().toString(),
                            width,
                            height,
                            x,
                            y,
                            new TextPaintMeta(editText.getPaint(), null),
                            Layout.Alignment.ALIGN_CENTER,
                            0,
                            stickerEditView.getZIndex(),
                            editText.getRotation()
                    ));

                } else {
                    // Every sticker that is not a StickerEditView is cast to StickerImageHolder.
                    StickerImageHolder stickerImageHolder = (StickerImageHolder) sticker;
                    Uri uri = stickerImageHolder.getUri();
                    View stickerImageView = stickerImageHolder.getStickerImageView();

                    // Image stickers use their view's full width, height and left/top offset, with
                    // no padding adjustment.
                    elements.add(new ImageMeta(
                            new URI(uri.toString()),
                            stickerImageView.getWidth(),
                            stickerImageView.getHeight(),
                            stickerImageView.getLeft(),
                            stickerImageView.getTop(),
                            stickerImageHolder.getZIndex(),
                            stickerImageView.getRotation()
                    ));
                }
            } catch (Exception ex) {
            }
        }

        return elements;
    }

    /**
     * A missing listener throws at once, because every other outcome is reported through it. A
     * missing background with no canvas view is reported to the listener, and no task is created.
     */
    public void start() {
        List<Composable> results = new ArrayList<>();
        if (listener == null) {
            throw new ApiException(ErrorCode.NEED_EVENT_LISTENER);
        }
        if (canvasView != null) {
            // The canvas view wins: the background and stickers set on this builder are not used.
            results.addAll(canvasView.getComposables());
        } else {
            if(background == null) {
                listener.onResponse(ErrorCode.FAILED_TO_LOAD_BACKGROUND);
                return;
            }
            results.add(background);
            results.addAll(buildElements());
        }
        if(outputSize == 0) {
            outputSize = 640;
        }
        CompositeTask collageTask = new CompositeTask(results, listener, outputPath, outputSize, scale);
        // Each call to start() creates and executes a new task.
        collageTask.execute();
    }

    public CollageBuilder setListener(ValueCallback listener) {
        this.listener = listener;
        return this;
    }

    public CollageBuilder setCanvasView(MeiCanvasView canvasView) {
        this.canvasView = canvasView;
        return this;
    }

    public CollageBuilder setBackground(ImageMeta background) {
        this.background = background;
        return this;
    }

    public CollageBuilder setStickers(List<StickerBase> stickers) {
        // Keeps the caller's list itself, not a copy, so changes made to it before start() are
        // picked up.
        this.stickers = stickers;
        return this;
    }

    public CollageBuilder setOutputSize(int outputSize) {
        this.outputSize = outputSize;
        return this;
    }

    public CollageBuilder setOutputPath (String outputPath) {

        this.outputPath = outputPath;

        return this;
    }
}
