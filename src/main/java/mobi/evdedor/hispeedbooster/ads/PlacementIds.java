/*
 * Maps placement keys to real placement ids, and pairs each of five CPM placements with a fill
 * placement. resolvePlacementId looks a key up in AdPrefs and falls back to the key itself.
 * isCpmPlacement and getFillPlacementId compare an id against the resolved ids of keys 1 to 5. For
 * a match, getFillPlacementId returns the resolved id of the key five places later.
 */
package mobi.evdedor.hispeedbooster.ads;

import android.content.Context;

public class PlacementIds {

    /**
     * The two chains test separate keys, so at most one branch sets resolvedId. A key not listed
     * resolves to itself, and a null placementId returns null.
     */
    public static String resolvePlacementId(Context context, String placementId) {
        String resolvedId = "";
        if ("YOUR_PLACEMENT_ID_1".equals(placementId)) {
            resolvedId = AdPrefs.getStoredPlacementId(context, "YOUR_PLACEMENT_ID_1");
        } else if ("YOUR_PLACEMENT_ID_2".equals(placementId)) {
            resolvedId = AdPrefs.getStoredPlacementId(context, "YOUR_PLACEMENT_ID_2");
        } else if ("YOUR_PLACEMENT_ID_3".equals(placementId)) {
            resolvedId = AdPrefs.getStoredPlacementId(context, "YOUR_PLACEMENT_ID_3");
        } else if ("YOUR_PLACEMENT_ID_4".equals(placementId)) {
            resolvedId = AdPrefs.getStoredPlacementId(context, "YOUR_PLACEMENT_ID_4");
        } else if ("YOUR_PLACEMENT_ID_5".equals(placementId)) {
            resolvedId = AdPrefs.getStoredPlacementId(context, "YOUR_PLACEMENT_ID_5");
        }
        if ("YOUR_PLACEMENT_ID_6".equals(placementId)) {
            resolvedId = AdPrefs.getStoredPlacementId(context, "YOUR_PLACEMENT_ID_6");
        } else if ("YOUR_PLACEMENT_ID_7".equals(placementId)) {
            resolvedId = AdPrefs.getStoredPlacementId(context, "YOUR_PLACEMENT_ID_7");
        } else if ("YOUR_PLACEMENT_ID_8".equals(placementId)) {
            resolvedId = AdPrefs.getStoredPlacementId(context, "YOUR_PLACEMENT_ID_8");
        } else if ("YOUR_PLACEMENT_ID_9".equals(placementId)) {
            resolvedId = AdPrefs.getStoredPlacementId(context, "YOUR_PLACEMENT_ID_9");
        } else if ("YOUR_PLACEMENT_ID_10".equals(placementId)) {
            resolvedId = AdPrefs.getStoredPlacementId(context, "YOUR_PLACEMENT_ID_10");
        }
        // Stored values are trimmed, and blank or absent ones fall back to the key. Example: a
        // stored " abc " for key 1 gives "abc", while nothing stored gives the key string itself.
        return (resolvedId == null || "".equals(resolvedId.trim())) ? placementId : resolvedId.trim();
    }


    public static boolean isCpmPlacement(Context context, String id) {
        if (id != null) {
            // Resolves all five keys on each call, so each check reads the preferences up to five
            // times.
            return (resolvePlacementId(context, "YOUR_PLACEMENT_ID_1").equals(id) || resolvePlacementId(context, "YOUR_PLACEMENT_ID_2").equals(id) || resolvePlacementId(context, "YOUR_PLACEMENT_ID_3").equals(id) || resolvePlacementId(context, "YOUR_PLACEMENT_ID_4").equals(id) || resolvePlacementId(context, "YOUR_PLACEMENT_ID_5").equals(id));
        }
        return false;
    }

    public static String getFillPlacementId(Context context, String id) {
        String fillId;
        // Returns null for a null id, and an empty string for an id that matches no CPM placement.
        // DualPlacementLoader and FacebookAdListener treat both as having no pair.
        if (id == null) {
            fillId = null;
        } else {
            fillId = "";
            // Example: an id equal to resolved key 1 yields resolved key 6, key 2 yields key 7,
            // and so on through key 5 and key 10.
            if (resolvePlacementId(context, "YOUR_PLACEMENT_ID_1").equals(id)) {
                fillId = resolvePlacementId(context, "YOUR_PLACEMENT_ID_6");
            } else if (resolvePlacementId(context, "YOUR_PLACEMENT_ID_2").equals(id)) {
                fillId = resolvePlacementId(context, "YOUR_PLACEMENT_ID_7");
            } else if (resolvePlacementId(context, "YOUR_PLACEMENT_ID_3").equals(id)) {
                fillId = resolvePlacementId(context, "YOUR_PLACEMENT_ID_8");
            } else if (resolvePlacementId(context, "YOUR_PLACEMENT_ID_4").equals(id)) {
                fillId = resolvePlacementId(context, "YOUR_PLACEMENT_ID_9");
            } else if (resolvePlacementId(context, "YOUR_PLACEMENT_ID_5").equals(id)) {
                fillId = resolvePlacementId(context, "YOUR_PLACEMENT_ID_10");
            }
        }
        return fillId;
    }
}
