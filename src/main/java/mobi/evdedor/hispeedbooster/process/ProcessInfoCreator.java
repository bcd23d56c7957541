/*
 * Parcelable creator that rebuilds a plain ProcessInfo from a parcel and allocates typed
 * ProcessInfo arrays when Android unparcels them.
 */
package mobi.evdedor.hispeedbooster.process;

import android.os.Parcel;
import android.os.Parcelable;

class ProcessInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new ProcessInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new ProcessInfo[size];
    }
}
