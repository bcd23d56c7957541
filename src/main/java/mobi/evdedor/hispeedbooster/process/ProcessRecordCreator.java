/*
 * Rebuilds CleanItem objects and CleanItem arrays from a Parcel; the generic Creator methods
 * delegate to typed helpers that call CleanItem's Parcel constructor.
 */
package mobi.evdedor.hispeedbooster.process;

import android.os.Parcel;
import android.os.Parcelable;

class ProcessRecordCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public CleanItem fromParcel(Parcel source) {
        return new CleanItem(source);
    }

    public CleanItem[] createArray(int size) {
        return new CleanItem[size];
    }
}
