/*
 * Click callback that closes ActivityOneTapBoost by finishing it whenever a click is forwarded;
 * the view argument is not read.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;

import mobi.evdedor.hispeedbooster.callback.ViewClickListener;

class BoostCloseListener implements ViewClickListener {

    final ActivityOneTapBoost activity;

    BoostCloseListener(ActivityOneTapBoost activity) {
        this.activity = activity;
    }

    @Override
    public void forwardClick(View view) {
        activity.finish();
    }
}
