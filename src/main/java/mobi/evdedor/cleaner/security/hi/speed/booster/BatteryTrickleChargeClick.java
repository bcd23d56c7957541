/*
 * Click handler on the battery screen that opens ActivityChargeDesc with charge_type 3. The
 * battery screen serves both as the Intent's context and as the activity that starts it.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.content.Intent;
import android.view.View;

class  BatteryTrickleChargeClick implements View.OnClickListener {

    ActivityBatteryScreen batteryScreen;
    BatteryTrickleChargeClick(ActivityBatteryScreen batteryScreen){
        this.batteryScreen = batteryScreen;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(batteryScreen, ActivityChargeDesc.class);
        // charge_type 3 selects the third description in ActivityChargeDesc. The sibling listeners
        // send 1 and 2.
        intent.putExtra("charge_type", 3);
        // Opens the description on top of the battery screen, which stays in the back stack.
        batteryScreen.startActivity(intent);
    }
}
