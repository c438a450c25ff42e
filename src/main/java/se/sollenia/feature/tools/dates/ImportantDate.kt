package se.sollenia.feature.tools.dates

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class ImportantDate(
    val displayDate: Date,
    val notificationDate: Date,
    val title: String,
    val description: String,
    val detail: String,
    val notification: String) : Parcelable {

    /** The first day of the date's period: the day it is shown on (the date rows read it). */
    @JvmField val startDate: Date = displayDate

    /** The data gives a date no last day (nothing sets one), so it has none and its row shows no end. */
    @JvmField val endDate: Date? = null

    override fun describeContents() = 0

    /**
     * The field order here must match the read order in createFromParcel. The dates are written as
     * Serializable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(displayDate)
        parcel.writeSerializable(notificationDate)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(detail)
        parcel.writeString(notification)
    }

    companion object CREATOR : Parcelable.Creator<ImportantDate> {
        /**
         * readString()!! throws on a null string; writeToParcel only ever writes the non-null
         * properties.
         */
        override fun createFromParcel(parcel: Parcel) = ImportantDate(
            parcel.readSerializable() as Date,
            parcel.readSerializable() as Date,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<ImportantDate>(size)
    }

}
