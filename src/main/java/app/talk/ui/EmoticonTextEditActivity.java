/*
 * Lets the user place up to fifteen characters of colored text over an emoticon picture and render
 * the result to a new image. onCreate stores the "resultPath" extra in a static field and loads
 * that picture into a MeiCanvasView. It then adds a StickerEditView text sticker whose EditText is
 * filtered, colored and wired to the action and focus listeners. Focus changes and the IME done
 * action swap between the color selector and the save and cancel buttons. Save renders the canvas
 * through AppContext; the string the callback passes to onError replaces the static resultPath,
 * and onTextInputReady lets a subclass take over.
 */
package app.talk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.camera.MeiCanvasView;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.DimenUtil;

import java.io.File;

import app.callback3.ValueCallback;
import app.camera.AppContext;
import app.error.ApiException;
import app.error.ErrorCode;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.ViewIds;
import app.sticker.StickerEditView;
import app.storage.ImageFileCache;
import app.storage2.StorageSpace;
import app.storage2.UriUtils;
import app.toast.UiHelper;
import util2.ActivityLifecycle;

/**
 * 이모티콘 텍스트 입력 화면
 */
public class EmoticonTextEditActivity extends CommonBaseActivity {

    /**
     * Static entry point that TextEditorActionListener uses to reach the private action handler.
     */
    public static boolean handleEditorAction(final EmoticonTextEditActivity activity, final EditText editText, final TextView textView, final int n, final KeyEvent keyEvent) {
        return activity.handleEditorActionDone(editText, textView, n, keyEvent);
    }

    /**
     * Static entry point that TextFocusChangeListener uses to reach the private focus handler.
     */
    public static void handleFocusChange(final EmoticonTextEditActivity activity, final EditText editText, final View view, final boolean b) {
        activity.handleTextFocusChanged(editText, view, b);
    }

    protected MeiCanvasView canvasView;
    protected LinearLayout colorSelectorLayout;
    protected LinearLayout colorSelector;
    protected LinearLayout bottomButtonLayout;
    protected Button saveButton;
    protected Button cancelButton;

    /**
     * Text sticker on the canvas; selectTextColor and the focus handler use its EditText and
     * activate.
     */
    protected StickerEditView textInput;
    /**
     * Applied as an InputFilter.LengthFilter, so input beyond fifteen characters is cut off.
     */
    protected final int maxTextLength = 15;

    /**
     * Static, so every instance of this class and its subclasses shares it. onCreate sets it, the
     * render callback replaces it and onDestroy clears it.
     */
    protected static String resultPath;

    protected void initViews() {
        canvasView = (MeiCanvasView) findViewById(ViewIds.mei_canvas);

        // resultPath must be set before this line. onCreate assigns it from the extra first; if
        // the extra is missing, the field keeps its previous static value.
        File file = new File(UriUtils.resolve(resultPath).getPath());
        // The picture is loaded into a 260dp by 260dp area.
        canvasView.loadImage(Uri.fromFile(file),
                DimenUtil.getPixelDimen(this, DimenRes.dp_260),
                DimenUtil.getPixelDimen(this, DimenRes.dp_260));

        colorSelectorLayout = (LinearLayout) findViewById(ViewIds.color_selector_layout);
        colorSelector = (LinearLayout) findViewById(ViewIds.color_selector);
        bottomButtonLayout = (LinearLayout) findViewById(ViewIds.bottom_button_layout);
        saveButton = (Button) findViewById(ViewIds.make_preview_text_edit_save_btn);
        cancelButton = (Button) findViewById(ViewIds.make_preview_text_edit_cancel_btn);

        saveButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        // Runs last because setupTextInput needs canvasView and colorSelector, which are assigned
        // above.
        setupTextInput();
    }

    /**
     * Hook called after the render callback has stored the new path; the base version does
     * nothing.
     */
    protected void onTextInputReady() {
        // do nothing
    }

    private void setupTextInput() {
        StickerEditView stickerEditView = new StickerEditView(this, LayoutRes.tk_custom_emoticon_text_view, DimenUtil.getPixelDimen(this, DimenRes.dp_25), DimenUtil.getPixelDimen(this, DimenRes.dp_260));
        textInput = stickerEditView;
        final EditText editText = stickerEditView.getEditText();
        final InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(maxTextLength);
        editText.setFilters(filters);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener(new TextEditorActionListener(this, editText));
        // Applies the first color swatch. This needs textInput already assigned, since
        // selectTextColor colors its EditText.
        selectTextColor(colorSelector.getChildAt(0));
        editText.setOnFocusChangeListener(new TextFocusChangeListener(this, editText));
        canvasView.addSticker(textInput);
    }

    protected void addTitleBar(CommonTitleBar titleBar) {
        LinearLayout titleLayout = (LinearLayout) findViewById(ViewIds.text_edit_title_layout);
        titleLayout.addView(titleBar);
    }

