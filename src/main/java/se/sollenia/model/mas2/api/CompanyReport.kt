package se.sollenia.model.mas2.api

import android.os.Parcel
import android.os.Parcelable

/**
 * The company report behind a holding's recommendation; it travels in parcels with it.
 */
class CompanyReport : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<CompanyReport> {
            override fun createFromParcel(parcel: Parcel) = CompanyReport()
            override fun newArray(size: Int): Array<CompanyReport?> = arrayOfNulls(size)
        }
    }
}
