/*
 * Dialog subclass that only passes a context and a theme resource up to the platform dialog.
 */
package mobi.evdedor.hispeedbooster.utility;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

}
