/*
 * Handles the positive button of the update dialog. It passes the manager and context to a new
 * OpenStoreThread, which opens the store or downloads, and then dismisses the dialog at once
 * without waiting.
 */
package mobi.evdedor.hispeedbooster.core.update;

import android.content.Context;
import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener
{
    private final Context context;
    final UpdateManager manager;

    ConfirmClickListener(UpdateManager manager, Context context)
    {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        new OpenStoreThread(this, context).start();
        dialog.dismiss();
    }

}
