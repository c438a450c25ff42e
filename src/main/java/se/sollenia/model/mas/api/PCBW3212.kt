package se.sollenia.model.mas.api

import android.os.Parcel
import android.os.Parcelable

/**
 * The debit card record (PCBW3212): card id, number, holder, display name and valid-until.
 */
data class PCBW3212(
    val accountId: Long,
    val cardNumber: String,
    val holderName: String,
    val displayName: String,
    val validUntil: Long
) : Parcelable {
    override fun describeContents(): Int = 0

    /** The fields in declaration order, as CREATOR reads them back. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(accountId)
        parcel.writeString(cardNumber)
        parcel.writeString(holderName)
        parcel.writeString(displayName)
        parcel.writeLong(validUntil)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PCBW3212> = object : Parcelable.Creator<PCBW3212> {
            override fun createFromParcel(parcel: Parcel) = PCBW3212(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<PCBW3212>(size)
        }
    }
}
