/*
 * Parcels a titled group of important dates by writing the header, then the count, then each date
 * in order. createFromParcel reads these back in exactly the same order, so the two methods must
 * change together.
 */
package se.sollenia.feature.tools.dates

import android.os.Parcel
import android.os.Parcelable

data class ImportantDatesSection(
    val header: String,
    val dates: List<ImportantDate>) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(header)
        parcel.writeInt(dates.size)
        for (date in dates) {
            date.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ImportantDatesSection> {
        override fun createFromParcel(parcel: Parcel): ImportantDatesSection {
            val header = parcel.readString()!!
            val size = parcel.readInt()
            val dates = ArrayList<ImportantDate>(size)
            var i = 0
            while (i != size) {
                // Each date is read inline with ImportantDate's own creator, which mirrors the
                // inline writeToParcel calls rather than a typed list.
                dates.add(ImportantDate.CREATOR.createFromParcel(parcel))
                i++
            }
            return ImportantDatesSection(header, dates)
        }

        override fun newArray(size: Int) = arrayOfNulls<ImportantDatesSection>(size)
    }
}
