package mobi.evdedor.hispeedbooster.ads;

import android.os.Looper;

import mobi.evdedor.hispeedbooster.utility.ErrorReporter;

class AdLoadThread extends Thread {
    final NativeAdLoader adLoader;

    AdLoadThread(NativeAdLoader nativeAdLoader) {
        this.adLoader = nativeAdLoader;
    }

    @Override
    public void run() {
        // prepare gives this thread a Looper for the SDK's answer. loop() then blocks until
        // FacebookAdListener quits that Looper on the load's success or error.
        Looper.prepare();
        try {
            this.adLoader.nativeAd.loadAd();
        } catch (OutOfMemoryError e) {
            ErrorReporter.logOutOfMemory(this.adLoader.context, e, "Place_GetSingleNativeAd_LoadAd", "Exception_EventId_Fbad_OutOfMemoryError");
        }
        Looper.loop();
    }
}
