/*
 * Dialog fragment that shows one web page with JavaScript on. onCreateView() binds the WebView,
 * sets a fixed title, clears the in-memory cache and the history, and loads the URL from the
 * extras. The WebViewClient replaces the title with the page title when a page finishes. It lets
 * the WebView load http and https links itself and sends any other scheme to the system.
 */
package cz.evravan.android.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cz.evravan.android.fragments.dialogs.BaseDialogFragment;
import cz.ulikeit.reality.R;

public class WebViewFragment extends BaseDialogFragment {

    @BindView(R.id.web_view) public WebView webView;

    public WebViewFragment() {
        // Required empty public constructor
    }

    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView webView, String url) {

            // The title is set only while the fragment is attached to an activity.
            if (getActivity() != null && webView != null) {
                setTitle(webView.getTitle());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Links that are not http or https go to the system through ACTION_VIEW; a link that no
            // app handles is dropped.
            if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app for this scheme.
                }
                // Returning true stops the WebView from trying to load the non-web URL itself.
                return true;
            }

            // Returning false lets the WebView load http and https pages itself.
            return false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.web_view, container, false);
        ButterKnife.bind(this, view);

        setTitle(R.string.mortgage_title);

        //settings
        webView.setWebViewClient(webViewClient);
        // With false, only the in-memory cache is cleared and cached files on disk stay.
        webView.clearCache(false);
        webView.clearHistory();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Scripts can run, but they cannot open new windows on their own.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);

        // The URL is read from the extras under the key intent_url.
        String urlToLoad = getExtras().getString("intent_url");
        webView.loadUrl(urlToLoad);

        return view;
    }
}
