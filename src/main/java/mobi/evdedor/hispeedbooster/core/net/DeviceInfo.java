/*
 * Collects device, app and locale values for server requests. getInstance returns a new object per
 * call holding only the context, so nothing is cached between calls. The preferences file
 * "device_info" holds the only stored values: a client id created on first request and the rated
 * flag that ActivityLauncher sets through markRated. Most getters are one-line queries of Build,
 * Locale, TimeZone, Settings.Secure, TelephonyManager or PackageManager, and several simply return
 * another getter's value.
 */
package mobi.evdedor.hispeedbooster.core.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import mobi.evdedor.cleaner.security.hi.speed.booster.R;
import mobi.evdedor.hispeedbooster.support.AppDataLoader;

/**
 * Device, app and locale values sent with the server requests, read from the platform on each
 * call. getH1 .. getH20 are the ad-config request's names for the same values.
 */
public class DeviceInfo {

    /**
     * Used for every lookup except in getChannel, getAvailMemory, getTotalMemory and
     * getDeviceScore, which use the context passed to them.
     */
    private final Context context;

    private DeviceInfo(Context context) {
        this.context = context;
    }

    public static DeviceInfo getInstance(Context context) {
        // A new object on every call; it stores only the context, so creating one is cheap.
        return new DeviceInfo(context);
    }

    private SharedPreferences prefs() {
        // Opened on each call; holds client_id and rated.
        return context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The fallback makes getVersionCode return 0 and getVersionName return null instead of
            // throwing.
            return new PackageInfo();
        }
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Repackaging check: true when the running package is not the app's own (R's) package.
     */
    public boolean isRepackaged() {
        // Example: R's name is mobi.evdedor.cleaner.security.hi.speed.booster.R; the text before
        // the last dot is compared with the running package name, and a difference returns true.
        String own = R.class.getName();
        return !context.getPackageName().equals(own.substring(0, own.lastIndexOf('.')));
    }

    public int getVersionCode() {
        return packageInfo().versionCode;
    }

    public String getVersionName() {
        return packageInfo().versionName;
    }

    /** A random id made on first use and kept in the app's preferences. */
    public String getClientId() {
        // one lock for all instances: two threads asking at once must not make two ids
        synchronized (DeviceInfo.class) {
            // Read and, if missing, written inside the class lock, so a second caller sees the
            // stored id.
            String id = prefs().getString("client_id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // commit writes synchronously, so the id is on disk before the lock is released.
                prefs().edit().putString("client_id", id).commit();
            }
            return id;
        }
    }

    public String getDeviceId() {
        return getAndroidId();
    }

    public String getDeviceId(Context context) {
        return getAndroidId();
    }

    public String getAndroidId() {
        // Settings.Secure's ANDROID_ID value as a string.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The package that installed the app (the store), or null when it was side-loaded. */
    public String getChannel(Context context) {
        // getInstallerPackageName reports the installer recorded by the system for this package.
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public int getSdkLevel() {
        return getSdkVersion();
    }

    public boolean isNetworkConnected() {
        // Any network type other than 0 counts as connected.
        return NetworkTypeUtil.getNetworkType(context) != 0;
    }

    /** The SIM's country. */
    public String getRegion() {
        // getSimCountryIso gives a lower-case ISO country code, or an empty string without a SIM.
        return telephony().getSimCountryIso();
    }

    public String getLanguage() {
        // Language and country come from the default Locale, for example "en" and "US".
        return Locale.getDefault().getLanguage();
    }

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public String getExtraInfo() {
        // Always the empty string.
        return "";
    }

    /** Whether the Google Play Store is installed, so its pages can be opened. */
    public boolean isPlayStoreInstalled() {
        try {
            // Flag 0 asks only for presence; a NameNotFoundException means the package is absent.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public long getAvailMemory(Context context) {
        return AppDataLoader.getAvailableMemory(context);
    }

    public long getTotalMemory(Context context) {
        return AppDataLoader.getTotalMemory(context);
    }

    /** Total memory in MB. */
    public int getDeviceScore(Context context) {
        // Integer division by 1048576 drops the remainder; for example, a total of 3221225472
        // gives 3072.
        return (int) (getTotalMemory(context) / (1024 * 1024));
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getSerial() {
        return Build.SERIAL;
    }

    public int getPid() {
        return android.os.Process.myPid();
    }

    /** The first three digits of the network operator code. */
    public String getMcc() {
        String operator = getNetworkOperator();
        // For example, "310260" gives "310"; an operator code shorter than three characters gives
        // "".
        return operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    public String getCarrierName() {
        return telephony().getNetworkOperatorName();
    }

    public String getNetworkOperator() {
        return telephony().getNetworkOperator();
    }

    /** 2 for a large screen (tablet), else 1 (phone). */
    public int getDeviceType() {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Large and xlarge layouts give 2; small, normal and undefined sizes give 1.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
    }

    public String getScreenSize() {
        // Width before height in the current display metrics, for example "1080x1920".
        return metrics().widthPixels + "x" + metrics().heightPixels;
    }

    public int getScreenWidth(Context context) {
        return metrics().widthPixels;
    }

    public String getTimeZone() {
        // The default time zone's ID, for example "America/New_York".
        return TimeZone.getDefault().getID();
    }

    /** True until ActivityLauncher has opened the rating page. */
    public boolean shouldShowRate() {
        // The default false means a fresh install counts as not yet rated.
        return !prefs().getBoolean("rated", false);
    }

    /**
     * Package-private, so only code in this package can set the flag; nothing shown here clears
     * it.
     */
    void markRated() {
        prefs().edit().putBoolean("rated", true).commit();
    }

    public String getH1() {
        // Each getH* returns another getter's value unchanged; getH1 is the stored client id, so
        // it stays the same across calls.
        return getClientId();
    }

    public String getH2() {
        return getModel();
    }

    public String getH3() {
        return getManufacturer();
    }

    public String getH4() {
        return getOsVersion();
    }

    public int getH5() {
        return getSdkLevel();
    }

    public String getH6() {
        return getCountry();
    }

    public String getH7() {
        return getLanguage();
    }

    public String getH8() {
        return getNetworkOperator();
    }

    public int getH9() {
        // Passes this instance's own context.
        return getScreenWidth(context);
    }

    public String getH10() {
        return getBrand();
    }

    public String getH11() {
        return getTimeZone();
    }

    public String getH12() {
        return getMcc();
    }

    public boolean getH13() {
        return isPlayStoreInstalled();
    }

    public int getH15() {
        return getDeviceType();
    }

    public String getH16(Context context) {
        // Returns ANDROID_ID through getDeviceId.
        return getDeviceId(context);
    }

    public String getH17() {
        return getScreenSize();
    }

    public int getH18() {
        return getVersionCode();
    }

    public String getH19() {
        return getVersionName();
    }

    public String getH20() {
        // Uses this instance's context, and can be null for a side-loaded install.
        return getChannel(context);
    }
}
