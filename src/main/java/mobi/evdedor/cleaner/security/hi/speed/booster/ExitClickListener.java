/*
 * Exit action that MainActivityHandler puts on the water button once nothing is left to boost. It
 * records code "29", logs the exit event and finishes MainActivity.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;

import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;

//选择退出，然后点击waterbutton了
class  ExitClickListener implements View.OnClickListener {
    MainActivity mainActivity;
    ExitClickListener(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }
    @Override
    public void onClick(View v) {
        FuncUploader.recordFunction(mainActivity, "29");
        FlurryHelper.logEvent("Exit_App_OK");
        mainActivity.finish();
    }
}
