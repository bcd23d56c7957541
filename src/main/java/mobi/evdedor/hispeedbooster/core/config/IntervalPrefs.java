/*
 * Keeps throttling state for periodic work in one private SharedPreferences file, "Action_Time":
 * per-task intervals in seconds, last-run timestamps in wall-clock milliseconds, a first-launch
 * time and two counters. Setters store an interval, some after raising it to a floor. Mark methods
 * stamp System.currentTimeMillis() under a task's key. Each Due method reads the interval and
 * timestamp pair and reports whether at least the interval has passed. Nothing here updates a
 * timestamp from a Due check, so a check keeps returning true until the matching mark method runs.
 * Every method looks the file up by name, so the stored values are the only state callers share.
 */
package mobi.evdedor.hispeedbooster.core.config;

import android.content.Context;
import android.content.SharedPreferences;

public class IntervalPrefs {
    private static final String TAG = IntervalPrefs.class.getName();

    public static int getConfigInterval(Context context) {
        // Seconds, like every interval here; the default 86400 is one day, and isConfigDue
        // multiplies by 1000 to compare it with millisecond timestamps.
        return context.getSharedPreferences("Action_Time", 0).getInt("config_t_interval", 86400);
    }

    public static int getPlacementConfigInterval(Context context) {
        // Falls back to 10800 seconds, three hours, when nothing is stored under
        // placement_config_t_interval.
        return context.getSharedPreferences("Action_Time", 0).getInt("placement_config_t_interval", 10800);
    }

    public static void setConfigInterval(Context context, int interval) {
        // Floor of 28800 seconds, eight hours: a request for 3600 stores 28800, while 86400 is
        // stored unchanged.
        if (interval < 28800) {
            interval = 28800;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("Action_Time", 0).edit();
        editor.putInt("config_t_interval", interval);
        // apply() changes the in-memory value at once, so a getter called right after sees the new
        // interval; the disk write happens in the background.
        editor.apply();
    }

    public static void setBatteryLockerShowTime(Context context, int interval) {
        // Stored exactly as given, with no floor, unlike the interval setters.
        SharedPreferences.Editor editor = context.getSharedPreferences("Action_Time", 0).edit();
        editor.putInt("battery_locker_show_time", interval);
        editor.apply();
    }

    public static int getBatteryLockerShowTime(Context context) {
        // Returns 3600 when nothing has been stored; the unit is whatever the setter's caller
        // used.
        return context.getSharedPreferences("Action_Time", 0).getInt("battery_locker_show_time", 3600);
    }

    public static void markFirstLaunch(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Action_Time", 0).edit();
        // Overwrites on every call, so the value is the time of the most recent call, not the
        // earliest.
        editor.putLong("first_launch_time", System.currentTimeMillis());
        // commit() writes synchronously before returning, unlike the apply() used elsewhere; its
        // success result is ignored.
        editor.commit();
    }

    public static long getFirstLaunchTime(Context context) {
        // 0 means never marked, which is distinct from the -1 default of the request timestamps.
        return context.getSharedPreferences("Action_Time", 0).getLong("first_launch_time", 0L);
    }

    public static void setBatteryLockerRemoveAdsShowTime(Context context, int interval) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Action_Time", 0).edit();
        editor.putInt("battery_locker_remove_ads_show_time", interval);
        editor.apply();
    }

    public static int getBatteryLockerRemoveAdsShowTime(Context context) {
        return context.getSharedPreferences("Action_Time", 0).getInt("battery_locker_remove_ads_show_time", 86400);
    }

    public static void setNotifyCleanAdCount(Context context, int count) {
        // Stores the count as given; any increment has to be done by the caller, reading through
        // the getter and writing back through this setter.
        SharedPreferences.Editor editor = context.getSharedPreferences("Action_Time", 0).edit();
        editor.putInt("n_c_a_d", count);
        editor.apply();
    }

    public static int getNotifyCleanAdCount(Context context) {
        return context.getSharedPreferences("Action_Time", 0).getInt("n_c_a_d", 0);
    }

