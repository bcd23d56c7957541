/*
 * Parcelable creator that rebuilds a StatFile from a parcel and allocates typed StatFile arrays
 * when Android unparcels them.
 */
package mobi.evdedor.hispeedbooster.process;

import android.os.Parcel;
import android.os.Parcelable;

class StatFileCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new StatFile(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new StatFile[size];
    }
}
