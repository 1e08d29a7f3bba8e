/*
 * Shows a captured emoticon picture from a file path and lets the user add text to it or save it.
 * The path arrives in the "resultPath" extra, is displayed by setupViews, can be replaced when the
 * text screen returns, and is what the save button uploads. Subclasses supply the retake and
 * text-edit actions and the title bar. Save shows a loading dialog that the upload callbacks
 * remove.
 */
package app.talk.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;

import java.io.File;

import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.emoticon.CustomEmoticonParams;
import app.emoticon.EmoticonDetail;
import app.res.LayoutRes;
import app.res.ViewIds;

/**
 * 이모티콘 미리보기 화면
 */
public abstract class EmoticonPreviewActivity extends CommonBaseActivity {

    /**
     * Gives same-package code read access to the private path, which is the path currently shown
     * and may already have been replaced by onActivityResult.
     */
    static String getResultPath(final EmoticonPreviewActivity activity) {
        return activity.resultPath;
    }

    /**
     * Path of the image file on screen; it stays null until onCreate reads the extra.
     */
    private String resultPath;

    /**
     * Subclass hook run by rePhoto just before this activity finishes.
     */
    protected abstract void onRetake();
    /**
     * Subclass hook that receives the current path when the text button is tapped.
     */
    protected abstract void onTextEdit(String path);

    protected void setupViews() {
        ImageView image = (ImageView) findViewById(ViewIds.make_preview_image);
        Button saveBtn = (Button) findViewById(ViewIds.make_preview_save_btn);
        Button textBtn = (Button) findViewById(ViewIds.make_preview_text_edit_start_btn);

        saveBtn.setOnClickListener(clickListener);
        textBtn.setOnClickListener(clickListener);

        // new File throws NullPointerException when resultPath is null, so the "resultPath" extra
        // must be present before setupViews runs.
        image.setImageURI(Uri.fromFile(new File(resultPath)));
    }

    protected void addTitleBar(CommonTitleBar titleBar) {
        LinearLayout titleLayout = (LinearLayout) findViewById(ViewIds.preview_title_layout);
        titleLayout.addView(titleBar);
    }

    private final OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            int id = v.getId();
            if (id == ViewIds.make_preview_save_btn) {
                // The dialog is shown before the upload starts, and both callbacks in saveEmoticon
                // dismiss it.
                EmoticonPreviewActivity.this.showLoadingDialog();
                EmoticonPreviewActivity.this.saveEmoticon();

            } else if (id == ViewIds.make_preview_text_edit_start_btn) {
                EmoticonPreviewActivity.this.onTextEdit(resultPath);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_com_emoticon_make_preview);

        Intent intent = getIntent();
        if (intent != null) {

            if (intent.hasExtra("resultPath")) {
                resultPath = intent.getStringExtra("resultPath");
            }
        }

        // Runs after resultPath is read, because setupViews builds the image URI from it.
        setupViews();
    }

    /** The text screen hands back the picture with its text: it is shown, and save uploads it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any OK result carrying the extra replaces the path.
        if (resultCode == RESULT_OK && data != null && data.hasExtra("resultPath")) {
            resultPath = data.getStringExtra("resultPath");
            ((ImageView) findViewById(ViewIds.make_preview_image)).setImageURI(Uri.fromFile(new File(resultPath)));
        }
    }

    /**
     * Uploads the picture as the parent's own talk emoticon of the template it was made from (the
     * "type" and "templateIdx" extras), then closes; a failure only takes the loading dialog away.
     */
    private void saveEmoticon() {
        CustomEmoticonParams params = new CustomEmoticonParams(getIntent().getStringExtra("type"), getIntent().getStringExtra("templateIdx"), resultPath);
        new KidzApi(this).addCustomEmoticon(params, new KidzResponseCallback<EmoticonDetail>() {
            @Override
            public void onKidzError(String code, Object obj) {
                dismissLoadingDialog();
            }

            @Override
            public void onKidzResponse(EmoticonDetail response) {
                dismissLoadingDialog();
                // finish runs only on success; on error the preview stays open and save can be
                // tapped again.
                finish();
            }
        });
    }

    public void rePhoto(View v) {
        // onRetake runs before finish, while this activity is still running.
        onRetake();
        finish();
    }
}
