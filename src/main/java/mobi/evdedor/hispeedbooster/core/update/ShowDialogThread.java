/*
 * Shows the update dialog from a fresh thread with its own prepared Looper, using the manager
 * reached through the AutoCheckThread parent.
 */
package mobi.evdedor.hispeedbooster.core.update;

import android.os.Looper;

class ShowDialogThread extends Thread
{
    final AutoCheckThread parent;

    ShowDialogThread(AutoCheckThread parent)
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
