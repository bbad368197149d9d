/*
 * Holds a coordinate pair and five text address fields, and flattens them into an Android Parcel
 * so they can cross process or component boundaries. LocationInfoCreator reads the values back in
 * the same sequence, so the write order here and the read order there must change together. Each
 * nullable coordinate is preceded by an int flag.
 */
package top.melvibex.lib.service.location

import android.os.Parcel
import android.os.Parcelable

/**
 * 位置信息
 * @property latitude 纬度
 * @property longitude 经度
 * @property address 地址
 */
data class LocationInfo(
    val latitude: Double? = null,
    val longitude: Double? = null,
    val address: String? = "",
    val country: String? = "",
    val province: String? = "",
    val city: String? = "",
    val cityCode: String? = "",
) : Parcelable {

    /**
     * Uses the default locale, so the decimal separator may be a comma; for example 31.2304
     * becomes "31.23".
     */
    fun formatLatitude(): String = String.format("%.2f", latitude)
    fun formatLongitude(): String = String.format("%.2f", longitude)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading int flag marks whether the nullable coordinate follows
        if (latitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(latitude)
        }
        if (longitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(longitude)
        }
        dest.writeString(address)
        dest.writeString(country)
        dest.writeString(province)
        dest.writeString(city)
        dest.writeString(cityCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationInfo> = LocationInfoCreator()
    }
}
