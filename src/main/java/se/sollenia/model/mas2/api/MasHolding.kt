package se.sollenia.model.mas2.api

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * One holding of a custody account: its name and value, how it has moved today and since it was
 * bought (in percent and in kronor), and the bank's recommendation code ("S", "K" or "B").
 */
class MasHolding(
    val name: String,
    val sum: BigDecimal,
    val percentageToday: BigDecimal?,
    val percentageSinceStart: BigDecimal?,
    val sekSinceStart: BigDecimal?,
    val recommendation: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeSerializable(sum)
        parcel.writeSerializable(percentageToday)
        parcel.writeSerializable(percentageSinceStart)
        parcel.writeSerializable(sekSinceStart)
        parcel.writeString(recommendation)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<MasHolding> {
            override fun createFromParcel(parcel: Parcel) = MasHolding(
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as BigDecimal?,
                parcel.readSerializable() as BigDecimal?,
                parcel.readString()
            )
            override fun newArray(size: Int): Array<MasHolding?> = arrayOfNulls(size)
        }
    }
}
