/*
 * Shows the open-source license notice in a WebView that loads a bundled HTML asset chosen by
 * isParents, with the page scaled to fit the screen.
 */
package app.faq;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import app.res.LayoutRes;
import app.res.ViewIds;

public class OpenSourceLicenseActivity2 extends CommonBaseActivity {

	private TextView titleView;
	private WebView webView;
	
	private void addViewToLayout(int resId, View v) {
		RelativeLayout rl = (RelativeLayout) findViewById(resId);
		rl.addView(v);
	}

	/**
	 * Needs setContentView from onCreate to have run, because it looks up titleLayout and tvTitle;
	 * the bar is appended to titleLayout.
	 */
	protected void setupTitleBar(CommonTitleBar titleBar, int titleTxtId) {
		titleBar.setItems(1);
		addViewToLayout(ViewIds.titleLayout, titleBar);
		titleView = (TextView) findViewById(ViewIds.tvTitle);
		titleView.setText(titleTxtId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_com_opensourcelicense);
		// 오픈소스 라이선스 페이지 로드
		webView = (WebView) findViewById(ViewIds.opensourcelicense_main);
		// P_OSS.html is loaded when isParents is true and C_OSS.html otherwise.
		webView.loadUrl(isParents() ? "file:///android_asset/P_OSS.html" : "file:///android_asset/C_OSS.html");
		WebSettings webSetting = webView.getSettings();
		webSetting.setLoadWithOverviewMode(true); // 컨텐츠 사이즈 맞춤
		webSetting.setUseWideViewPort(true); // 화면 사이즈 맞춤 허용
	}

}
