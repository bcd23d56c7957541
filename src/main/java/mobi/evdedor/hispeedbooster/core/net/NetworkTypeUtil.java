/*
 * Classifies the device's connection from the active network that ConnectivityManager reports. A
 * null active network and one that is not yet connected both give 0, so callers never see wifi or
 * mobile for a link that is still coming up.
 */
package mobi.evdedor.hispeedbooster.core.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkTypeUtil {

    /**
     * 0 = no connected network, 1 = wifi, 2 = any other connected network.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Mobile, ethernet and every other non-wifi type all map to 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
