/*
 * Shows the update dialog from a fresh thread with its own prepared Looper, using the manager
 * reached through the ManualCheckThread parent.
 */
package mobi.evdedor.hispeedbooster.core.update;

import android.os.Looper;

class ManualShowDialogThread extends Thread
{
    final ManualCheckThread parent;

    ManualShowDialogThread(ManualCheckThread parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        Looper.prepare();
        parent.manager.showDialog(parent.manager.context);
        Looper.loop();
    }
}
