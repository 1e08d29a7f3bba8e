/*
 * Static UI helpers for toasts that share one Toast, so a new one cancels the previous one, and
 * for loading bitmaps and animated images into ImageViews. They also fit list heights, read
 * display sizes, write aspect-ratio text and toggle tooltips. A tooltip's open state lives in the
 * anchor view's tag. toggleTooltipNow stores the PopupWindow there and a second toggle dismisses
 * it. TooltipDismissListener then calls releaseView to clear the tag and the selection and to
 * block clicks briefly. Toasts requested from other threads reach the main looper through
 * ShowToastRunnable.
 */
package app.toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.lib_commonmodule.util.DeviceUtils;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.StringUtil;

import drawable.LoadingDrawable;
import imageloader.ImageRequest;

import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ViewIds;

public class UiHelper {
    /**
     * Shared by every caller; showLongToastOnMainThread moves work onto the main looper for
     * callers on other threads.
     */
    private static Toast toast = null;

    public static final void showLongToastRes(Context context, int resId)
    {
        CharSequence text = context.getResources().getText(resId);
        showToastAt(context, text.toString(), Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public static final void showShortToast(Context context, String message) {
        showToastAt(context, message, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public static final void showShortToastRes(Context context ,int resId)
    {
        CharSequence text = context.getResources().getText(resId);
        showToastAt(context, text.toString(), Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * A null context returns at once and leaves any current toast in place. Otherwise the previous
     * toast is cancelled first, so rapid calls show only the latest message.
     */
    public static final void showToastAt(Context context, String message, int duration, int gravity, int xOffset, int yOffset)
    {
        if(context == null) return;

        if(toast != null){
            toast.cancel();
            toast = null;
        }

        toast = Toast.makeText(context, message, duration);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    public static final void showShortToastAt(Context context, String message, int xOffset, int yOffset) {
        showToastAt(context, message, Toast.LENGTH_SHORT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, xOffset, yOffset);
    }

    public static final void showLongToast(Context context, String message) {
        showToastAt(context, message, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Can be called from a background thread: the toast is created later on the main looper by
     * ShowToastRunnable, which ends in showLongToastNow.
     */
    public static final void showLongToastOnMainThread(Context context, String msg) {
        new Handler(Looper.getMainLooper()).post(new ShowToastRunnable(context, msg));
    }

    public static void runLongToast(Context context, String msg) {
        showLongToastNow(context, msg);
    }

    private static void showLongToastNow(Context context, String msg) {
        showToastAt(context, msg, Toast.LENGTH_LONG, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public static ImageView loadImageView(Context context, String uri, ImageView imageView) {
        Drawable drawable = new LoadingDrawable(new ImageRequest(context, uri));
        imageView.setImageDrawable(drawable);

        return imageView;
    }

    public static void applyBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void setBitmapToView(View view, Bitmap bitmap) {
        setBitmapToViewDim(view, bitmap, false);
    }

    /**
     * Targets that are not ImageViews are ignored. With dim set, the bitmap is wrapped in a
     * drawable whose filter multiplies each pixel by a mid-grey, which darkens it; otherwise the
     * bitmap is set directly.
     */
    public static void setBitmapToViewDim(View view, Bitmap bitmap, boolean dim) {
        if (!(view instanceof ImageView)) {
            return;
        }

        ImageView imageView = (ImageView) view;

        if (dim) {
            Drawable drawable = new BitmapDrawable(bitmap);
            drawable.setColorFilter(Color.parseColor("#aaaaaa"), PorterDuff.Mode.MULTIPLY);
            imageView.setImageDrawable(drawable);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    public static void makeClickable(View view) {
        applyClickable(view);
    }

    /**
     * Runs when a tooltip closes. The view becomes unclickable at once and clickable again 150 ms
     * later through a posted ClearClickableRunnable, so a touch in that window does not reach its
     * click listener. Selection is cleared only if the tooltip had set it. The tag is cleared so
     * the next toggle creates a new popup.
     */
    private static void resetViewState(View view, boolean selected) {
        view.setClickable(false);

        new Handler(Looper.getMainLooper())
                .postDelayed(new ClearClickableRunnable(view), 150L);

        if (selected) {
            view.setSelected(false);
        }

        view.setTag(null);
    }

    public static void releaseView(View view, boolean selected) {
        resetViewState(view, selected);
    }

    private static void applyClickable(View view) {
        view.setClickable(true);
    }

    private static void showPopupContent(PopupWindow popupWindow)
    {
        popupWindow.getContentView().setVisibility(View.VISIBLE);
    }

    public static void showPopupContentDeferred(PopupWindow popupWindow) {
        showPopupContent(popupWindow);
    }

    /**
     * Sizes the list to show every row without scrolling. Each row is built without a recycled
     * view, measured no wider than the list with an unspecified height (spec 0), and the heights
     * are summed. Dividers are counted only between rows: three 100 px rows with a 2 px divider
     * give 300 + 2 * 2 = 304 px, and an empty adapter gives 0. The list's current width is used,
     * so the list should already be laid out.
     */
    public static void fitListViewHeight(ListView listView) {
        Adapter adapter = listView.getAdapter();

        if (adapter == null) {
            return;
        }

        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                listView.getWidth(), View.MeasureSpec.AT_MOST
        );

        int totalHeight = 0;

        for (int i = 0; i < adapter.getCount(); i++) {
            View itemView = adapter.getView(i, null, listView);
            itemView.measure(widthSpec, 0);
            totalHeight += itemView.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));

        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public static void toggleTooltip(boolean selected, Activity activity, View view, String tooltipTitle, String tooltipTxt, View anchorView) {
        toggleTooltipNow(selected, activity, view, tooltipTitle, tooltipTxt, anchorView);
    }

    /**
     * If the anchor's tag holds a popup, this call closes it and the dismiss listener resets the
     * anchor. Otherwise the anchor is optionally marked selected, and a new popup is positioned
     * against view, which may differ from anchorView, and stored in the tag.
     */
    private static void toggleTooltipNow(boolean selected, Activity activity, View view, String tooltipTitle, String tooltipTxt, View anchorView) {
        PopupWindow popupWindow = (PopupWindow) anchorView.getTag();

        if (popupWindow != null) {
            popupWindow.dismiss();
            anchorView.setTag(null);
        } else {
            if (selected) {
                anchorView.setSelected(true);
            }

            popupWindow = createTooltipPopup(activity, view, tooltipTitle, tooltipTxt);
            popupWindow.setOnDismissListener(new TooltipDismissListener(anchorView, selected));
            anchorView.setTag(popupWindow);
        }
    }

    public static void attachTooltipOnClick(Activity activity, View targetView, String tooltipTitle, String tooltipTxt, boolean useSelectedState) {
        targetView.setOnClickListener(new TooltipClickListener(useSelectedState, activity, targetView, tooltipTitle, tooltipTxt));
    }

    private static PopupWindow createTooltipPopup(Activity activity, View view, String tooltipTitle, String tooltipTxt) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getRealSize(outSize);

        int screenHeight = outSize.y;
        int yOffset = DimenUtil.getPixelDimen(activity, DimenRes.dp_3);

        view.getLeft();

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // Anchors in the upper half of the screen get the tooltip below them, others above.
        boolean showAboveAnchor = !(location[1] < screenHeight / 2);

        View tooltipLayout = !showAboveAnchor
                ? activity.getLayoutInflater().inflate(LayoutRes.layout_tooltip_popup, null)
                : activity.getLayoutInflater().inflate(LayoutRes.layout_tooltip_popup_bottom, null);

        TextView tvTooltipTitle = (TextView) tooltipLayout.findViewById(ViewIds.tvTooleTipTitle);
        TextView tvToolTipDesc = (TextView) tooltipLayout.findViewById(ViewIds.tvToolTipDesc);
        ImageView ivTooltipLeft = (ImageView) tooltipLayout.findViewById(ViewIds.ivTooltipLeft);

        // The popup is full width with wrap-content height, and its content stays invisible until
        // the posted DismissPopupRunnable shows it. Animation style 0 turns off show and hide
        // animations, and the transparent background is paired with outside touches being enabled.
        PopupWindow popupWindow = new PopupWindow(-1, -2);
        popupWindow.setContentView(tooltipLayout);
        popupWindow.getContentView().setVisibility(View.INVISIBLE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(0);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        ViewGroup.LayoutParams layoutParams = ivTooltipLeft.getLayoutParams();

        if (!showAboveAnchor) {
            popupWindow.showAsDropDown(view, 0, yOffset);
        } else {
            popupWindow.showAtLocation(view, 0, 0, location[1]);
            // Once measured, move the popup up so it ends just above the anchor.
            popupWindow.getContentView().getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            popupWindow.getContentView().getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this);

                            // The listener removes itself first so the move happens once: with an
                            // anchor top of 1500 px, content height 300 px and yOffset 9 px, the
                            // popup lands at y = 1500 - 300 - 9 = 1191.
                            popupWindow.update(
                                    0,
                                    location[1] - popupWindow.getContentView().getHeight() - yOffset,
                                    popupWindow.getContentView().getWidth(),
                                    popupWindow.getContentView().getHeight()
                            );
                        }
                    });
        }

        // A null or empty title collapses the title view to zero height.
        if (tooltipTitle == null || tooltipTitle.length() == 0) {
            tvTooltipTitle.setHeight(0);
        } else {
            tvTooltipTitle.setText(tooltipTitle);
        }

        tvToolTipDesc.setText(tooltipTxt);

        int horizontalPadding = DimenUtil.getPixelDimen(activity, DimenRes.dp_20);
        tooltipLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        // With the dp_20 left padding, this width puts the image's right edge at the anchor's
        // screen x when the popup starts at the left edge of the screen. For example, anchor x =
        // 300 px and dp_20 = 60 px give a width of 240 px, and 60 + 240 = 300.
        layoutParams.width = location[0] - DimenUtil.getPixelDimen(activity, DimenRes.dp_20);
        ivTooltipLeft.setLayoutParams(layoutParams);

        // The content becomes visible on a later pass of the main looper, after the show calls
        // above have been made.
        new Handler(Looper.getMainLooper()).post(new DismissPopupRunnable(popupWindow));
        return popupWindow;
    }

    /**
     * True only when the default display's id is 4 and the reported manufacturer matches the
     * compared string, ignoring case.
     */
    public static boolean isLgeQuirkDisplay(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getDisplayId() == 4
                && "LGE".equalsIgnoreCase(DeviceUtils.getManufacturer());
    }

    /**
     * Floors rather than rounds: 1.777 becomes floor(177.7) / 100 = 1.77.
     */
    public static Double roundTwoDecimals(float value) {
        return Math.floor(value * 100.0f) / 100.0d;
    }

    /**
     * Puts the larger side over the smaller as N:1 or 1:N. 1920 x 1080 gives 1.777…, floored to
     * 1.77, so "1.77:1", and 1080 x 1920 gives "1:1.77". Because the number is a Double, a whole
     * ratio keeps its decimal: 200 x 100 gives "2.0:1".
     */
    public static String ratioText(int width, int height) {
        if (width == height) {
            return "1:1";
        }

        if (width > height) {
            return roundTwoDecimals(((float) width) / height) + ":1";
        }

        return "1:" + roundTwoDecimals(((float) height) / width);
    }

    public static int getDisplayHeight(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getHeight();
    }

    public static int getDisplayWidth(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    public static int getDisplayWidthFromContext(Context context) {
        // "window" is the value of Context.WINDOW_SERVICE.
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        return windowManager.getDefaultDisplay().getWidth();
    }

    /**
     * A blank path sets the fallback only when it is a positive resource id. Otherwise the asset
     * is decoded as an AnimatedImageDrawable and started. A non-animated image fails the cast, and
     * the same source is then decoded again as a plain Drawable. Any other exception prints its
     * stack trace and applies the same fallback rule. Returns the ImageView passed in.
     */
    public static ImageView loadAssetImage(Context context, ImageView imageView, String assetPath, int fallbackResId) {
        try {
            if (StringUtil.isNullOrBlank(assetPath)) {
                if (fallbackResId > 0) {
                    imageView.setImageResource(fallbackResId);
                }

                return imageView;
            }

            ImageDecoder.Source source = ImageDecoder.createSource(context.getResources().getAssets(), assetPath);

            try {
                AnimatedImageDrawable animatedImageDrawable =
                        (AnimatedImageDrawable) ImageDecoder.decodeDrawable(source);

                imageView.setImageDrawable(animatedImageDrawable);
                animatedImageDrawable.start();
            } catch (ClassCastException e) {
                Drawable drawable = ImageDecoder.decodeDrawable(source);
                imageView.setImageDrawable(drawable);
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (fallbackResId > 0) {
                imageView.setImageResource(fallbackResId);
            }
        }

        return imageView;
    }

    /**
     * Same flow as loadAssetImage, but for a resource id: ids of 0 or below count as absent.
     */
    public static ImageView loadResourceImage(Context context, ImageView imageView, int resId, int fallbackResId) {
        try {
            if (resId <= 0) {
                if (fallbackResId > 0) {
                    imageView.setImageResource(fallbackResId);
                }

                return imageView;
            }

            ImageDecoder.Source source = ImageDecoder.createSource(context.getResources(), resId);

            try {
                AnimatedImageDrawable animatedImageDrawable =
                        (AnimatedImageDrawable) ImageDecoder.decodeDrawable(source);

                imageView.setImageDrawable(animatedImageDrawable);
                animatedImageDrawable.start();
            } catch (ClassCastException e) {
                Drawable drawable = ImageDecoder.decodeDrawable(source);
                imageView.setImageDrawable(drawable);
            }
        } catch (Exception e) {
            e.printStackTrace();

            if (fallbackResId > 0) {
                imageView.setImageResource(fallbackResId);
            }
        }

        return imageView;
    }
}