    private final OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            int id = v.getId();
            if (id == ViewIds.make_preview_text_edit_save_btn) {
                EmoticonTextEditActivity.this.onSaveClicked();
            } else if (id == ViewIds.make_preview_text_edit_cancel_btn) {
                EmoticonTextEditActivity.this.cancelEdit();
            }
        }
    };

    public void onSaveClicked() {
        // When hasEnoughSpace returns true, a short toast is shown and nothing is rendered; only a
        // false result reaches generateTextImage.
        if (StorageSpace.hasEnoughSpace()) {
            UiHelper.showShortToast(this, "저장공간이 가득찬 상태에서 이미지를 생성할 수 없습니다.");
            return;
        }

        generateTextImage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_com_emoticon_make_text_edit);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("resultPath")) {
                resultPath = intent.getStringExtra("resultPath");
            }
        }

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared static path means a later instance started without the extra finds
        // null rather than this instance's picture.
        resultPath = null;
    }

    public void selectTextColor(View v) {
        String contentDesc = (String) v.getContentDescription();
        // Drops the first two characters of the swatch's content description and parses the rest
        // as hex. For "0xFF8800", substring(2) gives "FF8800", which parses to 0xFF8800. Eight hex
        // digits above 7FFFFFFF overflow int, and a description shorter than two characters or not
        // hex also throws.
        int color = Integer.parseInt(contentDesc.substring(2), 16);

        // Clears the background of every swatch and then marks only the tapped one, so exactly one
        // swatch looks selected.
        for (int i = 0; i < colorSelector.getChildCount(); i++) {
            colorSelector.getChildAt(i).setBackgroundResource(0);
        }
        v.setBackgroundResource(DrawableRes.bg_make_template_emoticon_text_color_selected);

        // The color is forced fully opaque before it is applied.
        textInput.getEditText().setTextColor(toOpaqueColor(color));
    }

    /**
     * Renders the canvas to a 480-size image at make_text_temp.png. The loading dialog stays up
     * until the ErrorCode callback, the ApiException path or a subclass's onTextInputReady dismisses it.
     */
    private void generateTextImage() {
        showLoadingDialog();
        try {
            AppContext.createSettings()
                .setCanvasView(canvasView)
                .setListener(new ValueCallback() {
                    @Override
                    public void onResponse(ErrorCode error) {
                        // onResponse is handled as a failure: the dialog is dismissed, the error
                        // code is shown with a failure message, and the screen closes.
                        dismissLoadingDialog();
                        UiHelper.showShortToast(EmoticonTextEditActivity.this, error + "\n이미지 합성을 실패하였습니다.");
                        EmoticonTextEditActivity.this.finish();
                    }

                    @Override
                    public void onRate(double v) {
                        // Re-shows the loading dialog on each onRate call.
                        EmoticonTextEditActivity.this.showLoadingDialog();
                    }

                    @Override
                    public void onError(String resultPath) {
                        // The new path is stored before onTextInputReady is called, so the hook
                        // sees it.
                        EmoticonTextEditActivity.resultPath = resultPath;
                        EmoticonTextEditActivity.this.onTextInputReady();
                    }
                })
                .setOutputSize(480)
                .setOutputPath(ImageFileCache.getEmoticonCameraPath("make_text_temp.png"))
                .start();

        } catch (ApiException e) {
            e.printStackTrace();
            dismissLoadingDialog();
            UiHelper.showShortToast(this, "이미지 합성을 실패하였습니다.");
        }
    }

    /**
     * Keeps the red, green and blue parts and sets alpha to 255; for example, 0x00112233 becomes
     * 0xFF112233.
     */
    public static int toOpaqueColor(int color) {
        return Color.argb(255, Color.red(color), Color.green(color), Color.blue(color));
    }

    private boolean handleEditorActionDone(EditText editText, TextView textView, int actionId, KeyEvent event) {
        boolean isHandled = false;

        // Only the IME done action is handled: it hides the color selector, shows the save and
        // cancel buttons and closes the keyboard. Returning true consumes it, while other actions
        // return false and get default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            colorSelectorLayout.setVisibility(View.GONE);
            bottomButtonLayout.setVisibility(View.VISIBLE);
            hideSoftKeyboard(editText);
            isHandled = true;
        }
        return isHandled;
    }

    private void handleTextFocusChanged(EditText editText, View view, boolean hasFocus) {
        // Gaining focus shows the color selector in place of the buttons and activates the
        // sticker. Losing focus restores the buttons and hides the keyboard, the same state the
        // done action leaves.
        if (hasFocus) {
            bottomButtonLayout.setVisibility(View.GONE);
            colorSelectorLayout.setVisibility(View.VISIBLE);
            textInput.activate();
        } else {
            colorSelectorLayout.setVisibility(View.GONE);
            bottomButtonLayout.setVisibility(View.VISIBLE);
            hideSoftKeyboard(editText);
        }
    }

    public void cancelEdit() {
        // Cancel hands mContext to ActivityLifecycle.onActivityDestroyed rather than calling
        // finish here.
        ActivityLifecycle.getInstance().onActivityDestroyed((Activity) mContext);
    }

}
