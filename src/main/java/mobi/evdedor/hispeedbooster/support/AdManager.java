/*
 * Keeps bitmaps keyed by URL through weak references, so the cache alone never keeps a bitmap
 * alive. getBitmap returns null for an unknown URL or for a bitmap that has already been
 * collected.
 */
package mobi.evdedor.hispeedbooster.support;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AdManager {
    
    private Map bitmapCache;
    
    public AdManager() {
        bitmapCache = new HashMap();
    }
    
    public void cacheBitmap(String url, Bitmap bitmap) {
        if (bitmap == null || url == null) return;
        // A second put for the same URL replaces the earlier reference.
        WeakReference ref = new WeakReference(bitmap);
        bitmapCache.put(url, ref);
    }
    
    public Bitmap getBitmap(String url) {
        if (url == null) return null;
        WeakReference ref = (WeakReference) bitmapCache.get(url);
        return ref == null ? null : (Bitmap) ref.get();
    }
    
    public void clearCache() {
        if (bitmapCache != null) {
            bitmapCache.clear();
        }
    }
}
