/*
 * Shows the templates of one emoticon type in a five-column grid, with a large preview of the
 * selected one. onCreate looks up the template for the "type" extra in EmoticonManager. setupViews
 * then selects the first image, fills the grid and loads its preview. Each grid click moves the
 * selection and refreshes imageUrl, maskImageUrl, templateIdx and the preview. These protected
 * fields are what a subclass sees when the next button calls onNextClick.
 */
package app.talk.ui;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonManager;

import java.io.IOException;

import api.ImageLoader;
import app.conversation.EmoticonTemplateAdapter;
import app.emoticon.EmoticonTemplate;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import app.storage.ImageFileCache;
import app.toast.UiHelper;

/**
 * 이모티콘 템플릿 선택 화면
 */
public abstract class EmoticonTemplateActivity extends CommonBaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Grid column count applied in setupViews.
     */
    private final int columnCount = 5;

    /**
     * Template found for the "type" extra; it stays null if the intent lacks that extra.
     */
    private EmoticonTemplate templateData;
    /**
     * Image URL of the current selection; with maskImageUrl and templateIdx it is kept for
     * subclasses.
     */
    protected String imageUrl;
    protected String maskImageUrl;
    protected String templateIdx;

    private ImageView templateImage;
    private EmoticonTemplateAdapter templateAdapter;

    protected abstract void onNextClick();

    protected void setupViews() {
        templateImage = (ImageView) findViewById(ViewIds.emoticon_make_template_image);
        GridView templateList = (GridView) findViewById(ViewIds.emoticon_make_template_list);
        Button nextBtn = (Button) findViewById(ViewIds.emoticon_make_next_btn);

        // An empty StateListDrawable draws no press highlight, which leaves the selection display
        // to the adapter's selectItem.
        templateList.setSelector(new StateListDrawable());
        templateList.setNumColumns(columnCount);
        templateList.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        templateList.setOnItemClickListener(this);

        // Index 0 is the default choice, so imageUrl, maskImageUrl and templateIdx are valid before
        // any item is clicked.
        imageUrl = templateData.mImageIdxList.get(0).mImageUrl;
        maskImageUrl = templateData.mImageIdxList.get(0).mMaskImageUrl;
        templateIdx = templateData.mImageIdxList.get(0).mIdx;

        templateAdapter = new EmoticonTemplateAdapter(this, this.templateData.mImageIdxList, this.templateData.mType);
        // Marks position 0 as selected, to match the fields set above.
        templateAdapter.selectItem(0);
        templateList.setAdapter(templateAdapter);

        // Any exception while loading the preview, including from findEmoticonPath, shows a
        // load-failure toast instead of ending the activity.
        try {
            ImageLoader.getInstance(this).loadActivityImage(this,
                    ImageFileCache.findEmoticonPath(this.templateData.mType,
                            templateAdapter.getItem(0).mImageUrl), templateImage,
                    DrawableRes.pc_ic_tk_emo_fail);
        } catch (Exception e) {
            UiHelper.showLongToastRes(mContext, StringRes.talk_img_load_fail);
            e.printStackTrace();
        }

        nextBtn.setOnClickListener(clickListener);
    }

    protected void addTitleBar(CommonTitleBar titleBar) {
        LinearLayout titleLayout = (LinearLayout) findViewById(ViewIds.emoticon_make_title_layout);
        titleLayout.addView(titleBar);
    }

    private final OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            int id = v.getId();
            if (id == ViewIds.emoticon_make_next_btn) {
                // The subclass decides what next does, using the fields set by the latest
                // selection.
                onNextClick();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_com_emoticon_make);

        // Without the "type" extra, templateData stays null and setupViews fails with
        // NullPointerException. setupViews also needs at least one image entry, since get(0) on an
        // empty list throws IndexOutOfBoundsException.
        if (getIntent() != null && getIntent().hasExtra("type")) {
            String type = getIntent().getStringExtra("type");
            // the template of that type in the catalog the talk loaded
            templateData = EmoticonManager.getInstance(this).findTemplate(type);
        }

        setupViews();
    }

    /**
     * Keeps the adapter selection, both URLs, the idx and the preview image in step for the
     * clicked position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        templateAdapter.selectItem(position);
        imageUrl = templateAdapter.getItem(position).mImageUrl;
        maskImageUrl = templateAdapter.getItem(position).mMaskImageUrl;
        templateIdx = templateAdapter.getItem(position).mIdx;

        try {
            // The fields and adapter selection are already updated when this runs, so a load
            // failure only affects the preview image.
            ImageLoader.getInstance(this).loadActivityImage(this,
                    ImageFileCache.findEmoticonPath(templateData.mType,
                            templateAdapter.getItem(position).mImageUrl), templateImage,
                            DrawableRes.pc_ic_tk_emo_fail);
        } catch (Exception e) {
            UiHelper.showLongToastRes(mContext, StringRes.talk_img_load_fail);
            e.printStackTrace();
        }
    }
}
