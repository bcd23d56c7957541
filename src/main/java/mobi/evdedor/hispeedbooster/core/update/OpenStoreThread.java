/*
 * Carries out a confirmed update on a separate thread. When the shared updateInfo has a non-blank
 * url, it either opens the Play Store page or downloads the APK through ApkDownloader, as chosen
 * by openStore.
 */
package mobi.evdedor.hispeedbooster.core.update;

import android.content.Context;
import android.os.Looper;

import mobi.evdedor.hispeedbooster.core.log.ApkDownloader;

class OpenStoreThread extends Thread
{
    private final Context context;
    final ConfirmClickListener listener;

    OpenStoreThread(ConfirmClickListener listener, Context context)
    {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void run()
    {

        Looper.prepare();

        // A null updateInfo, a null url or a whitespace-only url does nothing. In the store branch
        // the url is only checked, because openStore builds its own link from the package name.
        if (listener.manager.updateInfo != null && listener.manager.updateInfo.url != null
                && !"".equals(listener.manager.updateInfo.url.trim())) {
            if (listener.manager.updateInfo.openStore) {
                listener.manager.openStore(context);
            } else {
                new ApkDownloader(context).download(listener.manager.updateInfo.url);
            }
        }
        Looper.myLooper().quit();
        Looper.loop();
    }
}
