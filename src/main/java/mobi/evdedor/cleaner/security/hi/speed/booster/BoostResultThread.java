package mobi.evdedor.cleaner.security.hi.speed.booster;

import mobi.evdedor.hispeedbooster.support.AppDataLoader;
import mobi.evdedor.hispeedbooster.utility.BoostUtils;

/**
 * Loads app info twice off the main thread: into appsCache before the clean time is saved, and
 * into secondAppsCache after.
 */
class BoostResultThread extends Thread {

    final ActivityNotiBoostResult activity;

    BoostResultThread(ActivityNotiBoostResult activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppDataLoader.appsCache = AppDataLoader.loadAppInfos(this.activity);
        BoostUtils.saveCleanTime(this.activity);
        AppDataLoader.secondAppsCache = AppDataLoader
                .loadAppInfos(this.activity);
    }

}
