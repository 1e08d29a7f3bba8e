/*
 * Renders a marketing detail page as a RecyclerView of content blocks, with each item's
 * contentType choosing one of six row kinds: image with caption, link button, text, image only,
 * expandable section or embedded video. getItemViewType maps the contentType through
 * viewTypeByKind, onCreateViewHolder inflates the layout found in layoutByViewType, and
 * onBindViewHolder dispatches to a bind method for each kind. Clicks go through small static
 * listener classes and static handle methods to the DetailItemListener with the row position. The
 * one exception is the expandable header, which only toggles its own holder. Video rows share a
 * static height that the constructor resets and the first laid-out video row measures.
 */
package com.skt.lib_commonmodule.ui.marketing.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import api.ImageLoader;
import com.skt.lib_commonmodule.network.params.MarketingData;
import com.skt.lib_commonmodule.ui.common.RoundRectCornerImageView;
import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ViewIds;
import util2.ZemCrashlyticsLog;

import java.util.HashMap;
import java.util.List;
import com.bumptech.glide.RequestManager;

public class MarketingDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String LOG_TAG = "n";

    /**
     * Maps content codes to view types; codes P004 through P006 share view type 4. Every value
     * here must be a key of layoutByViewType, or inflateItemView has no layout to inflate.
     */
    private HashMap<String, Integer> viewTypeByKind = new HashMap<String, Integer>() {{
        put(MarketingData.codeP001, 1);
        put(MarketingData.codeP002, 2);
        put(MarketingData.codeP003, 3);
        put(MarketingData.codeP004, 4);
        put(MarketingData.codeP005, 4);
        put(MarketingData.codeP006, 4);
        put(MarketingData.codeP007, 7);
        put(MarketingData.codeP008, 8);
    }};

    /**
     * Maps view types to layout resources; types 5 and 6 are absent because those codes reuse type
     * 4.
     */
    private HashMap<Integer, Integer> layoutByViewType = new HashMap<Integer, Integer>() {{
        put(1, LayoutRes.com_marketing_detail_list_item_1);
        put(2, LayoutRes.com_marketing_detail_list_item_2);
        put(3, LayoutRes.com_marketing_detail_list_item_3);
        put(4, LayoutRes.com_marketing_detail_list_item_4);
        put(7, LayoutRes.com_marketing_detail_list_item_7);
        put(8, LayoutRes.com_marketing_detail_list_item_8);
    }};

    private Activity activity;
    private List<MarketingData.MarketingItem> items;
    /**
     * Keeps the adapter and the position given at bind time and routes a click to handleLinkClick,
     * then onLinkClicked; it is set on the whole row of an image-with-caption item.
     */
    private static class SectionMoreClickListener implements View.OnClickListener {
        private final MarketingDetailAdapter adapter;
        private final int position;

        SectionMoreClickListener(MarketingDetailAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            MarketingDetailAdapter.handleLinkClick(adapter, position, v);
        }
    }

    /**
     * Routes to onCoverClicked; it is set on the button of a link row.
     */
    private static class SectionTitleClickListener implements View.OnClickListener {
        private final MarketingDetailAdapter adapter;
        private final int position;

        SectionTitleClickListener(MarketingDetailAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            MarketingDetailAdapter.handleCoverClick(adapter, position, v);
        }
    }

    /**
     * Holds the holder rather than a position, because it only flips that row's expanded state and
     * never reaches the DetailItemListener.
     */
    private static class SectionHeaderClickListener implements View.OnClickListener {
        private final DetailExpandViewHolder holder;

        SectionHeaderClickListener(DetailExpandViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            MarketingDetailAdapter.handleExpandClick(holder, v);
        }
    }

    /**
     * Routes to onTitleClicked; it is set on the description area of an expandable row.
     */
    private static class SectionItemClickListener implements View.OnClickListener {
        private final MarketingDetailAdapter adapter;
        private final int position;

        SectionItemClickListener(MarketingDetailAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            MarketingDetailAdapter.handleTitleClick(adapter, position, v);
        }
    }

    /**
     * Routes to onDescriptionClicked; it is set on the whole row of a text item.
     */
    private static class SectionToggleClickListener implements View.OnClickListener {
        private final MarketingDetailAdapter adapter;
        private final int position;

        SectionToggleClickListener(MarketingDetailAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            MarketingDetailAdapter.handleDescriptionClick(adapter, position, v);
        }
    }

    /**
     * Routes to onMainItemClicked; it is set on the image of an image-only row.
     */
    private static class SectionSelectClickListener implements View.OnClickListener {
        private final MarketingDetailAdapter adapter;
        private final int position;

        SectionSelectClickListener(MarketingDetailAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            MarketingDetailAdapter.handleMainItemClick(adapter, position, v);
        }
    }

    /**
     * Each static handle method forwards to the matching private instance method; all of them
     * except handleExpandClick end in the same listener.onItemClick(position) call.
     */
    public static void handleLinkClick(MarketingDetailAdapter adapter, int position, View v) {
        adapter.onLinkClicked(position, v);
    }

    public static void handleCoverClick(MarketingDetailAdapter adapter, int position, View v) {
        adapter.onCoverClicked(position, v);
    }

    public static void handleExpandClick(DetailExpandViewHolder holder, View v) {
        toggleDescription(holder, v);
    }

    public static void handleTitleClick(MarketingDetailAdapter adapter, int position, View v) {
        adapter.onTitleClicked(position, v);
    }

    public static void handleDescriptionClick(MarketingDetailAdapter adapter, int position, View v) {
        adapter.onDescriptionClicked(position, v);
    }

    public static void handleMainItemClick(MarketingDetailAdapter adapter, int position, View v) {
        adapter.onMainItemClicked(position, v);
    }

    /**
     * The lookup returns null for any type outside layoutByViewType, and unboxing it then throws,
     * so only types produced by getItemViewType may reach here.
     */
    private View inflateItemView(ViewGroup parent, int viewType) {
        Integer layoutId = layoutByViewType.get(viewType);

        return LayoutInflater.from(activity).inflate(layoutId.intValue(), parent, false);
    }

    public interface DetailItemListener {
        void onItemClick(int position);
    }

    private DetailItemListener listener;
    private final RequestManager glideManager;

    public MarketingDetailAdapter(Activity activity, List<MarketingData.MarketingItem> items, RequestManager glideManager, DetailItemListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.glideManager = glideManager;
        this.items = items;
        // Zeroing here makes the first video row this adapter binds wait for layout and measure
        // its width again, instead of using a height measured for an earlier adapter's rows.
        DetailVideoViewHolder.videoHeight = 0;
    }

    /**
     * Returns the DimenRes.dp_10 dimension already scaled to pixels, as Resources.getDimension
     * does, for use as the image corner radius.
     */
    private float getRadiusPx(Context context) {
        return context.getResources().getDimension(DimenRes.dp_10);
    }

    private void onCoverClicked(int position, View v) {
        listener.onItemClick(position);
    }

    private void onMainItemClicked(int position, View v) {
        listener.onItemClick(position);
    }

    private void onTitleClicked(int position, View v) {
        listener.onItemClick(position);
    }

    /**
     * The arrow's selected state is the only record of whether the section is open: flipping it
     * and then reading it back decides the description's visibility, so the two always agree.
     */
    private static void toggleDescription(DetailExpandViewHolder holder, View v) {
        holder.arrowImage.setSelected(!holder.arrowImage.isSelected());
        holder.descriptionLayout.setVisibility(holder.arrowImage.isSelected() ? View.VISIBLE : View.GONE);
    }

    private void onDescriptionClicked(int position, View v) {
        listener.onItemClick(position);
    }

    private void onLinkClicked(int position, View v) {
        listener.onItemClick(position);
    }

    /**
     * An empty or null URL hides the view instead of loading; otherwise the view is shown again,
     * which matters because a recycled holder may have been hidden by an earlier item.
     */
    private void loadImage(ImageView imageView, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance(activity.getApplicationContext()).loadPlainImage(imageView, imageUrl);

            // Only RoundRectCornerImageView instances get the corner radius; other ImageViews are
            // loaded without it.
            if (imageView instanceof RoundRectCornerImageView) {
                ((RoundRectCornerImageView) imageView).setRadius(getRadiusPx(activity));
            }
        }
    }

    /**
     * Empty or null text hides the view; non-empty text is set and shown, undoing a hide left over
     * from an earlier recycled bind.
     */
    private void bindText(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A static bridge used from the layout callback in bindVideoHolder to reach loadVideoHtml.
     */
    static void setupVideoView(MarketingDetailAdapter adapter, WebView videoWeb, MarketingData.MarketingItem item) {
        adapter.loadVideoHtml(videoWeb, item);
    }

    /**
     * Builds a small HTML page holding a YouTube embed iframe for the item's landingUrl, which is
     * used as the video ID and HTML-escaped before it is placed in the src attribute.
     */
    private void loadVideoHtml(WebView videoWeb, MarketingData.MarketingItem item) {
        String videoId = item.landingUrl;

        String myVideoUrl = "<html><body style=\"margin:auto 0;\"><iframe style=\"display:block; border:0; margin:auto; width:100%; height:100%;\" src=\"https://www.youtube.com/embed/"
                + TextUtils.htmlEncode(videoId) + "?&controls=0&rel=0&showinfo=0&modestbranding=1 frameborder=\"0\" allowfullscreen></iframe></body></html>";

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoWeb.getLayoutParams();
        // The height comes from the shared measured value; the width stays as the layout defines
        // it.
        params.height = DetailVideoViewHolder.videoHeight;
        videoWeb.setLayoutParams(params);
        ZemCrashlyticsLog.logDebug(LOG_TAG, "setViewTextVideo " + params.width + ", " + params.height);

        // Returning false lets the WebView load every URL itself instead of handing navigation to
        // another app.
        videoWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });

        // The embedded player needs JavaScript to run.
        videoWeb.getSettings().setJavaScriptEnabled(true);
        videoWeb.loadData(myVideoUrl, "text/html", "utf-8");
    }

    /**
     * Puts the image on top and item.content as text in the WebView below; a click on the row goes
     * through onLinkClicked.
     */
    private void bindDetailImageHolder(DetailImageViewHolder holder, MarketingData.MarketingItem item, int position) {
        loadImage(holder.image, item.imageIdx);
        loadHtmlText(holder.subTitleWeb, item.content);
        holder.itemView.setOnClickListener(new MarketingDetailAdapter.SectionMoreClickListener(this, position));
    }

    private void bindImageOnlyHolder(DetailImageOnlyViewHolder holder, MarketingData.MarketingItem item, int position) {
        loadImage(holder.image, item.imageIdx);
        holder.image.setOnClickListener(new MarketingDetailAdapter.SectionSelectClickListener(this, position));
    }

    /**
     * The button label comes from buttonName; unlike bindText, a null or empty name is set as is
     * and the button stays visible.
     */
    private void bindLinkHolder(DetailLinkViewHolder holder, MarketingData.MarketingItem item, int position) {
        holder.linkButton.setText(item.buttonName);
        holder.linkButton.setOnClickListener(new MarketingDetailAdapter.SectionTitleClickListener(this, position));
    }

    private void bindExpandHolder(DetailExpandViewHolder holder, MarketingData.MarketingItem item, int position) {
        loadImage(holder.image, item.imageIdx);
        bindText(holder.titleText, item.contentTitle);
        bindText(holder.subTitleText, item.contentSubTitle);
        bindText(holder.contentsText, item.content);

        // Every bind starts collapsed because holders are recycled; the open state is not stored
        // per item, so a section scrolled away and back is closed again.
        holder.arrowImage.setSelected(false);
        holder.descriptionLayout.setVisibility(View.GONE);
        holder.titleLayout.setOnClickListener(new MarketingDetailAdapter.SectionHeaderClickListener(holder));
        // Only the opened description area reports clicks to the listener; the title area toggles
        // instead.
        holder.descriptionLayout.setOnClickListener(new MarketingDetailAdapter.SectionItemClickListener(this, position));
    }

    /**
     * Uses the same image and three text fields as an expandable row, but they are always shown,
     * and a click anywhere on the row reaches onDescriptionClicked.
     */
    private void bindTextHolder(DetailTextViewHolder holder, MarketingData.MarketingItem item, int position) {
        loadImage(holder.image, item.imageIdx);
        bindText(holder.titleText, item.contentTitle);
        bindText(holder.subTitleText, item.contentSubTitle);
        bindText(holder.contentsText, item.content);
        holder.itemView.setOnClickListener(new MarketingDetailAdapter.SectionToggleClickListener(this, position));
    }

    /**
     * videoHeight is static and reset by each new adapter, so it is measured once per adapter, from
     * the first video row that gets laid out.
     * Every later bind reuses it without waiting for layout.
     */
    private void bindVideoHolder(DetailVideoViewHolder holder, MarketingData.MarketingItem item) {
        if (DetailVideoViewHolder.videoHeight == 0) {
            // The height is derived from the view width, which is only known after layout
            holder.videoWeb.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed first, so the measurement and load run once for this
                    // registration rather than on every later layout pass.
                    holder.videoWeb.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The height is 48% of the measured width: a 1000 px wide view gives a 480 px
                    // tall player, and the int cast drops any fraction.
                    DetailVideoViewHolder.videoHeight = (int) (holder.videoWeb.getWidth() * 0.48);
                    MarketingDetailAdapter.setupVideoView(MarketingDetailAdapter.this, holder.videoWeb, item);
                }
            });
        } else {
            loadVideoHtml(holder.videoWeb, item);
        }
    }

    /**
     * A null value hides the WebView; an empty string still shows it with an empty body.
     */
    private void loadHtmlText(WebView subTitleWeb, String value) {
        if (value == null) {
            subTitleWeb.setVisibility(View.GONE);
        } else {
            // The value is parsed as HTML, reduced to its text and escaped again, so its tags are
            // not rendered as markup and only their text remains. Both declared font family names
            // point at the regular and bold font files.
            String data = "<!DOCTYPE html>\n"
                    + "<html>\n"
                    + "<head>\n"
                    + "    <style>\n"
                    + "        @font-face {\n"
                    + "            font-family: 'NanumGothic';\n"
                    + "            src: url('nanumgothic_regular.ttf') format('truetype');\n"
                    + "font-weight: normal;\n"
                    + "        }\n"
                    + "        @font-face {\n"
                    + "            font-family: 'NanumGothic';\n"
                    + "            src: url('nanumgothic_bold.ttf') format('truetype');\n"
                    + "           font-weight: bold;\n"
                    + "        }\n"
                    + "        @font-face {\n"
                    + "            font-family: '\ub098\ub214\uace0\ub515';\n"
                    + "            src: url('nanumgothic_regular.ttf') format('truetype');\n"
                    + "           font-weight: normal;\n"
                    + "        }\n"
                    + "        @font-face {\n"
                    + "            font-family: '\ub098\ub214\uace0\ub515';\n"
                    + "            src: url('nanumgothic_bold.ttf') format('truetype');\n"
                    + "           font-weight: bold;\n"
                    + "        }\n"
                    + "    </style>\n"
                    + "</head>\n"
                    + "<body>\n" + TextUtils.htmlEncode(HtmlCompat.fromHtml(value, 0).toString()) + "</body>\n"
                    + "</html>";
            ZemCrashlyticsLog.logDebug("TAG", "data: " + data);
            // Using the asset fonts folder as the base URL lets the relative font file names in
            // the page resolve to bundled assets.
            subTitleWeb.loadDataWithBaseURL("file:///android_asset/fonts/", data, "text/html", "UTF-8", "");
            subTitleWeb.setBackgroundColor(Color.TRANSPARENT);
            // A fixed 100 percent text zoom keeps the page text from following the system font
            // size setting.
            subTitleWeb.getSettings().setTextZoom(100);
            subTitleWeb.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView created this holder for the same view type, so each cast below matches the
        // bind method it calls.
        int viewType = getItemViewType(position);
        ZemCrashlyticsLog.logDebug(LOG_TAG, "onBindViewHolder " + position);
        MarketingData.MarketingItem item = items.get(position);

        switch (viewType) {
            case 1:
                bindDetailImageHolder((DetailImageViewHolder) holder, item, position);
                break;
            case 2:
                bindLinkHolder((DetailLinkViewHolder) holder, item, position);
                break;
            case 3:
                bindTextHolder((DetailTextViewHolder) holder, item, position);
                break;
            case 4:
                bindImageOnlyHolder((DetailImageOnlyViewHolder) holder, item, position);
                break;
            case 7:
                bindExpandHolder((DetailExpandViewHolder) holder, item, position);
                break;
            case 8:
                bindVideoHolder((DetailVideoViewHolder) holder, item);
                break;
            // getItemViewType only returns 1, 2, 3, 4, 7 or 8, so this case is not reached.
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated before the switch, so the holder kind and its layout both follow
        // viewType.
        View v = inflateItemView(parent, viewType);

        switch (viewType) {
            case 1:
                return new DetailImageViewHolder(v);
            case 2:
                return new DetailLinkViewHolder(v);
            case 3:
                return new DetailTextViewHolder(v);
            case 4:
                return new DetailImageOnlyViewHolder(v);
            case 7:
                return new DetailExpandViewHolder(v);
            case 8:
                return new DetailVideoViewHolder(v);
            default:
                return new DetailImageViewHolder(v);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An unmapped or null contentType makes the lookup return null, and unboxing that null
        // throws. The catch turns this, like an out-of-range position, into view type 8, so such
        // items are shown as video rows.
        try {
            return viewTypeByKind.get(items.get(position).contentType);
        } catch (Exception e) {
            return 8;
        }
    }

    public static class DetailLinkViewHolder extends RecyclerView.ViewHolder {
        Button linkButton;

        public DetailLinkViewHolder(View itemView) {
            super(itemView);
            linkButton = itemView.findViewById(ViewIds.btnLink);
        }
    }

    public static class DetailImageViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        WebView subTitleWeb;

        public DetailImageViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ViewIds.ivImage);
            subTitleWeb = itemView.findViewById(ViewIds.tvSubTitle);
        }
    }

    public static class DetailExpandViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView subTitleText;
        TextView contentsText;
        ImageView arrowImage;
        RoundRectCornerImageView image;
        RelativeLayout titleLayout;
        LinearLayout descriptionLayout;

        public DetailExpandViewHolder(View itemView) {
            super(itemView);
            titleLayout = itemView.findViewById(ViewIds.rlTitle);
            titleText = itemView.findViewById(ViewIds.tvTitle);
            arrowImage = itemView.findViewById(ViewIds.ivArrow);
            descriptionLayout = itemView.findViewById(ViewIds.rlDescription);
            // The description starts hidden when the holder is created, and bindExpandHolder hides
            // it again on each bind.
            descriptionLayout.setVisibility(View.GONE);
            subTitleText = itemView.findViewById(ViewIds.tvSubTitle);
            contentsText = itemView.findViewById(ViewIds.tvContents);
            image = itemView.findViewById(ViewIds.ivImage);
        }
    }

    public static class DetailTextViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView subTitleText;
        TextView contentsText;
        RoundRectCornerImageView image;

        public DetailTextViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ViewIds.ivImage);
            titleText = itemView.findViewById(ViewIds.tvTitle);
            subTitleText = itemView.findViewById(ViewIds.tvSubTitle);
            contentsText = itemView.findViewById(ViewIds.tvContents);
        }
    }

    public static class DetailImageOnlyViewHolder extends RecyclerView.ViewHolder {
        RoundRectCornerImageView image;

        public DetailImageOnlyViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ViewIds.ivImage);
        }
    }

    /**
     * videoHeight is shared by every holder and is reset when a new adapter is created. Zero means
     * it has not been measured yet.
     */
    public static class DetailVideoViewHolder extends RecyclerView.ViewHolder {
        WebView videoWeb;
        public static int videoHeight;

        public DetailVideoViewHolder(View itemView) {
            super(itemView);
            videoWeb = itemView.findViewById(ViewIds.video);
        }
    }
}
