/*
 * Full-screen web view whose subclasses supply only the URL. onCreate hides the action bar and
 * enables JavaScript. It then either wraps a YouTube embed URL in a generated HTML page or loads
 * any other URL directly. The inner client answers HTTP basic-auth challenges from one host with
 * fixed credentials and keeps every navigation inside the view.
 */
package cz.evravan.android.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.HttpAuthHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;

import cz.ulikeit.reality.R;

/**
 * Activity for displaying simple html web page
 */
public abstract class BaseWebViewActivity extends BaseActivity {

	/**
	 * Must be overriden by returning valid url - it could be web page url or embedded video url (iframe)
	 */
	public abstract String getUrl();

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);

		WebView view = findViewById(R.id.web_view);
		view.setWebViewClient(new AuthWebViewClient());

		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.hide();
		}

		final WebSettings settings = view.getSettings();
		settings.setJavaScriptEnabled(true);

		String url = getUrl();
		// The wrapper centers a 16:9 frame. Padding-bottom 56.2% makes its height 0.562 of the
		// width, and top 50% with margin-top -28.1% of the width shifts it up by half that height.
		if (url.contains("www.youtube.com/embed/")) {
			String html = "<html><head><style type=\"text/css\">"
					+ " html, body { height: 100%; margin: 0; background-color: #000; }"
					+ " .container { height: 100%; }"
					+ " .embed-responsive { position: absolute;  left: 0; right: 0; top: 50%; margin-top: -28.1%; /* video height / video width */"
					+ " padding-bottom: 56.2%; height: 0; overflow: hidden; }"
					+ " .embed-responsive iframe { position: absolute; top: 0; left: 0; width: 100%; height: 100%; }"
					+ " iframe { border: 0px;  }" + "</style>" + "</head><body>"
					+ "<div class=\"container\">" + " <div class=\"embed-responsive\">"
					+ "<iframe src=\""
					+ url
					+ "\" frameborder=\"0\" allowfullscreen></iframe>"
					+ "</div></div></body></html>";

			view.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
			view.setBackgroundColor(Color.BLACK);
		}
		else {
			view.loadUrl(getUrl());
		}
	}

	// Answers basic-auth requests of the test host with fixed credentials.
	private class AuthWebViewClient extends WebViewClient {
		@Override
		public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
			// Any other host falls back to the default handling.
			if (host != null && host.equals("alfa.portal.example")) {
				handler.proceed("YOUR_USERNAME", "YOUR_PASSWORD");
			}
			else {
				super.onReceivedHttpAuthRequest(view, handler, host, realm);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the view load the link itself instead of handing it to another
			// app.
			return false;
		}
	}
}
