/*
 * Rebuilds CgroupEntry objects and arrays from a Parcel for CgroupEntry.CREATOR.
 */
package mobi.evdedor.hispeedbooster.process;

import android.os.Parcel;
import android.os.Parcelable;

class CgroupEntryCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public CgroupEntry fromParcel(Parcel source) {
        // The generic createFromParcel ends here, in CgroupEntry's Parcel constructor.
        return new CgroupEntry(source);
    }

    public CgroupEntry[] createArray(int size) {
        return new CgroupEntry[size];
    }
}
