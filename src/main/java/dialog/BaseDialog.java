package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.View;
import android.view.Window;

import com.skt.tjuniorparents.R;

/**
 * A popup laid out from one layout: setupLayout shows it at the given size on a clear window;
 * subclasses fill in its content in setupContent, which it calls once the layout is set.
 */
public abstract class BaseDialog extends Dialog {

    public enum Size {
        NORMAL,
        FULL
    }

    /** The view that setupLayout laid out: the whole popup. */
    protected View dialogLayout;
    /** The popup's content panel inside it (the view with id layout_dialog_content), or null. */
    protected View contentLayout;

    public BaseDialog(Context context) {
        super(context);
    }

    protected abstract void setupContent();

    protected void setupLayout(int layoutResId, Size size) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
        dialogLayout = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        contentLayout = findViewById(R.id.layout_dialog_content);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    size == Size.FULL ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setupContent();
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
