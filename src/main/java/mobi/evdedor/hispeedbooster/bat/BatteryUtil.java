/*
 * Reads battery state from the sticky battery broadcast and keeps the locker's flags and
 * timestamps in the private Battery_Locker_Settings preferences. Time checks compare
 * System.currentTimeMillis() against stored millisecond stamps, while the intervals from
 * IntervalPrefs are in seconds and are multiplied by 1000. startLockerIfNeeded combines the device
 * score gate, the disable flag, the launch delay and the charging state before it opens the
 * battery screen. Every write uses commit, so the value is stored before the method returns.
 */
package mobi.evdedor.hispeedbooster.bat;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Build;

import mobi.evdedor.cleaner.security.hi.speed.booster.ActivityBatteryScreen;
import mobi.evdedor.hispeedbooster.core.config.IntervalPrefs;
import mobi.evdedor.hispeedbooster.core.log.DebugLog;
import mobi.evdedor.hispeedbooster.core.net.DeviceInfo;

public class BatteryUtil {
    private static String tag = BatteryUtil.class.getName();

    public static int getBatteryLevel(Context context) {
        // Passing a null receiver only fetches the last sticky battery broadcast and registers
        // nothing.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Scales the raw level to a percentage: a level of 45 with a scale of 50 gives 90.
        return level * 100 / scale;
    }

    public static boolean isCharging(Context context) {
        boolean charging = false;
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            // A missing extra yields -1, which matches no plug type, so charging stays false.
            int plugged = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            charging = plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB;
            // Wireless charging is counted only above JELLY_BEAN, because the
            // BATTERY_PLUGGED_WIRELESS constant first exists at the next API level.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                charging |= plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
            }
        }
        return charging;
    }

    public static void disableLocker(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Battery_Locker_Settings",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("b_l_disable_locker", 1);
        editor.commit();
        // When called from the battery screen itself, that screen closes once the flag is saved.
        if (context instanceof ActivityBatteryScreen) {
            ((ActivityBatteryScreen) context).finish();
        }
    }

    public static boolean isLockerDisabled(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Battery_Locker_Settings",
                Context.MODE_PRIVATE);
        // Any non-zero value counts as disabled, and this class only ever writes 1 to the key.
        int disableLocker = prefs.getInt("b_l_disable_locker", 0);
        if (disableLocker == 0) {
            return false;
        } else {
            return true;
        }
    }

    public static void saveRemoveAdsTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Battery_Locker_Settings",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("b_l_remove_ads", System.currentTimeMillis());
        editor.commit();
    }

    public static boolean isRemoveAdsDue(Context context) {
        // The configured interval is in seconds. For example, 3600 becomes 3,600,000 ms, which is
        // then raised to the one-day floor of 86,400,000 ms.
        long showTime = IntervalPrefs.getBatteryLockerRemoveAdsShowTime(context) * 1000;
        // at least one day
        if (showTime < 86400000L) {
            showTime = 86400000L;
        }

        SharedPreferences prefs = context.getSharedPreferences("Battery_Locker_Settings",
                Context.MODE_PRIVATE);
        long lastTime = prefs.getLong("b_l_remove_ads", 0);
        // No saved stamp means remove ads was never chosen, so ads are due at once.
        if (lastTime == 0) {
            return true;
        } else if (System.currentTimeMillis() - lastTime > showTime) {
            return true;
        } else {
            return false;
        }
    }

    public static int getRemoveAdsDays(Context context) {
        long showTime = IntervalPrefs.getBatteryLockerRemoveAdsShowTime(context) * 1000;
        // at least one day
        if (showTime < 86400000L) {
            showTime = 86400000L;
        }
        // Gives the number of whole days in the clamped interval. For example, 172800 seconds
        // gives 172,800,000 / 86,400,000 = 2.
        return (int) (showTime / (24 * 60 * 60 * 1000));
    }

    public static boolean shouldShowLocker(Context context) {
        // The delay is measured from the first launch time in IntervalPrefs, not from the
        // b_l_first_show stamp this class saves. An unset time of 0 keeps the locker hidden.
        long firstShowTime = IntervalPrefs.getFirstLaunchTime(context);
        if (firstShowTime != 0) {
            long showTime = IntervalPrefs.getBatteryLockerShowTime(context) * 1000;
            if (System.currentTimeMillis() - firstShowTime > showTime) {
                return true;
            }
        } 
        return false;
    }

    public static void saveFirstShowTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Battery_Locker_Settings",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("b_l_first_show", System.currentTimeMillis());
        editor.commit();
    }

    public static long getFirstShowTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Battery_Locker_Settings",
                Context.MODE_PRIVATE);
        return prefs.getLong("b_l_first_show", 0);
    }

    public static long getLastAdShowTime(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Battery_Locker_Settings",
                Context.MODE_PRIVATE);
        return prefs.getLong("b_l_ad_last_show", 0);
    }

    public static void markAdShown(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Battery_Locker_Settings",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("b_l_ad_last_show", System.currentTimeMillis());
        editor.commit();
    }

    public static void saveLastAdShowTime(Context context, long time) {
        SharedPreferences prefs = context.getSharedPreferences("Battery_Locker_Settings",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("b_l_ad_last_show", time);
        editor.commit();
    }

    public static boolean isAdCooldownOver(Context context) {
        long lastShowTime = getLastAdShowTime(context);
        // Ads need more than 60 seconds between showings. With no stamp, the stored 0 makes this
        // true.
        if (System.currentTimeMillis() - lastShowTime > 60000L) {
            return true;
        } else {
            return false;
        }
    }

    public static void startLockerIfNeeded(Context context) {
        // Only devices that DeviceInfo scores at 780 or more ever get the locker.
        if(DeviceInfo.getInstance(context).getDeviceScore(context)>=780){
			if (!isLockerDisabled(context) 
					&& BatteryUtil.shouldShowLocker(context)
					&& BatteryUtil.isCharging(context.getApplicationContext())) {
				// The screen's static visible flag stops a second copy from being launched while
				// one is already showing.
				if (!ActivityBatteryScreen.visible) {
					DebugLog.logError(tag, "isActivityOnTop is false, start activity");
					Intent screenIntent = new Intent(context, ActivityBatteryScreen.class);
					screenIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					// NEW_TASK is required when the context is not an activity. SINGLE_TOP reuses
					// the screen if it is already on top.
					screenIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					screenIntent.putExtra("powerConnect", true);
					context.startActivity(screenIntent);
				} else {
					DebugLog.logError(tag, "isActivityOnTop is true");
				}
			}
       
        }
    }
}