    public static void setRemoveAdsNotifyCount(Context context, int count) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Action_Time", 0).edit();
        editor.putInt("n_r_a_d", count);
        editor.apply();
    }

    public static int getRemoveAdsNotifyCount(Context context) {
        return context.getSharedPreferences("Action_Time", 0).getInt("n_r_a_d", 0);
    }

    public static int getNotifyCleanInterval(Context context) {
        return context.getSharedPreferences("Action_Time", 0).getInt("notify_clean_t_interval", 3600);
    }

    public static void setNotifyCleanInterval(Context context, int interval) {
        // Raised to at least 3600 seconds, so the regular clean interval can't be set below one
        // hour.
        if (interval < 3600) {
            interval = 3600;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("Action_Time", 0).edit();
        editor.putInt("notify_clean_t_interval", interval);
        editor.apply();
    }

    public static int getNotifyCleanMinInterval(Context context) {
        // Defaults to 1800 seconds, half the regular clean default; both clean checks measure from
        // the same notify_clean_last_time.
        return context.getSharedPreferences("Action_Time", 0).getInt("notify_clean_m_t_interval", 1800);
    }

    public static void setNotifyCleanMinInterval(Context context, int interval) {
        // Floor of 600 seconds: storing 120 keeps 600.
        if (interval < 600) {
            interval = 600;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("Action_Time", 0).edit();
        editor.putInt("notify_clean_m_t_interval", interval);
        editor.apply();
    }

    public static int getNotifyAdInterval(Context context) {
        return context.getSharedPreferences("Action_Time", 0).getInt("notify_ad_t_interval", 3600);
    }

    public static void setNotifyAdInterval(Context context, int interval) {
        // Floor of 3600 seconds, one hour.
        if (interval < 3600) {
            interval = 3600;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("Action_Time", 0).edit();
        editor.putInt("notify_ad_t_interval", interval);
        editor.apply();
    }

    public static int getRegReqInterval(Context context) {
        // Default 1800 seconds; the reg, hb and func intervals have only getters in this class, so
        // it never writes those keys.
        return context.getSharedPreferences("Action_Time", 0).getInt("reg_req_t_interval", 1800);
    }

    public static int getHbReqInterval(Context context) {
        return context.getSharedPreferences("Action_Time", 0).getInt("hb_req_t_interval", 3600);
    }

    public static int getUpdateReqInterval(Context context) {
        return context.getSharedPreferences("Action_Time", 0).getInt("update_req_t_interval", 86400);
    }

    public static void setUpdateReqInterval(Context context, int interval) {
        // Floor of 10800 seconds; the getter's default of 86400 is above it.
        if (interval < 10800) {
            interval = 10800;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("Action_Time", 0).edit();
        editor.putInt("update_req_t_interval", interval);
        editor.apply();
    }

    public static int getFuncReqInterval(Context context) {
        return context.getSharedPreferences("Action_Time", 0).getInt("func_req_t_interval", 3600);
    }

    public static long getConfigLastReqTime(Context context) {
        // -1 means never requested; now minus -1 exceeds any interval, so the first isConfigDue
        // call returns true.
        return context.getSharedPreferences("Action_Time", 0).getLong("config_last_req_time", -1L);
    }

    public static long getPlacementConfigLastReqTime(Context context) {
        return context.getSharedPreferences("Action_Time", 0).getLong("placement_config_last_req_time", -1L);
    }

    public static void markConfigRequested(Context context) {
        // Wall-clock milliseconds, the same clock the Due checks read, so the stored value and now
        // can be compared directly.
        long curTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = context.getSharedPreferences("Action_Time", 0).edit();
        editor.putLong("config_last_req_time", curTime);
        editor.apply();
    }

    public static void markPlacementConfigRequested(Context context) {
        long curTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = context.getSharedPreferences("Action_Time", 0).edit();
        editor.putLong("placement_config_last_req_time", curTime);
        editor.apply();
    }

    public static long getRegLastReqTime(Context context) {
        return context.getSharedPreferences("Action_Time", 0).getLong("reg_last_req_time", -1L);
    }

    public static void markRegRequested(Context context) {
        long curTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = context.getSharedPreferences("Action_Time", 0).edit();
        editor.putLong("reg_last_req_time", curTime);
        editor.apply();
    }

    public static long getHbLastReqTime(Context context) {
        return context.getSharedPreferences("Action_Time", 0).getLong("hb_last_req_time", -1L);
    }

    public static void markHbRequested(Context context) {
        long curTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = context.getSharedPreferences("Action_Time", 0).edit();
        editor.putLong("hb_last_req_time", curTime);
        editor.apply();
    }

    public static long getNotifyCleanLastTime(Context context) {
        return context.getSharedPreferences("Action_Time", 0).getLong("notify_clean_last_time", -1L);
    }

    public static void markNotifyCleanShown(Context context) {
        long curTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = context.getSharedPreferences("Action_Time", 0).edit();
        editor.putLong("notify_clean_last_time", curTime);
        editor.apply();
    }

    /**
     * Unlike markNotifyCleanShown, stores a timestamp the caller supplies, and both clean checks
     * then measure from it; a value ahead of now keeps them false until the clock passes it plus
     * the interval.
     */
    public static void setNotifyCleanLastTime(Context context, long curTime) {
        SharedPreferences.Editor editor = context.getSharedPreferences("Action_Time", 0).edit();
        editor.putLong("notify_clean_last_time", curTime);
        editor.apply();
    }

    public static long getNotifyAdLastTime(Context context) {
        return context.getSharedPreferences("Action_Time", 0).getLong("notify_ad_last_time", -1L);
    }

    public static void markNotifyAdShown(Context context) {
        long curTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = context.getSharedPreferences("Action_Time", 0).edit();
        editor.putLong("notify_ad_last_time", curTime);
        editor.apply();
    }

    public static long getUpdateLastReqTime(Context context) {
        return context.getSharedPreferences("Action_Time", 0).getLong("update_last_req_time", -1L);
    }

    public static void markUpdateRequested(Context context) {
        long curTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = context.getSharedPreferences("Action_Time", 0).edit();
        editor.putLong("update_last_req_time", curTime);
        editor.apply();
    }

    public static long getFuncLastReqTime(Context context) {
        return context.getSharedPreferences("Action_Time", 0).getLong("func_last_req_time", -1L);
    }

    public static void markFuncRequested(Context context) {
        long curTime = System.currentTimeMillis();
        SharedPreferences.Editor editor = context.getSharedPreferences("Action_Time", 0).edit();
        editor.putLong("func_last_req_time", curTime);
        editor.apply();
    }

    public static boolean isNotifyCleanDue(Context context) {
        int interval = getNotifyCleanInterval(context);
        long last = getNotifyCleanLastTime(context);
        // If the wall clock is set back before the stored stamp, now - last is negative, and every
        // Due check returns false until the clock catches up.
        long now = System.currentTimeMillis();
        // With the default 3600, interval * 1000 = 3,600,000 ms, so a clean shown at T is due
        // again from T + 3,600,000. The product is an int, exact only for intervals up to
        // 2,147,483 seconds; every default and floor here is far below that.
        return now - last >= interval * 1000;
    }

    public static boolean isNotifyCleanMinDue(Context context) {
        int interval = getNotifyCleanMinInterval(context);
        long last = getNotifyCleanLastTime(context);
        long now = System.currentTimeMillis();
        // Uses the same last time as isNotifyCleanDue but the smaller minimum interval: with the
        // defaults, 1800 s after a show this returns true while isNotifyCleanDue stays false until
        // 3600 s.
        return now - last >= interval * 1000;
    }

    public static boolean isNotifyAdDue(Context context) {
        int interval = getNotifyAdInterval(context);
        long last = getNotifyAdLastTime(context);
        long now = System.currentTimeMillis();
        return now - last >= interval * 1000;
    }

    /**
     * Registration is due every 1800 s by default; the last time stays -1 until markRegRequested
     * runs.
     */
    public static boolean isRegDue(Context context) {
        int interval = getRegReqInterval(context);
        long last = getRegLastReqTime(context);
        long now = System.currentTimeMillis();
        return now - last >= interval * 1000;
    }

    public static boolean isHbDue(Context context) {
        int interval = getHbReqInterval(context);
        long last = getHbLastReqTime(context);
        long now = System.currentTimeMillis();
        return now - last >= interval * 1000;
    }

    public static boolean isConfigDue(Context context) {
        int interval = getConfigInterval(context);
        long last = getConfigLastReqTime(context);
        long now = System.currentTimeMillis();
        // With the default 86400 the threshold is 86,400,000 ms; with the smallest value
        // setConfigInterval allows, it is 28,800,000 ms.
        return now - last >= interval * 1000;
    }

    public static boolean isPlacementConfigDue(Context context) {
        int interval = getPlacementConfigInterval(context);
        long last = getPlacementConfigLastReqTime(context);
        long now = System.currentTimeMillis();
        return now - last >= interval * 1000;
    }

    public static boolean isUpdateDue(Context context) {
        int interval = getUpdateReqInterval(context);
        long last = getUpdateLastReqTime(context);
        long now = System.currentTimeMillis();
        // Any interval stored through setUpdateReqInterval is at least 10800, so true results are
        // at least 10,800,000 ms apart.
        return now - last >= interval * 1000;
    }

    public static boolean isFuncDue(Context context) {
        int interval = getFuncReqInterval(context);
        long last = getFuncLastReqTime(context);
        long now = System.currentTimeMillis();
        return now - last >= interval * 1000;
    }
}
