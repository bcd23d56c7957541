/*
 * Opens ActivityWhiteList from MainActivity after recording code "32" and logging the click.
 * MainWhiteListBottomClick does the same with a different event name, so only that name separates
 * the two in the logs.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.content.Intent;
import android.view.View;

import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;

//MainActivity page

class  MainWhiteListClick implements View.OnClickListener {
    MainActivity mainActivity;
    MainWhiteListClick(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }
    @Override
    public void onClick(View v) {
        FuncUploader.recordFunction(mainActivity, "32");
        FlurryHelper.logEvent("MainActivity_ClickWhiteList");
        Intent intent = new Intent(mainActivity, ActivityWhiteList.class);
        mainActivity.startActivity(intent);
    }
}
