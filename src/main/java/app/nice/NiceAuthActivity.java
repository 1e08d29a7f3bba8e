/*
 * Hosts a web identity check in a WebView and turns the page's JavaScript result into
 * NiceAuthCallback calls. onCreate configures the WebView and installs a client that tracks page
 * URLs. That client finishes the activity once the close page loads and sends intent and app-store
 * links to external activities. onCreate then loads the server URL with device headers. The page
 * reports through a bridge registered as "cookizNice", which forwards the result only when the
 * latest started page shares an origin with the auth or close URL. Both callbacks are empty here,
 * so subclasses supply the handling.
 */
package app.nice;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.NiceErrorUtil;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.util.StringUtil;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.res.ViewIds;
import app.res.LayoutRes;
import app.res.StringRes;
import util2.AppInfo;
import util2.ZemCrashlyticsLog;

public class NiceAuthActivity extends CommonBaseActivity implements NiceAuthCallback {

    /**
     * onKeyDown compares currentUrl with this URL. On this page the back key opens the cancel
     * dialog instead of stepping back through history.
     */
    private final String authMainUrl = "https://nice.checkplus.co.kr/CheckPlusSafeModel/service.cb?m=authMobileMain";
    /**
     * When a page with exactly this URL finishes loading, the activity finishes. It is also one of
     * the two origins the bridge accepts results from.
     */
    private final String closeUrl = "https://nice.checkplus.co.kr/Common/close.cb";

    private final String intentScheme = "intent://";
    private final String playStorePrefix = "https://play.google.com/store/apps/details?id=";
    private final String marketPrefix = "market://details?id=";
    /**
     * Query parameter read from store links to get the target package name.
     */
    private final String idParam = "id";

