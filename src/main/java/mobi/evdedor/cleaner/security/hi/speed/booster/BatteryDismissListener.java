/*
 * Dismissable callback that ends ActivityBatteryScreen by finishing it whenever dismiss() is
 * called.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import mobi.evdedor.hispeedbooster.views.Dismissable;

class  BatteryDismissListener implements Dismissable {
    ActivityBatteryScreen batteryScreen;
   BatteryDismissListener(ActivityBatteryScreen batteryScreen){
       this.batteryScreen = batteryScreen;
   }
    @Override
    public void dismiss() {
       batteryScreen.finish();
    }
}
