/*
 * Rebuilds a LocationInfo by reading values in exactly the order writeToParcel writes them; a
 * nonzero flag int means a coordinate double follows.
 */
package top.melvibex.lib.service.location

import android.os.Parcel
import android.os.Parcelable

class LocationInfoCreator : Parcelable.Creator<LocationInfo> {
    override fun createFromParcel(parcel: Parcel): LocationInfo {
        return LocationInfo(
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
    }
    /**
     * Returns an all-null array of the requested size.
     */
    override fun newArray(size: Int): Array<LocationInfo?> {
        return arrayOfNulls(size)
    }
}
