/*
 * Applies MainActivity screen changes by message code. Code 1 builds the app grid, shows the app
 * count and queues code 3. Code 2 hides the list, shows the boosted result and turns the water
 * button into an exit button. Code 3 starts the water button animation and hides the rocket
 * loader, and code 4 points the white list tips at a grid cell. Other codes are ignored.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import mobi.evdedor.hispeedbooster.utility.BoostUtils;
import mobi.evdedor.hispeedbooster.views.WhiteListTips;

class  MainActivityHandler extends Handler {
    MainActivity mainActivity;
    MainActivityHandler(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int msgId = msg.what;
        switch (msgId) {
            case 1:
                mainActivity.initAppGrid();
                TextView appNum = (TextView) mainActivity.findViewById(R.id.appNum);
                TextView appNumDescription = (TextView) mainActivity.findViewById(R.id.appNumDescription);
                // The count is the list size as text; for example, 7 apps show "7".
                appNum.setText(""+mainActivity.appList.size());
                appNumDescription.setText(R.string.activity_main_n_apps_slow_down_phone);
                appNumDescription.setTextColor(mainActivity.getResources().getColor(R.color.font_color_black_gray));
                appNum.setVisibility(View.VISIBLE);
                appNumDescription.setVisibility(View.VISIBLE);
                // Code 3 is queued behind this message, so the animation starts after the grid and
                // cached views are set up.
                mainActivity.handler.sendEmptyMessage(3);
                mainActivity.cacheViews();
                BoostUtils.saveLoadTime(mainActivity);
                break;
            case 2:
                mainActivity.resetBoostViews();
                mainActivity.appListContainer.setVisibility(View.GONE);
                mainActivity.cleanResultLayout.setVisibility(View.VISIBLE);
                mainActivity.waterButton.setOnClickListener(new ExitClickListener(mainActivity));
                mainActivity.cleanText.setText(R.string.boosted);
                mainActivity.startWaterButtonAnim(false);
                break;
            case 3:
                mainActivity.startWaterButtonAnim(true);
                mainActivity.rocketLoading.setVisibility(View.GONE);
                break;
            case 4:
                if(MainActivity.sGridView!=null){
                    int index = 0;
                    if(BoostUtils.isArabicLocale(mainActivity)){
                        // Arabic locales use the last cell instead of the first; with 5 apps the
                        // tips attach to child 4.
                        index = mainActivity.appList.size()-1;
                    }
                    View header = MainActivity.sGridView.getChildAt(index);
                    WhiteListTips.showWhiteListTips(mainActivity, header);
                }
                break;
            default:
                break;
        }
    }
}
