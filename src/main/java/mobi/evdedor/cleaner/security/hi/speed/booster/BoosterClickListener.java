/*
 * Handles the booster button on MainActivity: it records the click, then refreshes memory info and
 * runs the one-tap action.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;

import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;

//OneTap Button Action
class  BoosterClickListener implements View.OnClickListener {
    MainActivity mainActivity;
    BoosterClickListener(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }
    @Override
    public void onClick(View v) {
        // Logging happens first, so a click is counted even if the actions after it throw.
        FuncUploader.recordFunction(mainActivity, "11");
        FlurryHelper.logEvent("MainActivity_ClickBooster");
        // The memory refresh starts before the one-tap action.
        mainActivity.refreshMemInfo();
        mainActivity.onOneTapClick();
    }
}
