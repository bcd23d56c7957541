/*
 * Turns battery-changed broadcasts into messages for the battery screen's handler. Each broadcast
 * yields a charge percentage and a status code packed into an IntPair, moves the screen's static
 * current level into its previous level, and sends one message whose what is 2 to 6, which
 * ScreenHandler passes to refreshBatteryState.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Message;

import mobi.evdedor.hispeedbooster.bat.IntPair;

public class BatteryReceiver extends BroadcastReceiver{

	Context context;
	/**
	 * Screen whose handler receives every message; it is fixed at construction.
	 */
	final ActivityBatteryScreen screen;

	public BatteryReceiver(ActivityBatteryScreen screen){
		this.screen = screen;
	}


	public void onReceive(Context context, Intent intent) {

		this.context = context;

		String action = intent.getAction();
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {//check if battery is change

			// Percent is the level scaled to 0..100: level 45 with scale 50 gives 45 * 100 / 50 =
			// 90, and a missing scale defaults to 100.
			int current = intent.getIntExtra("level", 0);
			int total = intent.getIntExtra("scale", 100);
			int percent = current * 100 / total;
			// A result above 100 is cut by ten, so 1000 becomes 100.
			if (percent > 100) {
				percent = percent / 10;
			}
			IntPair pair = new IntPair();
			pair.first = percent;
			// The old current level must be copied before it is overwritten, or the previous value
			// is lost.
			ActivityBatteryScreen.previousLevel = ActivityBatteryScreen.currentLevel;    
			ActivityBatteryScreen.currentLevel = percent;
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
			switch (status) {
			// Charging, discharging, not charging and full map to what/second pairs 2 to 5;
			// unknown and any other status share what 6 with second 1.
			case BatteryManager.BATTERY_STATUS_UNKNOWN:
				Message msg1 = screen.handler.obtainMessage();
				pair.second = 1;
				msg1.obj = pair;
				msg1.what = 6;
				screen.handler.sendMessage(msg1);
				break;
			case BatteryManager.BATTERY_STATUS_CHARGING:
				Message msg2 = screen.handler.obtainMessage();
				pair.second = 2;
				msg2.obj = pair;
				msg2.what = 2;
				screen.handler.sendMessage(msg2);
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				Message msg3 = screen.handler.obtainMessage();
				pair.second = 3;
				msg3.obj = pair;
				msg3.what = 3;
				screen.handler.sendMessage(msg3);
				break;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				Message msg4 = screen.handler.obtainMessage();
				pair.second = 4;
				msg4.obj = pair;
				msg4.what = 4;
				screen.handler.sendMessage(msg4);
				break;
			case BatteryManager.BATTERY_STATUS_FULL:
				Message msg5 = screen.handler.obtainMessage();
				pair.second = 5;
				msg5.obj = pair;
				msg5.what = 5;
				screen.handler.sendMessage(msg5);
				break;
			default:
				Message msg6 = screen.handler.obtainMessage();
				pair.second = 1;
				msg6.obj = pair;
				msg6.what = 6;
				screen.handler.sendMessage(msg6);
				break;
			}			
		}			
		
	}
}
