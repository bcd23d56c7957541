package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.content.Intent;
import android.view.View;

class  BatteryChargeTypeOneClick implements View.OnClickListener {
    ActivityBatteryScreen batteryScreen;
    BatteryChargeTypeOneClick(ActivityBatteryScreen batteryScreen){
        this.batteryScreen = batteryScreen;
    }
    @Override
    public void onClick(View v) {
        Intent unlockIntent = new Intent(batteryScreen, ActivityChargeDesc.class);
        // charge_type 1 selects the first description in ActivityChargeDesc. The sibling listeners
        // send 2 and 3.
        unlockIntent.putExtra("charge_type", 1);
        batteryScreen.startActivity(unlockIntent);
    }
}
