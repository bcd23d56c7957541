/*
 * Click handler on the battery screen that opens ActivityChargeDesc with charge_type 1. The
 * battery screen serves both as the Intent's context and as the activity that starts it.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.content.Intent;
import android.view.View;

class  BatteryFastChargeClick implements View.OnClickListener {
    ActivityBatteryScreen batteryScreen;
    BatteryFastChargeClick(ActivityBatteryScreen batteryScreen){
        this.batteryScreen = batteryScreen;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(batteryScreen, ActivityChargeDesc.class);
        // charge_type 1 selects the first description in ActivityChargeDesc. The sibling listeners
        // send 2 and 3.
        intent.putExtra("charge_type", 1);
        // Opens the description on top of the battery screen, which stays in the back stack.
        batteryScreen.startActivity(intent);
    }
}
