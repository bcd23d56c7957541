/*
 * Click listener that finishes ActivityNotiRecommend on any click; the clicked view itself is not
 * read.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;

class RecommendCloseListener implements View.OnClickListener {

    final ActivityNotiRecommend activity;

    RecommendCloseListener(ActivityNotiRecommend activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }

}
