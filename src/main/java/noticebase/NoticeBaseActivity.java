/*
 * Shows one notice and sends taps on its two images to their landing. onCreate reads the notice
 * stored under NoticeListBaseActivity.EXTRA_NOTICE, fills the title and date, then runs
 * showContent once for each block. showContent makes an image clickable only when it has an
 * address. onClick tells the two images apart and passes that block's landing type, code and
 * detail code to openLanding. A subclass supplies openLandingPage.
 */
package noticebase;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.lib_commonmodule.network.params.NoticeItem;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;

import api.ImageLoader;

/**
 * Base screen for one notice: title, date, two blocks of content with their images. A tapped
 * image follows its landing: "R001" opens an app page through the subclass, "R002" a web address.
 */
public abstract class NoticeBaseActivity extends CommonBaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate before any click listener is registered, so onClick can read its landing
     * fields.
     */
    private NoticeItem notice;
    private TextView titleText;
    private ImageView image;
    private ImageView image02;

    /**
     * Called only for landing type R001, with the landing code and the detail code; the activity
     * finishes as soon as it returns.
     */
    protected abstract void openLandingPage(String open_info, String title);

    /**
     * Writes to titleText, which onCreate looks up after setContentView, so this only works once
     * onCreate has run; title is a string resource id.
     */
    protected void setTitleBar(CommonTitleBar titleBar, int title) {
        titleBar.setItems(1);
        RelativeLayout titleLayout = findViewById(R.id.titleLayout);
        titleLayout.addView(titleBar);
        titleText.setText(title);
    }

    private void showContent(WebView contentView, ImageView imageView, String content, String imageUrl) {
        contentView.setBackgroundColor(Color.TRANSPARENT);
        // A blank block hides its web view instead of loading an empty page.
        if (StringUtil.isNullOrBlank(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
        }
        // Without an address the image is hidden and gets no click listener, so onClick never
        // receives it.
        if (StringUtil.isNullOrBlank(imageUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance(this).loadPlainImage(imageView, imageUrl);
            imageView.setOnClickListener(this);
        }
    }

    private void openLanding(String type, String code, String detailCode) {
        // A blank code ends the call for every type; a type other than R001 or R002 is also
        // ignored.
        if (StringUtil.isNullOrBlank(code)) {
            return;
        }
        if ("R001".equals(type)) {
            openLandingPage(code, detailCode);
            // Finishing takes this notice off the back stack, so back from the opened page does
            // not return here; an R002 landing leaves it in place.
            finish();
        } else if ("R002".equals(type)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(code)));
        }
    }

    @Override
    public void onClick(View v) {
        // Compared by identity: image goes with the first set of landing fields, image02 with the
        // fields ending in 2.
        if (v == image) {
            openLanding(notice.mNoticeRendingType, notice.mNoticeRendingCode, notice.rendingDetailCode);
        } else if (v == image02) {
            openLanding(notice.mNoticeRendingType2, notice.mNoticeRendingCode2, notice.rendingDetailCode2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_notice_detail);
        titleText = findViewById(R.id.tvTitle);
        image = findViewById(R.id.notice_detail_content_Image);
        image02 = findViewById(R.id.notice_detail_content_Image02);

        notice = (NoticeItem) getIntent().getSerializableExtra(NoticeListBaseActivity.EXTRA_NOTICE);
        // With no notice the screen closes before any view is filled.
        if (notice == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.notice_detail_title)).setText(notice.mNoticeTitle);
        ((TextView) findViewById(R.id.notice_detail_regdate)).setText(notice.mRegDate);
        showContent(findViewById(R.id.notice_detail_content), image, notice.mNoticeContent, notice.mNoticeImage);
        showContent(findViewById(R.id.notice_detail_content02), image02, notice.mNoticeBottonContent, notice.mNoticeImage02);
    }
}
