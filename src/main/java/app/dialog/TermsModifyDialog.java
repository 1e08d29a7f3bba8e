/*
 * Shows changed terms of use: the constructor finds a date label and a WebView, and setModifyData
 * fills both from a TermsItem, so it must be called for either to show content.
 */
package app.dialog;

import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import app.res.ViewIds;

import com.skt.lib_commonmodule.network.params.TermsItem;
import com.skt.lib_commonmodule.util.DateUtil;

public class TermsModifyDialog extends PopupDialog {
    private TextView dateView = null;
    private WebView modifyWebView = null;

    public TermsModifyDialog(Context context, int[] resIdList) {
        super(context, "변경 이용약관 안내", resIdList);
        bindViews();
    }

    private void bindViews() {
        setDialogType(DialogType.TermsModifyType);

        dateView = (TextView) getContentView().findViewById(ViewIds.ftv_date);
        modifyWebView = (WebView) getContentView().findViewById(ViewIds.ftv_modify);
    }

    public void setModifyData(TermsItem item) {
        // Appends a body tag with a light translucent grey background to the HTML, then loads it
        // as UTF-8 text/html with no base URL.
        String data = item.mModifyData + "<body style='background: rgba(213,217,218, 0.2)'/>";
        modifyWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        dateView.setText(DateUtil.formatDate(item.mDate, "yyyy년 MM월 dd일") + "자로 아래 이용약관이 변경되어\n아래와 같이 공지해요.");
    }

}
