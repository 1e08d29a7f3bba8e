/*
 * Shows a title and a WebView filled from the three arguments given to newInstance, which onAttach
 * reads back before the view is built. onViewCreated picks the mode. Landing type "T002", or a
 * null title, hides the title and loads contents as a URL. Otherwise the title is shown and
 * contents is rendered as text on a rounded background.
 */
package app.coupon;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.binding.EventTermsBinding;
import app.res.DrawableRes;

public class WebPageFragment extends Fragment {
    private String title;
    private String contents;
    private String landingType;
    EventTermsBinding binding;
    private EventDetailActivity2 activity;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = EventTermsBinding.inflate(inflater, container, false);
        activity = (EventDetailActivity2)getActivity();
        return binding.getRoot();
    }
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setting a WebViewClient makes links load inside this WebView instead of being handed to
        // another app.
        if("T002".equals(this.landingType)) {
            binding.titleView.setVisibility(View.GONE);
            binding.termsWebView.setWebViewClient(new WebViewClient());
            binding.termsWebView.loadUrl(this.contents);
        }else {
            if (title != null) {
                binding.titleView.setText(title);
                // Html.fromHtml(...).toString() reduces the markup to plain text before it is
                // loaded as text/html with an empty base URL.
                binding.termsWebView.loadDataWithBaseURL("", "" + Html.fromHtml(contents).toString(), "text/html", "UTF-8", "");
                binding.termsWebView.setBackgroundColor(Color.TRANSPARENT);
                binding.termsWebView.setBackgroundResource(DrawableRes.com_radius10_f9f9fa);
                binding.termsWebView.getSettings().setTextZoom(100);
            } else {
                binding.titleView.setVisibility(View.GONE);
                binding.termsWebView.setWebViewClient(new WebViewClient());
                binding.termsWebView.loadUrl(this.contents);

            }
        }
    }
    /**
     * Any argument may be null; a null landing type falls through to the title check in
     * onViewCreated.
     */
    public static WebPageFragment newInstance(String title, String contents, String landingType) {
        WebPageFragment fragment = new WebPageFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("contents", contents);
        args.putString("landingType", landingType);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            contents = args.getString("contents");
            landingType = args.getString("landingType");
        }
    }
}
