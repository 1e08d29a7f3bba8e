/*
 * Shows one FAQ entry: its HTML title, an HTML body in a WebView, and an optional image whose
 * click can trigger an in-app action or open a link. onCreate shows the item passed in the
 * FAQ_DETAIL_DATA extra. When that extra is absent, it pages through the FAQ list with
 * FaqDetailCallback until it finds the entry matching the cId extra. The static accessors let that
 * callback read and update page, item and totalCount.
 */
package app.faq;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import api.ImageLoader;
import api.KidzApi;
import app.res.LayoutRes;
import app.res.ViewIds;
import com.skt.lib_commonmodule.network.params.FaqItem;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.util.StringUtil;

public abstract class FaqDetailBaseActivity extends CommonBaseActivity implements View.OnClickListener {
    private final String tag = FaqDetailBaseActivity.class.getSimpleName();

    /**
     * List page being scanned while searching for contentId, starting at 1; FaqDetailCallback
     * increments it.
     */
    public int page = 1;
    private int totalCount;
    private TextView titleText;
    /**
     * onCreate replaces this with the intent extra, which can leave it null; FaqDetailCallback
     * later sets the matched item.
     */
    private FaqItem item = new FaqItem();
    /**
     * Id of the entry to find, taken from the cId extra and compared with each item's mFAQId.
     */
    public String contentId;
    public TextView detailTitle;
    public WebView contentWebView;
    public ImageView contentImage;

    static String getTag(FaqDetailBaseActivity activity) {
        return activity.tag;
    }

    static FaqItem getItem(FaqDetailBaseActivity activity) {
        return activity.item;
    }

    static int getTotalCount(FaqDetailBaseActivity activity) {
        return activity.totalCount;
    }

    static void setItem(FaqDetailBaseActivity activity, FaqItem item) {
        activity.item = item;
    }

    static void setTotalCount(FaqDetailBaseActivity activity, int totalCount) {
        activity.totalCount = totalCount;
    }

    static void requestPage(FaqDetailBaseActivity activity, int page) {
        activity.fetchItem(page);
    }

    private void addViewToLayout(int layoutRes, View view) {
        RelativeLayout parentLayout = findViewById(layoutRes);
        parentLayout.addView(view);
    }

    /**
     * Must be called after onCreate's initViews, which assigns titleText.
     */
    protected void setTitleBar(CommonTitleBar titleBar, int title) {
        titleBar.setItems(1);
        addViewToLayout(ViewIds.titleLayout, titleBar);
        titleText.setText(title);
    }

    private void readIntentExtras() {
        item = (FaqItem) getIntent().getSerializableExtra("FAQ_DETAIL_DATA");
        contentId = getIntent().getStringExtra("cId");
    }

    private void initViews() {
        titleText = findViewById(ViewIds.tvTitle);

        detailTitle = findViewById(ViewIds.faq_detail_title);
        contentWebView = findViewById(ViewIds.faq_detail_content);
        contentWebView.setBackgroundColor(Color.TRANSPARENT);
        contentImage = findViewById(ViewIds.faq_detail_content_image);
        contentImage.setOnClickListener(this);

    }

    /**
     * Loads the body with an empty base URL and JavaScript enabled. The image view is made visible
     * only when mFAQImage is non-empty. Click sounds on the image are on only when a rendering
     * code is set, the same condition onClick checks first.
     */
    public void showDetail(FaqItem faqItem) {
        detailTitle.setText(HtmlCompat.fromHtml(faqItem.mFAQTitle, HtmlCompat.FROM_HTML_MODE_LEGACY));
        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.loadDataWithBaseURL("", faqItem.mFAQContent, "text/html", "UTF-8", "");

        if (!faqItem.mFAQImage.isEmpty()) {
            contentImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance(this).loadPlainImage(contentImage, faqItem.mFAQImage);
        } else {
            ImageLoader.getInstance(this).loadPlainImage(contentImage, faqItem.mFAQImage);
        }

        if (StringUtil.isNullOrBlank(faqItem.mFAQRendingCode)) {
            contentImage.setSoundEffectsEnabled(false);
        } else {
            contentImage.setSoundEffectsEnabled(true);
        }
    }

    protected abstract void onRenderingAction(String renderingCode, String renderingDetailCode);

    /**
     * Acts only when the current item has a rendering code. Type R001 passes the code and detail
     * code to the subclass and closes this screen. R002 opens the code as a URL through an
     * ACTION_VIEW intent. Any other type is ignored.
     */
    @Override
    public void onClick(View v) {
        if (!StringUtil.isNullOrBlank(item.mFAQRendingCode)) {
            if (item.mFAQRendingType.equals("R001")) {
                onRenderingAction(item.mFAQRendingCode,
                        item.rendingDetailCode);
                finish();
            } else if (item.mFAQRendingType.equals("R002")) {

                String url = item.mFAQRendingCode;

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_com_faq_detail);
        readIntentExtras();
        initViews();

        // Without the extra, the entry is found by fetching list pages, starting at page 1.
        if (item != null) {
            showDetail(item);
        } else {
            fetchItem(page);
        }
    }

    /**
     * Requests one list page, passing only the page number; FaqDetailCallback searches the result
     * for contentId.
     */
    private void fetchItem(int page) {
        showLoadingDialog();
        KidzApi api = new KidzApi(mContext);
        api.getFaq(String.valueOf(page),
                new FaqDetailCallback(FaqDetailBaseActivity.this));
    }

}
