package se.sollenia.model.mas2.api

import android.os.Parcel
import android.os.Parcelable

/**
 * The analysis behind a holding's recommendation; it travels in parcels with it.
 */
class Analysis : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Analysis> {
            override fun createFromParcel(parcel: Parcel) = Analysis()
            override fun newArray(size: Int): Array<Analysis?> = arrayOfNulls(size)
        }
    }
}
