/*
 * Runs a user-requested update check on its own thread, without the interval limit of the
 * automatic check. A found update of type TYPE_PROMPT starts a ManualShowDialogThread; any other
 * found type shows the latest-version toast.
 */
package mobi.evdedor.hispeedbooster.core.update;

import android.os.Looper;
import android.widget.Toast;

import mobi.evdedor.cleaner.security.hi.speed.booster.R;
import mobi.evdedor.hispeedbooster.views.ToastUtils;

class ManualCheckThread extends Thread
{
    final UpdateManager manager;

    ManualCheckThread(UpdateManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void run()
    {

        // The Looper is prepared first because this method and checkUpdateManually show Toasts
        // from this thread, and Android needs a Looper on a thread that creates one.
        Looper.prepare();

        manager.updateInfo = manager.checkUpdateManually();

        if (manager.updateInfo != null) {
            if (manager.updateInfo.TYPE_PROMPT == manager.updateInfo.updateType) {
                new ManualShowDialogThread(this).start();
            } else {
                // 已经是最新版本。
                ToastUtils.makeText(manager.context,
                        R.string.latest_version_toast_text, Toast.LENGTH_LONG)
                        .show();
            }
        }

        manager.checkDone = true;
        Looper.loop();
    }
}
