/*
 * Holds no state: it writes nothing to a parcel and reads nothing back, so every copy made from a
 * parcel is a new, empty portfolio.
 */
package se.sollenia.model.mas.api.tink

import android.os.Parcel
import android.os.Parcelable

/**
 * The holdings of an investment account at another bank.
 */
class MasTinkPortfolio : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<MasTinkPortfolio> {
            override fun createFromParcel(parcel: Parcel) = MasTinkPortfolio()
            override fun newArray(size: Int): Array<MasTinkPortfolio?> = arrayOfNulls(size)
        }
    }
}
