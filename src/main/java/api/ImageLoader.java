/*
 * Singleton wrapper over Glide that loads images into views, from either a string passed as is or
 * an id turned into a server download URL. The simple methods hand one request straight to Glide
 * with placeholders, error images, a 0.1 thumbnail and optional transforms. The callback methods
 * fetch a Bitmap, or a File for emoticons, and report through KidzResponseCallback. The private
 * ImageTarget callback then draws the result or a placeholder onto one view, or picks a landscape,
 * portrait or square view by the bitmap's shape. Requests built on the stored application context
 * follow the application's lifecycle, not an activity's.
 */
package api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.util.BitmapUtils;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.callback.KidzApi;
import app.callback.KidzResponseCallback;
import app.res.DrawableRes;
import app.toast.UiHelper;
import com.bumptech.glide.load.engine.GlideException;
import util2.ZemCrashlyticsLog;
import util2.ZemLog;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader {

    public Map<String, Object> requestCache;

    private static ImageLoader instance;

    /**
     * Holding the application context rather than the caller's means the singleton keeps no
     * activity alive; it serves the Glide requests and resource lookups below.
     */
    private final CommonApplication appContext;

    private ImageLoader(Context context) {
        // The cast throws ClassCastException unless the app's Application is a CommonApplication.
        appContext = (CommonApplication) context.getApplicationContext();
        requestCache = new HashMap<>();
    }

    /**
     * Builds base URL + "/download?idx=" + id, e.g. id 42 gives <base>/download?idx=42. A null or
     * blank id is logged to Crashlytics and to the local log, and gives an empty string.
     */
    public static String getDownloadUrl(String imageId) {
        if (StringUtil.isNullOrBlank(imageId)) {
            ZemCrashlyticsLog.logInfo("NET", "getDownloadUrl, imageId is NULL");
            ZemLog.error("NET", "imageId=NULL");
            return "";
        }

        return KidzApi.apiService.getBaseUrl()
                + "/download?idx="
                + imageId;
    }

    /**
     * Creates the instance on the first call only; synchronized so that two threads calling at
     * once still build just one. Later calls ignore their context argument.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }

        return instance;
    }

    /**
     * Passes imageId to Glide as given, not through getDownloadUrl, with the default as
     * placeholder, a thumbnail at 10% size and a blur transform. A null view does nothing; a blank
     * id sets the default resource with no request.
     */
    public void loadImage(String imageId, ImageView imageView, int defaultResId) {
        if (imageView == null) {
            return;
        }

        if (StringUtil.isNullOrBlank(imageId)) {
            imageView.setImageResource(defaultResId);
            return;
        }

        Glide.with(appContext).load(imageId).placeholder(defaultResId)
                .thumbnail(0.1F)
                .transform(new BlurTransformation())
                .into(imageView);
    }

    /**
     * Converts the id to a download URL and ties the request to the activity's lifecycle through
     * Glide.with(activity). The default resource serves as both placeholder and error image.
     */
    public void loadImageForActivity(Activity activity, String imageId, ImageView imageView, int defaultResId) {
        if (imageView == null) {
            return;
        }

        if (StringUtil.isNullOrBlank(imageId)) {
            imageView.setImageResource(defaultResId);
            return;
        }

        Glide.with(activity).load(getDownloadUrl(imageId)).placeholder(defaultResId)
                .error(defaultResId)
                .thumbnail(0.1F)
                .into(imageView);
    }

    /**
     * Id form of loadImageWithFallback: the id is first turned into a download URL, so a blank id
     * is logged by getDownloadUrl before the fallback method checks it.
     */
    public void loadImageWithManager(RequestManager glideSafeToRequestManager, String imageId, ImageView imageView, int defaultResId) {
        loadImageWithFallback(glideSafeToRequestManager, getDownloadUrl(imageId), imageView, defaultResId);
    }

    /**
     * Loads the string as given, with no placeholder or error image. A blank string or a null view
     * does nothing at all, leaving whatever the view already shows.
     */
    public void loadImageNoPlaceholder(RequestManager glideSafeToRequestManager, String imageId, ImageView imageView) {
        if (StringUtil.isNullOrBlank(imageId) || imageView == null) {
            return;
        }

        glideSafeToRequestManager.load(imageId).thumbnail(0.1F).into(imageView);
    }

    /**
     * Loads the string as given, with the default as both placeholder and error image. A blank
     * string sets the default straight away and starts no request.
     */
    public void loadImageWithFallback(RequestManager glideSafeToRequestManager, String imageId, ImageView imageView, int defaultResId) {
        if (imageView == null) {
            return;
        }

        if (StringUtil.isNullOrBlank(imageId)) {
            imageView.setImageResource(defaultResId);
            return;
        }

        RequestBuilder<?> glideRequest = glideSafeToRequestManager.load(imageId)
                .placeholder(defaultResId)
                .error(defaultResId)
                .thumbnail(0.1F);
        glideRequest.into(imageView);
    }

    /**
     * The dimension resource is turned into pixels by DimenUtil and used as the corner radius with
     * zero margin. A blank id isn't checked here and goes to Glide unchanged.
     */
    public void loadRoundedImage(RequestManager glideSafeToRequestManager, String imageId, ImageView imageView, int defaultResId, int cornerRadiusDpId) {
        if (imageView == null) {
            return;
        }

        int pxPerDp = DimenUtil.getPixelDimen(appContext, cornerRadiusDpId);
        RoundedCornersTransformation rounded = new RoundedCornersTransformation(pxPerDp, 0);

        // MultiTransformation applies its steps in order, so the rounded corners are cut on the
        // already center-cropped image and land on the visible edges.
        MultiTransformation mix = new MultiTransformation<>(new CenterCrop(), rounded);

        RequestBuilder<?> glideRequest = glideSafeToRequestManager.load(imageId)
                .placeholder(defaultResId)
                .thumbnail(0.1F)
                .transform(mix);
        glideRequest.into(imageView);
    }

    /**
     * Fetches a Bitmap and passes it to listener.onKidzResponse, or calls
     * onKidzError("onLoadFailed", null) when loading fails. A blank id throws
     * NullPointerException; the view loaders below catch it to show their placeholder.
     */
    public void loadBitmapWithCallback(final String imageId, final KidzResponseCallback listener) {
        if (StringUtil.isNullOrBlank(imageId)) {
            throw new NullPointerException("Image ID is null.");
        }

        String url = imageId;
        if (!url.startsWith("https://")) {
            url = KidzApi.apiService.getBaseUrl()
                    + "/download?idx="
                    + imageId;
        }
        // A SimpleTarget built without a size asks Glide for the image at its original size.
        Glide.with(appContext).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                listener.onKidzError("onLoadFailed", null);
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                listener.onKidzResponse(resource);
            }
        });
    }

    /**
     * Same as loadBitmapWithCallback, but the string is loaded exactly as given, with no URL
     * rewriting; a blank string still throws NullPointerException.
     */
    public void loadBitmapDirect(final String imageUrl, final KidzResponseCallback listener) {
        if (StringUtil.isNullOrBlank(imageUrl)) {
            throw new NullPointerException("Image ID is null.");
        }

        Glide.with(appContext).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                listener.onKidzError("onLoadFailed", null);
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                listener.onKidzResponse(resource);
            }
        });
    }

    /**
     * Downloads the raw file from <base>/emoticon/download?idx=<id> into Glide's disk cache and
     * reports the File, not a Bitmap. The id isn't checked, so a null id becomes the text "null"
     * in the URL.
     */
    public void loadEmoticon(final String imageId, final KidzResponseCallback listener) {

        String url = KidzApi.apiService.getBaseUrl()
                + "/emoticon/download?idx="
                + imageId;

        Glide.with(appContext).downloadOnly().load(url).listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {

                // Both a "(Not Found)" message and a "(404, status code: 404)" message give the
                // error code "(Not Found)"; every other failure, including one with an empty
                // message, gives "onLoadFailed".
                if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("(Not Found)"))
                    listener.onKidzError("(Not Found)", null);
                else if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("(404, status code: 404)"))
                    listener.onKidzError("(Not Found)", null);
                else {
                    listener.onKidzError("onLoadFailed", null);
                }
                // Returning false tells Glide the listener didn't fully handle the failure, so the
                // target's own failure handling still runs.
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                listener.onKidzResponse(resource);
                // False lets Glide still hand the file to the target below; the report to the
                // listener has already happened here.
                return false;
            }
        }).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, Transition<? super File> transition) {
            }
        });
    }

    /**
     * Like loadBitmapDirect, but a blank id returns silently without calling the listener at all.
     */
    public void loadBitmapSafe(String imageId, final KidzResponseCallback listener) {
        if (StringUtil.isNullOrBlank(imageId)) {
            return;
        }

        Glide.with(appContext).asBitmap().load(imageId).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                listener.onKidzError("onLoadFailed", null);
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                listener.onKidzResponse(resource);
            }
        });
    }


    /**
     * Builds a three-view ImageTarget and fetches through loadBitmapWithCallback. For a blank id,
     * the NullPointerException is caught and the placeholder's bitmap is delivered at once, so a
     * non-null placeholder must be a BitmapDrawable or the cast throws ClassCastException.
     */
    public void loadThreeViewImage(final View landscapeView, final View portraitView, final View squareView,
                                   String imageId, Drawable placeholderImage, boolean transition, boolean animate) {
        ImageTarget imageLoadListener = new ImageTarget(appContext, imageId, landscapeView, portraitView, squareView, placeholderImage, transition);
        imageLoadListener.setAnimate(animate);
        try {
            loadBitmapWithCallback(imageId, imageLoadListener);
        } catch (NullPointerException e) {
            e.printStackTrace();
            if (placeholderImage != null) {
                imageLoadListener.onKidzResponse(((BitmapDrawable) placeholderImage).getBitmap());
            }
        }
    }

    /**
     * Picks the placeholder from the views' current visibility: landscape if visible, else
     * portrait if visible, else square; then loads without animation. The landscape and portrait
     * views are read here, so neither may be null.
     */
    public void loadDefaultThreeViewImage(final View landscapeView, final View portraitView, final View squareView,
                                          String imageId, boolean transition) {
        Drawable dummyImage;

        if (landscapeView.getVisibility() == View.VISIBLE) {
            dummyImage = ContextCompat.getDrawable(appContext, DrawableRes.pc_img_tk_image_dis_h);
        } else if (portraitView.getVisibility() == View.VISIBLE) {
            dummyImage = ContextCompat.getDrawable(appContext, DrawableRes.pc_img_tk_image_dis_v);
        } else {
            dummyImage = ContextCompat.getDrawable(appContext, DrawableRes.pc_img_tk_image_dis_s);
        }

        loadThreeViewImage(landscapeView, portraitView, squareView, imageId, dummyImage, transition, false);
    }

    /**
     * Resolves the drawable resource into a placeholder and loads into one view without animation
     * and without circular cropping.
     */
    public void loadSingleViewImage(final View view, String imageId, int placeholder, boolean transition) {
        Drawable placeholderImage = ContextCompat.getDrawable(appContext, placeholder);
        loadViewImage(view, imageId, placeholderImage, transition, false);
    }

    /**
     * Single-view counterpart of loadThreeViewImage, with the same fallback to the placeholder's
     * bitmap when the id is blank.
     */
    public void loadViewImage(final View imageView, String imageId, Drawable placeholderImage, boolean transition, boolean animate) {
        ImageTarget imageLoadListener = new ImageTarget(appContext, imageId, imageView, placeholderImage, transition);
        imageLoadListener.setAnimate(animate);
        try {
            loadBitmapWithCallback(imageId, imageLoadListener);
        } catch (NullPointerException e) {
            e.printStackTrace();
            if (placeholderImage != null) {
                imageLoadListener.onKidzResponse(((BitmapDrawable) placeholderImage).getBitmap());
            }
        }
    }

    /**
     * Like loadViewImage, but the string is fetched as given through loadBitmapDirect.
     */
    public void loadViewBitmapDirect(final View imageView, String url, Drawable placeholderImage, boolean useAnimation, boolean animate) {
        ImageTarget imageLoadListener = new ImageTarget(appContext, url, imageView, placeholderImage, useAnimation);
        imageLoadListener.setAnimate(animate);
        try {
            loadBitmapDirect(url, imageLoadListener);
        } catch (NullPointerException e) {
            e.printStackTrace();
            if (placeholderImage != null) {
                imageLoadListener.onKidzResponse(((BitmapDrawable) placeholderImage).getBitmap());
            }
        }
    }

    /**
     * No blank check and no placeholder; only the error resource is set, and the request follows
     * the activity's lifecycle.
     */
    public void loadActivityImage(Activity activity, String imageId, ImageView imageView, int emptyImageResId) {
        Glide.with(activity)
                .load(imageId)
                .error(emptyImageResId)
                .into(imageView);
    }

    /**
     * Uses the application context and turns off Glide's crossfade or other animation; no error
     * image is set.
     */
    public void loadPlainImage(ImageView imageView, String url) {
        Glide.with(appContext)
                .load(url)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Uses the caller's context, so an activity context ties the request to that activity, and
     * shows the error resource when loading fails.
     */
    public void loadContextImage(Context context, ImageView imageView, String url, int errorImageResId) {
        Glide.with(context)
                .load(url)
                .dontAnimate()
                .error(errorImageResId)
                .into(imageView);
    }

    /**
     * Same request as loadContextImage, preceded by a Crashlytics info entry.
     */
    public void loadTrackedImage(Context context, ImageView imageView, String url, int errorImageResId) {
        ZemCrashlyticsLog.logInfo("TNetworkImageLoader", "setImage");
        Glide
                .with(context)
                .load(url)
                .error(errorImageResId)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * No placeholder and no circular cropping; everything else follows loadViewWithPlaceholder.
     */
    public void loadViewSimple(View imageView, String uri) {
        loadViewWithPlaceholder(imageView, uri, null, false);
    }

    /**
     * Always uses transition mode, since the last constructor argument is true, and never sets
     * animate, so it stays false. When circular is true, the loaded bitmap is rounded with
     * BitmapUtils.roundBitmap before it is shown.
     */
    public void loadViewWithPlaceholder(View imageView, String uri, Drawable emptyImage, boolean circular) {
        ImageTarget imageLoadListener = new ImageTarget(appContext, uri, imageView, emptyImage, circular, true);
        try {
            loadBitmapWithCallback(uri, imageLoadListener);
        } catch (NullPointerException e) {
            e.printStackTrace();
            if (emptyImage != null) {
                imageLoadListener.onKidzResponse(((BitmapDrawable) emptyImage).getBitmap());
            }
        }
    }

    /**
     * Turns a load result into a view update. A target either has one view set, or has view null
     * with all three orientation views set, which applyResult treats as split mode.
     */
    private class ImageTarget extends KidzResponseCallback<Object> {
        private View view;
        private Context context;
        private Drawable placeholder;
        private String imageId;
        private boolean transition;
        private View landscapeView = null;
        private View portraitView = null;
        private View squareView = null;

        private boolean circular = false;
        private boolean animate = false;

        // true when the image goes into one of the landscape/portrait/square views
        private boolean split = false;

        /**
         * Single-view target; circular stays false.
         */
        private ImageTarget(Context context, String imageId, View view, Drawable placeholder, boolean transition) {
            this.view = view;
            this.context = context;
            this.placeholder = placeholder;
            this.imageId = imageId;
            this.transition = transition;
        }

        /**
         * Single-view target that may round the bitmap; circular comes before transition in the
         * parameter list.
         */
        private ImageTarget(Context context, String imageId, View view, Drawable placeholder, boolean circular, boolean transition) {
            this.view = view;
            this.context = context;
            this.placeholder = placeholder;
            this.imageId = imageId;
            this.circular = circular;
            this.transition = transition;
        }

        /**
         * Three-view target; view stays null, which switches applyResult into split mode.
         */
        private ImageTarget(Context context, String imageId, View landscapeView, View portraitView, View squareView, Drawable placeholder, boolean transition) {
            this.context = context;
            this.imageId = imageId;
            this.landscapeView = landscapeView;
            this.portraitView = portraitView;
            this.squareView = squareView;
            this.placeholder = placeholder;
            this.transition = transition;
        }

        public void setAnimate(boolean animate) {
            this.animate = animate;
        }

        /**
         * Every error, whatever its code, is handled like a missing image, so the placeholder is
         * shown.
         */
        @Override
        public void onKidzError(String errorCode, Object object) {
            ZemCrashlyticsLog.logDebug("TNetworkImageLoader", "errorType = [" + errorCode + "]");
            applyResult(null);
        }

        /**
         * Only a Bitmap is displayed; a null response or any other type, such as a File, falls
         * through to the placeholder path.
         */
        @Override
        public void onKidzResponse(Object response) {
            if (response == null) {
                ZemCrashlyticsLog.logDebug("TNetworkImageLoader", "mImageID = [" + imageId + "], response is null");
            } else {
                if (response instanceof Bitmap) {
                    Bitmap bitmap = (Bitmap) response;
                    ZemCrashlyticsLog.logDebug("TNetworkImageLoader", "mImageID = [" + imageId + "], bitmap width = ["
                                                            + bitmap.getWidth() + "], height = [" + bitmap.getHeight() + "]");
                    applyResult(bitmap);
                    return;
                }
                ZemCrashlyticsLog.logDebug("TNetworkImageLoader", "mImageID = [" + imageId + "], response is not Bitmap");
            }

            applyResult(null);
        }

        /**
         * With a bitmap: round it when circular, place it by shape in split mode, otherwise show
         * it through setBitmapToViewDim in transition mode or as the view's background. Without
         * one: show the placeholder the same way, or, with no placeholder in transition mode,
         * clear the view.
         */
        private void applyResult(Bitmap bitmap) {
            // Nothing to draw on, so the result is dropped.
            if (view == null && landscapeView == null && portraitView == null && squareView == null) {
                return;
            }

            if (view == null && landscapeView != null && portraitView != null && squareView != null) {
                // Set on each result and never cleared; single-view targets keep it false because
                // their view is non-null.
                split = true;
            }

            if (bitmap != null) {
                if (circular) {
                    Bitmap circularBitmap = BitmapUtils.roundBitmap(bitmap);
                    if (transition) {
                        UiHelper.setBitmapToViewDim(view, circularBitmap, animate);
                    } else {
                        UiHelper.applyBackground(view, new BitmapDrawable(context.getResources(), circularBitmap));
                    }
                } else {
                    if (split) {
                        applyBitmap(bitmap, false);
                    } else if (transition) {
                        UiHelper.setBitmapToViewDim(view, bitmap, animate);
                    } else {
                        UiHelper.applyBackground(view, new BitmapDrawable(context.getResources(), bitmap));
                    }
                }
            } else {
                if (placeholder != null) {
                    if (split) {
                        // Split and transition paths cast the placeholder to BitmapDrawable, so
                        // any other drawable type throws ClassCastException here.
                        applyBitmap(((BitmapDrawable) placeholder).getBitmap(), true);
                    } else if (transition) {
                        UiHelper.setBitmapToViewDim(view, ((BitmapDrawable) placeholder).getBitmap(), animate);
                    } else {
                        // Background mode applies the drawable itself, so any Drawable type works
                        // on this path.
                        UiHelper.applyBackground(view, placeholder);
                    }
                } else if (transition && view != null) {
                    // Color 0 makes the background transparent; an ImageView also loses its bitmap
                    // so a previous image doesn't stay on screen.
                    view.setBackgroundColor(0);

                    if (view instanceof ImageView) {
                        ((ImageView) view).setImageBitmap(null);
                    }
                }
            }
        }

        /**
         * For a placeholder, the picture goes to the first visible view, checked landscape,
         * portrait, then square, and visibility isn't changed; this path reads the placeholder
         * field, not the bitmap argument. For a real bitmap, its shape picks the view and the
         * other two are hidden.
         */
        private void applyBitmap(Bitmap bitmap, boolean isPlaceholder) {
            if (isPlaceholder) {
                if (transition) {
                    if (landscapeView.getVisibility() == View.VISIBLE) {
                        UiHelper.setBitmapToViewDim(landscapeView, ((BitmapDrawable) placeholder).getBitmap(), animate);
                    } else if (portraitView.getVisibility() == View.VISIBLE) {
                        UiHelper.setBitmapToViewDim(portraitView, ((BitmapDrawable) placeholder).getBitmap(), animate);
                    } else {
                        UiHelper.setBitmapToViewDim(squareView, ((BitmapDrawable) placeholder).getBitmap(), animate);
                    }
                } else {
                    if (landscapeView.getVisibility() == View.VISIBLE) {
                        UiHelper.applyBackground(landscapeView, placeholder);
                    } else if (portraitView.getVisibility() == View.VISIBLE) {
                        UiHelper.applyBackground(portraitView, placeholder);
                    } else {
                        UiHelper.applyBackground(squareView, placeholder);
                    }
                }

                return;
            }

            // adjustBitmap may return null; the original bitmap is used in that case.
            Bitmap fixedImage = BitmapUtils.adjustBitmap(context, bitmap);
            if (fixedImage == null) {
                fixedImage = bitmap;
            }

            // Taller than wide, e.g. 600x800, goes to portraitView; wider than tall, e.g. 800x600,
            // to landscapeView; equal sides, e.g. 500x500, to squareView.
            if (fixedImage.getHeight() > fixedImage.getWidth()) {
                if (transition) {
                    // Transition mode also runs the image through normalizeBitmap; background mode
                    // uses fixedImage unchanged.
                    UiHelper.setBitmapToViewDim(portraitView, BitmapUtils.normalizeBitmap(fixedImage), animate);
                } else {
                    UiHelper.applyBackground(portraitView, new BitmapDrawable(context.getResources(), fixedImage));
                }

                landscapeView.setVisibility(View.GONE);
                squareView.setVisibility(View.GONE);
                portraitView.setVisibility(View.VISIBLE);
            } else if (fixedImage.getHeight() < fixedImage.getWidth()) {
                if (transition) {
                    UiHelper.setBitmapToViewDim(landscapeView, BitmapUtils.normalizeBitmap(fixedImage), animate);
                } else {
                    UiHelper.applyBackground(landscapeView, new BitmapDrawable(context.getResources(), fixedImage));
                }

                landscapeView.setVisibility(View.VISIBLE);
                portraitView.setVisibility(View.GONE);
                squareView.setVisibility(View.GONE);
            } else {
                if (transition) {
                    UiHelper.setBitmapToViewDim(squareView, BitmapUtils.normalizeBitmap(fixedImage), animate);
                } else {
                    UiHelper.applyBackground(squareView, new BitmapDrawable(context.getResources(), fixedImage));
                }

                landscapeView.setVisibility(View.GONE);
                portraitView.setVisibility(View.GONE);
                squareView.setVisibility(View.VISIBLE);
            }
        }
    }
}
