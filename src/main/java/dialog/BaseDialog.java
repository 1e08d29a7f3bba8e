package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A popup laid out from one layout: setupLayout shows it at the given size on a clear window;
 * subclasses fill in its content in setupContent.
 */
public abstract class BaseDialog extends Dialog {

    public enum Size {
        NORMAL,
        FULL
    }

    public BaseDialog(Context context) {
        super(context);
    }

    protected abstract void setupContent();

    protected void setupLayout(int layoutResId, Size size) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    size == Size.FULL ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * As setupLayout(layoutResId, size), with the dim behind the popup set to dimAmount (0 to 1).
     */
    protected void setupLayout(int layoutResId, Size size, float dimAmount) {
        setupLayout(layoutResId, size);
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(dimAmount);
        }
    }
}
