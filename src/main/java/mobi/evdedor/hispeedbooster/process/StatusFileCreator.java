/*
 * Parcelable creator that rebuilds a StatusFile from a parcel and allocates typed StatusFile
 * arrays when Android unparcels them.
 */
package mobi.evdedor.hispeedbooster.process;

import android.os.Parcel;
import android.os.Parcelable;

class StatusFileCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new StatusFile(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new StatusFile[size];
    }
}
