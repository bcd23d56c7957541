/*
 * Parcelable creator that rebuilds a CgroupFile from a parcel and allocates typed CgroupFile
 * arrays when Android unparcels them.
 */
package mobi.evdedor.hispeedbooster.process;

import android.os.Parcel;
import android.os.Parcelable;

class CgroupFileCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new CgroupFile(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new CgroupFile[size];
    }
}
