/*
 * Handles the negative button of the update dialog by dismissing it; the held manager is not read
 * and updateInfo is left as it was.
 */
package mobi.evdedor.hispeedbooster.core.update;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
    final UpdateManager manager;

    CancelClickListener(UpdateManager manager)
    {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

        // Only dismiss the dialog!
        dialog.dismiss();
    }

}
