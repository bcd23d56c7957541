/*
 * Opens the battery screen when the charger is plugged in or removed, passing powerConnect as true
 * or false to say which event started it. It applies the same device score, disable flag and
 * launch delay checks as BatteryUtil.startLockerIfNeeded, but not the charging check.
 */
package mobi.evdedor.hispeedbooster.bat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.evdedor.cleaner.security.hi.speed.booster.ActivityBatteryScreen;
import mobi.evdedor.hispeedbooster.core.log.DebugLog;
import mobi.evdedor.hispeedbooster.core.net.DeviceInfo;

public class PowerReceiver extends BroadcastReceiver
{
  String tag = PowerReceiver.class.getName();

  @Override
  public void onReceive(Context context, Intent intent) {
	  if(DeviceInfo.getInstance(context).getDeviceScore(context)>=780){
		  if (!BatteryUtil.isLockerDisabled(context) && BatteryUtil.shouldShowLocker(context)) {
			  String action = intent.getAction();
			  Intent screenIntent;
			  // Any other broadcast action falls through and does nothing.
			  if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
				  // The static visible flag keeps a second screen from stacking on one that is
				  // already shown; in that case the event is only logged.
				  if (!ActivityBatteryScreen.visible) {
					  screenIntent = new Intent(context, ActivityBatteryScreen.class);
					  screenIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					  screenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					  screenIntent.putExtra("powerConnect", true);
					  context.startActivity(screenIntent);
				  } else {
					  DebugLog.logError(this.tag, "isActivityOnTop is true");
				  }
				} else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {			 
				  if (!ActivityBatteryScreen.visible) {
					  screenIntent = new Intent(context, ActivityBatteryScreen.class);
					  screenIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					  screenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					  screenIntent.putExtra("powerConnect", false);
					  context.startActivity(screenIntent);
				  }else{
					  DebugLog.logError(this.tag,"isActivityOnTop is false");
				  }
			  } 
		  }
	  }
  }
}
