/*
 * Click listener for the battery screen's settings control; its only action is showing batteryMenu
 * anchored to settingsLayout.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;

class  BatteryCheckClick implements View.OnClickListener {
   ActivityBatteryScreen batteryScreen;
    BatteryCheckClick(ActivityBatteryScreen batteryScreen){
        this.batteryScreen = batteryScreen;
    }
    @Override
    public void onClick(View v) {
       // Opens the screen's menu below the settings button.
       batteryScreen.batteryMenu.show(batteryScreen.settingsLayout);
    }
}
