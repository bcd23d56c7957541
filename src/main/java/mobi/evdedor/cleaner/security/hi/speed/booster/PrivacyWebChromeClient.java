/*
 * Mirrors a WebView's load progress in a ProgressBar for ActivityPrivacy. The bar hides when
 * loading reaches 100 and shows again for any later load.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class PrivacyWebChromeClient extends WebChromeClient {

    final ActivityPrivacy activity;

    private final ProgressBar progressBar;

    PrivacyWebChromeClient(ActivityPrivacy activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            // The bar reappears only when it was INVISIBLE, for example when a new page reports
            // progress 10 after an earlier load hid the bar at 100.
            if (View.INVISIBLE == progressBar.getVisibility()) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

}
