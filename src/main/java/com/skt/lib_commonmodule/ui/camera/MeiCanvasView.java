/*
 * Stacks a background image view and sticker views in one RelativeLayout and turns them into
 * Composable items for image composition. The background MeiImageView is added in the constructor,
 * before any sticker. Stickers added later get increasing z-indices from zIndexCounter and start
 * at the background's position. getComposables lists the background first, then each StickerBase
 * child. Text stickers become TextMeta built from their EditText geometry, image stickers go
 * through createComposable, and all coordinates are relative to the background.
 */
package com.skt.lib_commonmodule.ui.camera;

import android.content.Context;
import android.net.Uri;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import app.drawing.Composable;
import app.drawing.TextMeta;
import app.drawing.TextPaintMeta;

import app.sticker.StickerBase;
import app.sticker.StickerEditView;
import app.sticker.StickerImageHolder;

public class MeiCanvasView extends RelativeLayout {
    /**
     * 0.0 means no fixed ratio, and updateImageLayout then leaves the height as WRAP_CONTENT.
     */
    private double aspectRatio = 0.0;
    private MeiImageView imageView;

    /**
     * Starts at 0 and grows by one per added sticker, so later stickers get higher z-indices; it
     * is never reset.
     */
    private int zIndexCounter;

    public MeiCanvasView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initImageView();
    }

    /**
     * Maps a view's x into the background's space by subtracting the background's x, both
     * truncated to int first: 150.7 and 20.2 give 150 - 20 = 130.
     */
    private int relativeX(View view) {
        return (int) view.getX() - (int) imageView.getX();
    }

    private int relativeY(View view) {
        return (int) view.getY() - (int) imageView.getY();
    }

    private void initImageView() {
        imageView = new MeiImageView(getContext());
        imageView.setFocusable(true);
        imageView.setClickable(true);
        imageView.setFocusableInTouchMode(true);
        addView(imageView);
    }

    /**
     * Stretches the image to full width. With a nonzero aspectRatio the height is width times
     * ratio, for example 1080 px × 0.75 = 810 px. The image is centred vertically, and FIT_XY
     * fills those bounds.
     */
    private void updateImageLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = aspectRatio == 0.0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (getWidth() * aspectRatio);

        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        imageView.setLayoutParams(params);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * Collects direct StickerBase children in child order; nested views are not searched.
     */
    private List<StickerBase> getAllStickers() {
        List<StickerBase> results = new ArrayList<>();
    
        int count = getChildCount();
    
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
    
            if (child instanceof StickerBase) {
                results.add((StickerBase) child);
            }
        }
    
        return results;
    }

    /**
     * Places the sticker at the background's current top-left corner, then gives it focus.
     */
    public void addSticker(StickerBase sticker) {
        addStickerAt(sticker, (int) imageView.getX(), (int) imageView.getY());
        sticker.requestFocus();
    }

    /**
     * The z-index is taken before the view is added, so each sticker keeps the order in which it
     * was added.
     */
    public void addStickerAt(StickerBase sticker, int x, int y) {
        sticker.setZIndex(zIndexCounter++);
        sticker.setPosition(x, y);

        addView(sticker);
    }

    /**
     * Scales the image within the given pixel limits through setScaledImage, then refreshes the
     * layout.
     */
    public void loadImage(Uri uri, int maxWidthPixel, int maxHeightPixel) {
        imageView.setScaledImage(uri, maxWidthPixel, maxHeightPixel);

        updateImageLayout();
    }

    public ArrayList<Composable> getComposables() {
        ArrayList<Composable> composables = new ArrayList<>();

        final List<StickerBase> stickers = getAllStickers();

        composables.add(imageView.getComposable());

        // A failure on one sticker is printed and that sticker is left out, so the list still
        // holds the background and the other stickers. A StickerBase that is neither
        // StickerEditView nor StickerImageHolder fails the cast and is dropped the same way.
        for (final StickerBase base : stickers) {
            try {
                if (base instanceof StickerEditView) {
                    StickerEditView textSticker = (StickerEditView) base;
                    EditText editText = textSticker.getEditText();

                    // Worked example: an EditText 400 wide with 20 padding on each side gives
                    // width 360. Line height 50 over 2 lines gives height 100. With measured
                    // height 160 and top padding 10, y = relativeY + (160 - 100) / 2 + 10 =
                    // relativeY + 40, which centres the text block vertically.
                    int width = editText.getWidth() - (editText.getPaddingLeft() + editText.getPaddingRight());
                    int height = editText.getLineHeight() * editText.getLineCount();
                    int x = relativeX(editText) + editText.getPaddingLeft();
                    int y = relativeY(editText) + (editText.getMeasuredHeight() - height) / 2  + editText.getPaddingTop() ;
                    TextMeta textMeta = new TextMeta(
                            editText.getText().toString(),
                            width,
                            height, x, y,
                            new TextPaintMeta(editText.getPaint(), null),
                            Layout.Alignment.ALIGN_CENTER,
                            0,
                            textSticker.getZIndex(),
                            editText.getRotation());
                    composables.add(textMeta);

                } else {
                    StickerImageHolder imageSticker = (StickerImageHolder) base;
                    // This local shadows the field, but relativeX and relativeY still subtract the
                    // background field's position, so the sticker coordinates stay relative to the
                    // background.
                    MeiImageView imageView = imageSticker.getStickerImageView();

                    Composable composable = imageView.createComposable(
                            relativeX(imageView), relativeY(imageView), imageSticker.getZIndex(), imageView.getRotation());
                    composables.add(composable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return composables;
    }

    /**
     * Sets the captured photo as the background and recomputes the layout; CameraActivity calls it
     * from the capture save callback.
     */
    public void setBackgroundImageURI(Uri uri) {
        imageView.setImageURI(uri);

        updateImageLayout();

    }
}
