package mobi.evdedor.cleaner.security.hi.speed.booster;

import mobi.evdedor.hispeedbooster.support.AppDataLoader;
import mobi.evdedor.hispeedbooster.utility.BoostUtils;

/**
 * Reads the available memory twice off the main thread: into memoryBefore before the clean time
 * is saved, and into memoryAfter after.
 */
class BoostResultThread extends Thread {

    final ActivityNotiBoostResult activity;

    BoostResultThread(ActivityNotiBoostResult activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppDataLoader.memoryBefore = AppDataLoader.getAvailableMemory(this.activity);
        BoostUtils.saveCleanTime(this.activity);
        AppDataLoader.memoryAfter = AppDataLoader
                .getAvailableMemory(this.activity);
    }

}
