package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;

import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;
import mobi.evdedor.hispeedbooster.utility.PopupMenuManager;

class  MainMoreClick implements View.OnClickListener  {
    MainActivity mainActivity;
    MainMoreClick(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }
    @Override
    public void onClick(View v) {
        FuncUploader.recordFunction(mainActivity, "10");
        FlurryHelper.logEvent("MainActivity_ClickMore");
        // Keeps the menu in mainActivity.moreMenu so the activity can reach it later. It is anchored
        // to moreButton.
        mainActivity.moreMenu = PopupMenuManager.showPopupMenu(mainActivity);
        mainActivity.moreMenu.show(mainActivity.moreButton);
    }
}