    /**
     * Static, so it is shared by every instance and overwritten by each onCreate. isAuthOrigin
     * reads it and treats null as no match.
     */
    protected static String authUrl;
    protected WebView webView;
    private String currentUrl = null;
    /**
     * Volatile because onPageStarted writes it on the UI thread while the JavaScript bridge reads
     * it on a WebView background thread.
     */
    private volatile String pageUrl = null;

    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutRes.activity_nice_auth);

        webView = (WebView)findViewById(ViewIds.nice_web);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadsImagesAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Exposes the bridge to page scripts under this name. The page calls setNice on it to
        // deliver the result.
        webView.addJavascriptInterface(new NiceJsBridge(this),"cookizNice");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This is an exact string match, so a close URL with a query string or a trailing
                // slash does not finish the activity. Returning early here skips both recording
                // currentUrl and the superclass call.
                if (closeUrl.equals(url)) {
                    finish();
                    return;
                } else {
                    currentUrl = url;
                }
                super.onPageFinished(view, url);
            }

            // Stores each started URL in pageUrl before the page finishes. The bridge's origin
            // check therefore follows the newest navigation.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // TODO 로딩 처리 필요
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                CommonApplication app = (CommonApplication)getApplicationContext();
                // When this is not the parent app, intent and store links are swallowed by
                // returning true without opening anything. Any other URL is loaded in this
                // WebView.
                if (!CommonApplication.isParentApp()) {
                    // TODO 자녀앱에서 pass 인증시 처리 필요. 지금은 지금은 비어 있는 공백 화면으로 처리
                    if (!url.startsWith(intentScheme) && !url.startsWith(playStorePrefix) && !url.startsWith(marketPrefix)) {
                        view.loadUrl(url);
                        return false;
                    }
                    return true;
                }

                // Intent-scheme URLs are parsed and launched externally. Adding BROWSABLE and
                // clearing component and selector means only activities that accept browsable
                // intents can receive the link, never an explicitly named component.
                if (url.startsWith(intentScheme)) {
                    try {
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        if (intent != null) {
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);

                            if (view != null) {
                                try {
                                    view.getContext().startActivity(intent);
                                    return true;
                                }
                                catch (ActivityNotFoundException e) {
                                    String packageName = intent.getPackage();

                                    if (!StringUtil.isNullOrBlank(packageName)) {
                                        Intent playIntent = Intent.parseUri(marketPrefix + packageName, Intent.URI_INTENT_SCHEME);
                                        playIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                        playIntent.setComponent(null);
                                        try {
                                            view.getContext().startActivity(playIntent);
                                            return true;
                                        } catch (ActivityNotFoundException ignored) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                    catch (URISyntaxException e) {
                        // A malformed intent URL only prints the stack trace and returns false,
                        // leaving the WebView to handle the URL itself.
                        e.printStackTrace();
                    }
                    return false;
                }
                else if (url.startsWith(playStorePrefix) || url.startsWith(marketPrefix)) {
                    try {
                        String packageName = null;
                        Uri uri = Uri.parse(url);
                        packageName = uri.getQueryParameter(idParam);

                        if (!StringUtil.isNullOrBlank(packageName)) {
                            Intent intent = Intent.parseUri(marketPrefix + packageName, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);

                            if (view != null) {
                                view.getContext().startActivity(intent);
                                return true;
                            }
                        }
                    }
                    catch(Exception e) {
                        e.getStackTrace();
                    }
                }
                // Default path for ordinary links and for store links that could not be launched.
                view.loadUrl(url);
                return false;
            }
        });

        // The server URL depends on whether this is the parent app. It is kept in the static
        // authUrl that the bridge's origin check also reads.
        authUrl = NiceErrorUtil.getNiceServerUrl(NiceAuthActivity.this, isParents());

        Map<String, String> extraHeaders = new HashMap<>();
        // These headers go only with this initial load. The loadUrl calls in the client pass none.
        extraHeaders.put("DEVICE-OS", "android_" + Build.VERSION.RELEASE);
        extraHeaders.put("APP-VERSION", AppInfo.getVersionName(this));
        webView.loadUrl(authUrl, extraHeaders);
    }

    @Override
    public void onBackPressed() {
        // Routes the back press to the cancel confirmation instead of closing immediately.
        showCancelDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Both branches consume the back key by returning true, so only other keys reach the
            // superclass.
            if ( webView.canGoBack() ) {
                // TODO 좀 더 깔끔하게 만들어 볼 필요가...없을까?
                // 메인 화면은 back 이 불가능 하므로 취소 이벤트로 처리하고 메인화면이 아닌 경우에만 history.back() 처리
                if (authMainUrl.equals(currentUrl))
                    showCancelDialog();
                else
                    webView.goBack();
                return true;
            } else {
                // NICE 에서 본인 인증 신청을 한 번도 하지 않았다면 (webbrowser 에 접속 불가능) 종료 신청 처리
                showCancelDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 확인 팝업을 보여준다.
     */
    protected void showCancelDialog() {
        // Buttons are identified by string resource IDs. The handler compares which with the OK
        // ID, so only OK finishes the activity and cancel just dismisses.
        TextDialog rootDialog = new TextDialog(NiceAuthActivity.this
                , StringRes.popup_alert_txt_title
                , new int[]{StringRes.popup_alert_cancel
                , StringRes.popup_alert_ok});
        rootDialog.setTextResId(StringRes.alert_cancel_nice_auth);
        rootDialog.setOnDialogClickListener(new PopupDialog.DialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == StringRes.popup_alert_ok) {
                    finish();
                }
            }
        });
        rootDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // createInstance here must come before the getInstance calls in onResume and onPause,
        // because getInstance throws when no instance was created.
        CookieSyncManager.createInstance(this);
    }

    /**
     * True when the URL's scheme, host and port match authUrl (if set) or closeUrl. A null URL
     * returns false. Path and query are ignored, so any page on the same server qualifies.
     */
    private boolean isAuthOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        return (authUrl != null && sameOrigin(page, Uri.parse(authUrl)))
                || sameOrigin(page, Uri.parse(closeUrl));
    }

    /**
     * Scheme and host are compared case-insensitively and the port exactly, and a URI without a
     * scheme or host never matches. Ports are compared as parsed, so an explicit 443 differs from
     * an omitted port (-1).
     */
    private static boolean sameOrigin(Uri a, Uri b) {
        return a.getScheme() != null && a.getHost() != null
                && a.getScheme().equalsIgnoreCase(b.getScheme())
                && a.getHost().equalsIgnoreCase(b.getHost())
                && a.getPort() == b.getPort();
    }

    /**
     * Adds a caller-built title bar view into the titlebar container.
     */
    protected void insertTitleBar(View titleBar) {
        LinearLayout layout = (LinearLayout)findViewById(ViewIds.titlebar);
        layout.addView(titleBar);
    }

    @Override
    public void onAuthSucceeded(String userName, String phoneNumber, String birthday, String serviceId, String certName) {
        // 상속받아서 사용하라고 만든 클래스다. 여기서 처리하면 안됨.
    }

    @Override
    public void onAuthFailed(String errorCode) {
        // Do nothing.
    }

    /**
     * check+ 인증 결과를 받는 콜백
     */
    protected class NiceJsBridge
    {
        private NiceAuthCallback callback;

        /**
         * The activity passes itself, so results land on its own, possibly overridden,
         * onAuthSucceeded and onAuthFailed.
         */
        public NiceJsBridge(NiceAuthCallback cb) {
            callback = cb;
        }

        /**
         * Called by page script on a WebView background thread, so the callbacks also run off the
         * UI thread and must post any UI work themselves.
         */
        @JavascriptInterface
        public void setNice(String errCode, String name, String mdn, String birth, String ci, String mobileCo){

            ZemCrashlyticsLog.logDebug("NICE", "code:" + errCode);

            // Drops results unless the page that most recently started loading is on the auth or
            // close origin.
            if (!isAuthOrigin(pageUrl)) {
                return;
            }

            // A null or blank code is ignored. "0000" calls onAuthSucceeded with the page fields
            // in order as user name, phone number, birthday, service ID and cert name. Any other
            // code goes to onAuthFailed.
            if (!StringUtil.isNullOrBlank(errCode)) {
                if (errCode.equals("0000"))
                    callback.onAuthSucceeded(name, mdn, birth, ci, mobileCo);
                else
                    callback.onAuthFailed(errCode);
            }
        }
    }
}
