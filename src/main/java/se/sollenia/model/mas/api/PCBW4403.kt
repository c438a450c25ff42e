/*
 * Holds one currency account as an immutable value that Android can send through a Parcel.
 * writeToParcel writes three strings, the two balances as serialized BigDecimal objects and the
 * bankgiro string. CREATOR reads them back in that order, so both sides must change together.
 */
package se.sollenia.model.mas.api

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * The currency account record (PCBW4403): name, number, currency, balances and the bankgiro number tied to it.
 */
data class PCBW4403(
    val accountName: String,
    val accountNumber: String,
    val currencyCode: String,
    val balance: BigDecimal,
    val availableBalance: BigDecimal,
    val bgNumber: String
) : Parcelable {
    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /** The fields in declaration order, as CREATOR reads them back. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountName)
        parcel.writeString(accountNumber)
        parcel.writeString(currencyCode)
        // Serialization keeps the scale, so a balance of 10.00 is not read back as 10.0.
        parcel.writeSerializable(balance)
        parcel.writeSerializable(availableBalance)
        parcel.writeString(bgNumber)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PCBW4403> = object : Parcelable.Creator<PCBW4403> {
            // A !! or cast throws when a slot is null or of another type.
            override fun createFromParcel(parcel: Parcel) = PCBW4403(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<PCBW4403>(size)
        }
    }
}
