package top.melvibex.charge.model

import android.os.Parcel
import android.os.Parcelable

/** A country of the picker: ISO code and display name, handed back through an Intent. */
data class Country(
    val code: String,
    val name: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads the strings back in this order, code then name, so the two must
        // stay in step.
        dest.writeString(code)
        dest.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Country> {
        /**
         * A null string read from the parcel becomes an empty string.
         */
        override fun createFromParcel(source: Parcel): Country =
            Country(source.readString() ?: "", source.readString() ?: "")

        override fun newArray(size: Int): Array<Country?> = arrayOfNulls(size)
    }
}
