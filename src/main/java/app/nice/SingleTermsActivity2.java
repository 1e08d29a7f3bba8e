/*
 * Shows one terms document and, for some items, lets the user change their agreement and send that
 * choice to the server. The Intent extras read in onCreate choose the path. A url extra loads that
 * page into termsWebView. A TermsItem of type T900 fetches a privacy policy by version through
 * KidzApi into privateWebView. Any other item renders its own HTML. When VisibleReassignView is
 * set and the item's mIsMandatory is "0", a checkbox view replaces the text, and the checked,
 * approved and changed fields tie the checkbox listener, back handling and submit callback
 * together.
 */
package app.nice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.dialog.PopupDialog;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import app.toast.UiHelper;

import com.skt.lib_commonmodule.network.params.TermsApproveInfo;
import com.skt.lib_commonmodule.network.params.TermsApproveRequest;
import com.skt.lib_commonmodule.network.params.TermsContent;
import com.skt.lib_commonmodule.network.params.TermsItem;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.StringUtil;

import util2.ActivityLifecycle;
import util2.ZemCrashlyticsLog;

public class SingleTermsActivity2 extends CommonBaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Log tag under which the raw terms HTML is written to ZemCrashlyticsLog debug output.
     */
    private final String tag = "SingleTermsBaseActivity";

    private View contentView = null;
    private WebView privateWebView = null;
    private WebView termsWebView = null;
    private LinearLayout reassignLayout = null;
    private RelativeLayout submitLayout = null;
    private CheckBox reassignCheck = null;
    private TextView titleText = null;
    /**
     * Item from the "CONTENT" extra; when it is null and no url extra exists, initContent loads
     * nothing.
     */
    private TermsItem content = null;

    private String name = null;
    private String type = null;
    private String url = null;
    /**
     * True only while the checkbox differs from approved; onBackPressed reads it to decide how to
     * leave.
     */
    private boolean changed = false;

    protected boolean fromMarketing = false;

    private Button submitButton = null;
    private Boolean reassignVisible = false;
    private View prevInformationView;
    private Button prevButton;
    /**
     * Null until the first policy response arrives, then holds the version the server returned,
     * which the previous-version button counts down from.
     */
    private String version = null;


    /**
     * Sent in the approval request; it stays "" unless initContent's reassign branch copies
     * content.mID into it.
     */
    private String termsId = "";
    /**
     * Agreement state last known to the server: seeded from content.mApprove == 1 and replaced by
     * checked after a successful submit.
     */
    private boolean approved = false;

    private boolean checked = false;

    /**
     * Only name, content, url and the two flags come from the Intent; type is taken later from
     * content.mType, and name may be replaced by content.mName.
     */
    private void readIntent() {
        Intent i = getIntent();
        name = i.getStringExtra("name");
        content = (TermsItem) i.getSerializableExtra("CONTENT");
        url = i.getStringExtra("url");
        fromMarketing = i.getBooleanExtra("fromMarketing", false);
        reassignVisible = i.getBooleanExtra("VisibleReassignView", false);
    }

    /**
     * True only when content exists and its mIsMandatory is "0" in any case, the same test
     * initContent and both onPageFinished callbacks apply.
     */
    private boolean isMandatory() {
        if (content != null && "0".equalsIgnoreCase(content.mIsMandatory)) {
            return true;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_com_single_terms);

        // initContent, reached through initViews, reads the fields set here; if it ran before this
        // call it would see null url and content and show nothing.
        readIntent();
    }

    /**
     * Puts the bar into titleLayout and sends its back button through the same onBackPressed logic
     * as the system back key.
     */
    protected void setupTitleBar(CommonTitleBar commonTitleBar) {
        commonTitleBar.setItems(1);
        addViewToLayout(ViewIds.titleLayout, commonTitleBar);
        commonTitleBar.setBackBtnListener(new CommonTitleBar.ButtonListener() {
            @Override
            public void onClick() {
                callOnBackPressed();
            }
        });
    }

    /**
     * Every view field must be bound before initContent runs last, because every display path
     * writes to these views.
     */
    protected void initViews() {
        contentView = findViewById(ViewIds.layout_content);

        privateWebView = findViewById(ViewIds.terms_webview_private);
        termsWebView = findViewById(ViewIds.terms_webview);
        reassignLayout = findViewById(ViewIds.terms_reassign);
        TextView reassignDetailLayout = findViewById(ViewIds.terms_reassign_detail);
        reassignDetailLayout.setOnClickListener(clickListener);

        // The listener is attached before initContent calls setChecked(approved), so that call may
        // fire onCheckedChanged; checked then equals approved, leaving changed false and submit
        // disabled.
        reassignCheck = (CheckBox) findViewById(ViewIds.terms_reassign_check);
        reassignCheck.setOnCheckedChangeListener(this);
        submitLayout = findViewById(ViewIds.terms_layout_submit);
        submitButton = (Button) findViewById(ViewIds.terms_submit);
        // Submit starts disabled and is enabled only by onCheckedChanged when the choice differs
        // from approved.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(clickListener);

        titleText = findViewById(ViewIds.terms_title_text);
        prevInformationView = findViewById(ViewIds.prevInformation);
        prevButton = findViewById(ViewIds.prevInformationButton);
        prevButton.setOnClickListener(clickListener);

        initContent();

    }

    private void addViewToLayout(int layoutId, View layout) {
        RelativeLayout rl = findViewById(layoutId);
        rl.addView(layout);
    }

    private void callOnBackPressed() {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        // In reassign mode back goes in steps: from the full text it returns to the checkbox view;
        // with an unsent change it hands this activity to ActivityLifecycle's onActivityDestroyed
        // instead of the default back; otherwise it leaves normally.
        if (isMandatory() && reassignVisible) {
            if (termsWebView.getVisibility() == View.VISIBLE) {
                termsWebView.setVisibility(View.GONE);
                reassignLayout.setVisibility(View.VISIBLE);
                submitLayout.setVisibility(View.VISIBLE);
                contentView.setBackgroundColor(Color.WHITE);
            } else if (changed) {
                ActivityLifecycle.getInstance().onActivityDestroyed((Activity) mContext);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }

    /**
     * The close button ends the activity; any other button retries the fetch with the current
     * version.
     */
    private void onPopupClick(DialogInterface dialog, int id) {
        dismissErrorPopup();

        if (id == StringRes.popup_alert_close) {
            finish();
        } else {
            fetchTerms(version);
        }
    }

    /**
     * Shows the loader, which the response and error callbacks hide before updating the screen.
     */
    private void fetchTerms(String version) {
        showLoadingDialog();


        KidzApi api = new KidzApi(this);
        api.getPrivacyPolicy(version, new KidzResponseCallback<TermsContent>() {
            @Override
            public void onKidzResponse(TermsContent response) {
                dismissLoadingDialog();

                // A null or blank policy stops here after hiding the loader, so whatever was
                // already on screen stays.
                if (null == response || StringUtil.isNullOrBlank(response.mContent))
                    return;

                ZemCrashlyticsLog.logDebug(tag, response.mContent);
                // Stores the version the server actually returned, so the previous-version button
                // steps down from the shown document rather than from the requested one.
                SingleTermsActivity2.this.version = response.mVersion;
                // Version "1" hides the previous-information view; any other version shows it with
                // a negative top margin of dp_5 that pulls it upward.
                if (response.mVersion.equals("1")) {
                    prevInformationView.setVisibility(View.GONE);
                } else {
                    prevInformationView.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) prevInformationView.getLayoutParams();
                    layoutParams.topMargin = -prevInformationView.getResources().getDimensionPixelSize(DimenRes.dp_5);
                    prevInformationView.setLayoutParams(layoutParams);
                }
                showPrevInformation(response);

            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                showOverloadErrorPopup();
            }

            @Override
            public void onKidzError(String errMsg, Object response) {
                dismissLoadingDialog();
                showNetworkError(errMsg);
            }

        });
    }

    /**
     * Sends one TermsApproveInfo carrying termsId, type and "1" when checked or "0" otherwise; a
     * retry builds a fresh request from the current checked value.
     */
    private void submitAgreement() {
        TermsApproveRequest request = new TermsApproveRequest();
        request.terms.add(new TermsApproveInfo(termsId, type, checked ? "1" : "0"));

        showLoadingDialog();
        KidzApi api = new KidzApi(mContext);
        api.setTermsApprove(request, new KidzResponseCallback<Object>() {
            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();

                showOverloadErrorPopup();
            }

            @Override
            public void onKidzError(String errMsg, Object response) {
                // Skips all UI work when the context is gone by the time the callback arrives.
                if (mContext == null) {
                    return;
                }
                dismissLoadingDialog();

                showNetworkErrorPopup(errMsg, new PopupDialog.DialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if (id == StringRes.popup_alert_network_error_retry) {
                            submitAgreement();
                        } else {
                            SingleTermsActivity2.this.finish();
                        }
                    }
                });
            }

            @Override
            public void onKidzResponse(Object data) {
                if (mContext == null) {
                    return;
                }
                dismissLoadingDialog();

                // Records the sent choice as the approved state and disables submit before
                // returning RESULT_OK and finishing.
                approved = checked;
                submitButton.setEnabled(false);

                UiHelper.showLongToastRes(mContext, StringRes.terms_text_save);

                setResult(RESULT_OK);

                finish();
            }
        });
    }

    private void initContent() {
        // A url extra takes precedence over the TermsItem; the item path only runs when url is
        // null.
        if (url != null) {
            showUrlContent();
        } else if (content != null) {
            name = content.mName;
            type = content.mType;
            if ("T900".equalsIgnoreCase(type)) {
                // On first load version is still null, so null is passed as the requested version.
                fetchTerms(version);
            } else {
                showTermsContent(content);

                // The checkbox view appears only for the VisibleReassignView extra plus
                // mIsMandatory "0"; changed is reset after setChecked so the initial state never
                // counts as an edit.
                if (reassignVisible && "0".equalsIgnoreCase(content.mIsMandatory)) {
                    approved = (content.mApprove == 1);
                    termsId = content.mID;
                    showReassignView(approved);
                    changed = false;
                }
            }
        }

    }

    /**
     * Hides contentView and falls back to the terms_title_prev_information string when name is
     * empty.
     */
    private void showPrevInformation(TermsContent response) {
        contentView.setVisibility(View.GONE);

        String titleStr = !TextUtils.isEmpty(name) ? name : getApplicationContext().getString(StringRes.terms_title_prev_information);
        titleText.setText(titleStr);
        // fromHtml then toString decodes entities and drops tags, so escaped markup such as
        // "&lt;p&gt;" becomes a real "<p>" tag before it is loaded as text/html.
        privateWebView.loadDataWithBaseURL("", Html.fromHtml(response.mContent).toString(), "text/html", "UTF-8", "");
        privateWebView.setBackgroundColor(Color.TRANSPARENT);
        // Fixes the WebView's text zoom at 100 percent so the page is not scaled further by that
        // setting.
        privateWebView.getSettings().setTextZoom(100);
        privateWebView.setBackgroundResource(DrawableRes.com_radius10_f9f9fa);
        privateWebView.setVisibility(View.VISIBLE);
        termsWebView.setVisibility(View.GONE);
    }


    /**
     * The content parameter shadows the field, and the onPageFinished callback below reads the
     * parameter.
     */
    private void showTermsContent(TermsItem content) {
        privateWebView.setVisibility(View.GONE);
        String titleStr = !TextUtils.isEmpty(name) ? name : content.mName;
        titleText.setText(titleStr);
        String data = "" + Html.fromHtml(content.mData).toString();
        termsWebView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
        termsWebView.setBackgroundColor(Color.TRANSPARENT);
        termsWebView.setBackgroundResource(DrawableRes.com_radius10_f9f9fa);
        termsWebView.getSettings().setTextZoom(100);
        ZemCrashlyticsLog.logDebug(tag, content.mData);
        // In reassign mode the text is removed from layout once loading finishes, so the checkbox
        // view stays in front; the detail link makes it visible again.
        termsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (reassignVisible && content != null) {
                    if ("0".equalsIgnoreCase(content.mIsMandatory)) {
                        termsWebView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void showReassignView(boolean approved) {
        titleText.setText(name);
        termsWebView.setVisibility(View.INVISIBLE);
        reassignLayout.setVisibility(View.VISIBLE);
        submitLayout.setVisibility(View.VISIBLE);
        contentView.setBackgroundColor(Color.WHITE);

        reassignCheck.setChecked(approved);
    }

    /**
     * The WebViewClient is set before loadUrl so its onPageFinished rule covers this first load.
     */
    private void showUrlContent() {
        titleText.setText(name);
        termsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (reassignVisible && content != null) {
                    if ("0".equalsIgnoreCase(content.mIsMandatory)) {
                        termsWebView.setVisibility(View.GONE);
                    }
                }
            }
        });
        termsWebView.loadUrl(url);
    }

    /**
     * Example: with approved true, unchecking sets checked false, changed true and enables submit;
     * checking again restores changed false and disables it.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        this.checked = checked;

        if (approved != checked) {
            changed = true;
            submitButton.setEnabled(true);
        } else {
            changed = false;
            submitButton.setEnabled(false);
        }
    }

    /**
     * Both buttons of the network error popup are handled by onPopupClick.
     */
    private void showNetworkError(String errMsg) {
        showNetworkErrorPopup(errMsg, new PopupDialog.DialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                onPopupClick(dialog, id);
            }
        });
    }

    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // The detail link swaps the checkbox and submit layouts for the full terms text;
            // onBackPressed swaps them back.
            if (v.getId() == ViewIds.terms_reassign_detail) {
                reassignLayout.setVisibility(View.GONE);
                submitLayout.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
                termsWebView.setVisibility(View.VISIBLE);
                contentView.setBackgroundResource(DrawableRes.com_radius10_f9f9fa);
            }else if(v.getId() == ViewIds.terms_submit){
                submitAgreement();
            }else if(v.getId() == ViewIds.prevInformationButton){
                // load the previous version of the terms
                version = String.valueOf(Integer.parseInt(version)-1);
                // For example version "4" requests "3"; the response then sets version from the
                // server's mVersion, and reaching "1" hides the previous-information view.
                fetchTerms(version);
            }
        }
    };
}
