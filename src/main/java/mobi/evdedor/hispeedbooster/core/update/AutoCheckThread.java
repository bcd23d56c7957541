/*
 * Runs the automatic update check on its own thread. It stores the result in the manager's shared
 * updateInfo, starts a ShowDialogThread when the type is TYPE_PROMPT, and then sets checkDone.
 */
package mobi.evdedor.hispeedbooster.core.update;

import android.os.Looper;

class AutoCheckThread extends Thread
{
    final UpdateManager manager;

    AutoCheckThread(UpdateManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void run()
    {

        Looper.prepare();

        manager.updateInfo = manager.checkUpdate();

        if (manager.updateInfo != null) {
            // updateType is copied from the server's forceUpdate, so a value of 1 starts the
            // dialog and any other value shows nothing.
            if (manager.updateInfo.TYPE_PROMPT == manager.updateInfo.updateType) {
                new ShowDialogThread(this).start();
            } else if (manager.updateInfo.TYPE_SKIP == manager.updateInfo.updateType) {
                // 跳过更新
            }
        }

        manager.checkDone = true;
        Looper.myLooper().quit();
        Looper.loop();
    }
}
