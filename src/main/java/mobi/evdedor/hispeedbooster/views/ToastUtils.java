/*
 * Wraps Toast.makeText for a string resource and returns the toast without showing it, so callers
 * still call show().
 */
package mobi.evdedor.hispeedbooster.views;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
