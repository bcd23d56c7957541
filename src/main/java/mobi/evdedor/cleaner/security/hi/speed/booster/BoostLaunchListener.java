/*
 * When saveState fires, launches a fixed main activity by explicit component name and then
 * finishes ActivityOneTapBoost; the view and state arguments are not read.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import mobi.evdedor.hispeedbooster.callback.ViewStateListener;

class BoostLaunchListener implements ViewStateListener {

    final ActivityOneTapBoost activity;

    BoostLaunchListener(ActivityOneTapBoost activity) {
        this.activity = activity;
    }

    @Override
    public void saveState(View view, Parcelable state) {
        Intent mainLauncher = new Intent();
        mainLauncher
                .setComponent(new ComponentName(
                        "com.droid.evdedor.speedbooster",
                        "com.droid.evdedor.speedbooster.MainActivity"));
        mainLauncher.setAction(Intent.ACTION_VIEW);
        // NO_HISTORY keeps the launched activity out of the back stack once the user leaves it.
        mainLauncher.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        this.activity.startActivity(mainLauncher);
        // Finishing right after startActivity closes the boost screen so the launched activity
        // takes its place.
        this.activity.finish();
    }

}
