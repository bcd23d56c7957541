/*
 * Opens ActivityWhiteList from MainActivity's bottom white list control. It records the same code
 * "32" as MainWhiteListClick, so only the logged event name tells the two entry points apart.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.content.Intent;
import android.view.View;

import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;

class  MainWhiteListBottomClick implements View.OnClickListener {
    MainActivity mainActivity;
    MainWhiteListBottomClick(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }
    @Override
    public void onClick(View v) {
        FuncUploader.recordFunction(mainActivity, "32");
        FlurryHelper.logEvent("MainActivity_ClickWhiteList_Bottom");
        Intent intent = new Intent(mainActivity, ActivityWhiteList.class);
        mainActivity.startActivity(intent);
    }
}
