/*
 * Holds a text-and-image snapshot of a native ad and stores it in an app-private file using Java
 * serialization. cacheAd fills the fields from a loaded NativeAd, downloading its images and
 * storing them as PNG bytes, then calls saveToFile. loadFromFile later reads a snapshot back. Both
 * file methods catch every exception and OutOfMemoryError and only print them.
 */
package mobi.evdedor.hispeedbooster.ads;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.ads.NativeAd;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import mobi.evdedor.hispeedbooster.utility.BoostUtils;

/**
 * Field types must stay serializable. Changing the fields can make files written earlier
 * unreadable, which loadFromFile then reports as null.
 */
public class NativeAdCache implements Serializable {
    public String title;
    public String subtitle;
    public String callToAction;
    public byte[] coverImage;
    public byte[] iconImage;
    /**
     * Milliseconds since the epoch at the last save, set by saveToFile.
     */
    public long savedAt;

    /**
     * Sets savedAt on the given object, then serializes it with MODE_PRIVATE, which replaces any
     * existing file. Errors, including out of memory, are only printed, so the caller cannot tell
     * whether the write succeeded.
     */
    public void saveToFile(Context context, NativeAdCache nativeAdCache, String fileName) {
        ObjectOutputStream outputStream = null;
        FileOutputStream fileOutputStream = null;

        nativeAdCache.savedAt = System.currentTimeMillis();

        try {
            fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            outputStream = new ObjectOutputStream(fileOutputStream);
            outputStream.writeObject(nativeAdCache);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns a new object read from the file, leaving this object's fields untouched. Returns
     * null when the file is absent, unreadable or holds an incompatible class.
     */
    public NativeAdCache loadFromFile(Context context, String fileName) {
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        NativeAdCache cache = null;

        try {
            fileInputStream = context.openFileInput(fileName);
            objectInputStream = new ObjectInputStream(fileInputStream);
            // If the file holds another type, the cast throws ClassCastException, which the catch
            // below swallows, leaving cache null.
            cache = (NativeAdCache) objectInputStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }

        return cache;
    }

    /**
     * A null ad does nothing. An image that is missing or fails to download leaves its field
     * unchanged, so on a reused object an older image can be saved alongside new text.
     */
    public void cacheAd(Context context, NativeAd nativeAd, String fileName) {
        if (nativeAd != null) {
            NativeAd.Image cover = nativeAd.getAdCoverImage();
            if (cover != null) {
                Bitmap coverBitmap = BoostUtils.downloadBitmap(context, cover.getUrl());
                if (coverBitmap != null) {
                    this.iconImage = BoostUtils.bitmapToPngBytes(coverBitmap);
                }
            }

            NativeAd.Image icon = nativeAd.getAdIcon();
            if (icon != null) {
                Bitmap iconBitmap = BoostUtils.downloadBitmap(context, icon.getUrl());
                if (iconBitmap != null) {
                    this.coverImage = BoostUtils.bitmapToPngBytes(iconBitmap);
                }
            }

            // Text fields are copied as the SDK returns them, possibly null, and are written to
            // fileName together with the image bytes.
            this.title = nativeAd.getAdTitle();
            this.subtitle = nativeAd.getAdBody();
            this.callToAction = nativeAd.getAdCallToAction();

            // Passes this instance as the object to save, so savedAt is set on this instance.
            saveToFile(context, this, fileName);
        }
    }
}
