/*
 * Reacts to the native ad requested for ActivityBatteryScreen. A bound ad shows the ad views and
 * shrinks the locker's top margin. An unbound ad or a load error instead backdates the stored last
 * ad show time.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.view.View;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;

import mobi.evdedor.hispeedbooster.ads.NativeAdListener;
import mobi.evdedor.hispeedbooster.bat.BatteryUtil;
import mobi.evdedor.hispeedbooster.core.log.FlurryHelper;
import mobi.evdedor.hispeedbooster.core.log.FuncUploader;

class  BatteryAdListener implements NativeAdListener {
    ActivityBatteryScreen batteryScreen;
    BatteryAdListener(ActivityBatteryScreen batteryScreen){
        this.batteryScreen = batteryScreen;
    }
    @Override
    public void onAdLoaded(NativeAd ad, String adID) {
        if(batteryScreen.bindAd(ad)){
            batteryScreen.setLockerTopMargin(ActivityBatteryScreen.marginTopSmall);
            batteryScreen.adContainerBg.setVisibility(View.VISIBLE);
            batteryScreen.adSlide.setVisibility(View.VISIBLE);
            batteryScreen.adContainer.setVisibility(View.VISIBLE);
        } else {
            // The saved time is 61 000 ms before now; for example, 100 000 000 becomes 99 939 000.
            BatteryUtil.saveLastAdShowTime(batteryScreen, System.currentTimeMillis()-61000L);
        }
        // The loaded event is recorded whether or not bindAd succeeded.
        FuncUploader.recordFunction(batteryScreen, "40");
        FlurryHelper.logEvent("Battery_Locker_Ads_Loaded");
    }

    @Override
    public void onAdError(NativeAd ad, AdError error, String adID) {
        BatteryUtil.saveLastAdShowTime(batteryScreen, System.currentTimeMillis()-61000L);
    }
}
