/*
 * Opens ActivityAppsToAdd from the white list screen and finishes it; AppsToAddConfirmClick starts
 * a new ActivityWhiteList when the selection is saved.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.content.Intent;
import android.view.View;

class  WhiteListAddClick implements View.OnClickListener  {
    ActivityWhiteList whiteList;
    WhiteListAddClick(ActivityWhiteList whiteList){
        this.whiteList = whiteList;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(whiteList, ActivityAppsToAdd.class);
        whiteList.startActivity(intent);
        whiteList.finish();
    }
}
