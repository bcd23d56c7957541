/*
 * Shows a web page in a WebView with a progress bar and a back row. It loads the URL from the
 * intent's URL extra, or a built-in default when the intent or the extra is missing or empty. The
 * back key steps through the page history before falling back to the normal activity behavior.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;

public class ActivityPrivacy extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy);

        FlurryHelper.startSessionWithKey(this, "YOUR_FLURRY_API_KEY");

        FuncUploader.recordFunction(this, "7");
        FlurryHelper.logEvent("ActivityPrivacy_CREATE");

        Intent intent = getIntent();
        String url;
        if (intent == null) {
            url = "http://privacy.example";
        } else {
            url = intent.getStringExtra("URL");
        }
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.myProgressBar);

        // Must run before the webView calls below, since it assigns that field.
        initViews();

        String currentUrl = url;
        // Covers both a missing extra and an empty one; a null intent was already given the
        // default above.
        if (url == null || url.isEmpty()) {
            currentUrl = "http://privacy.example";
        }

        webView.setWebChromeClient(new PrivacyWebChromeClient(this, progressBar));

        webView.loadUrl(currentUrl);

        webView.setWebViewClient(new PrivacyWebViewClient(this));
    }

    private void initViews() {

        webView = (WebView) findViewById(R.id.webview);
        LinearLayout backLinear = (LinearLayout) findViewById(R.id.back);
        backLinear.setOnClickListener(new PrivacyCloseListener(this));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean returnValue = false;

        // Back with history goes back one page and consumes the key; any other case, including
        // back on the first page, is left to the activity's usual handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {

            webView.goBack();
            returnValue = true;
        } else {

            returnValue = super.onKeyDown(keyCode, event);
        }

        return returnValue;
    }
}
