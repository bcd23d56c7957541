/*
 * Click listener that finishes ActivityPrivacy on any click; the clicked view is not read.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;

class PrivacyCloseListener implements View.OnClickListener {

    final ActivityPrivacy activity;

    PrivacyCloseListener(ActivityPrivacy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

}
