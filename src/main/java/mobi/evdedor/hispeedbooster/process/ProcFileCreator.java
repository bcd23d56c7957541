/*
 * Parcelable creator that rebuilds a ProcFile from a parcel and allocates typed ProcFile arrays
 * when Android unparcels them.
 */
package mobi.evdedor.hispeedbooster.process;

import android.os.Parcel;
import android.os.Parcelable;

class ProcFileCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new ProcFile(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new ProcFile[size];
    }
}
