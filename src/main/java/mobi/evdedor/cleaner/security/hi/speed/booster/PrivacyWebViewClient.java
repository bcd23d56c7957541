/*
 * WebViewClient for ActivityPrivacy whose only override, onPageFinished, runs when a page in the
 * WebView finishes loading.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PrivacyWebViewClient extends WebViewClient {

    final ActivityPrivacy activity;

    public PrivacyWebViewClient(ActivityPrivacy activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.getTitle();
    }
}
