package se.sollenia.model.mas2.api

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * One holding of a custody account: its value and the bank's recommendation code ("S", "K" or "B").
 */
class MasHolding(
    val amount: BigDecimal,
    val recommendation: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amount.toString())
        parcel.writeString(recommendation)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<MasHolding> {
            override fun createFromParcel(parcel: Parcel) = MasHolding(BigDecimal(parcel.readString()!!), parcel.readString())
            override fun newArray(size: Int): Array<MasHolding?> = arrayOfNulls(size)
        }
    }
}
