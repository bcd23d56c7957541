/*
 * Looks up a placement id stored in the private "adpids" preferences, keyed by placement key,
 * giving an empty string when the key is absent.
 */
package mobi.evdedor.hispeedbooster.ads;

import android.content.Context;

public class AdPrefs {

    public static String getStoredPlacementId(Context context, String placementId) {
        return context.getSharedPreferences("adpids", Context.MODE_PRIVATE).getString(placementId, "");
    }
}
