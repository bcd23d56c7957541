package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;

class  BatteryCheckClick implements View.OnClickListener {
   ActivityBatteryScreen batteryScreen;
    BatteryCheckClick(ActivityBatteryScreen batteryScreen){
        this.batteryScreen = batteryScreen;
    }
    @Override
    public void onClick(View v) {
       // Hands the check to the screen's chargeChecker, applied to chargeView.
       batteryScreen.batteryMenu.show(batteryScreen.settingsLayout);
    }
}
