/*
 * Closes the white list screen without saving, leaving the stored list as it was.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;

class  WhiteListBackClick implements View.OnClickListener  {
    ActivityWhiteList whiteList;
    WhiteListBackClick(ActivityWhiteList whiteList){
        this.whiteList = whiteList;
    }
    @Override
    public void onClick(View v) {
        whiteList.finish();
    }
}
