/*
 * Holds one fund-saving row as an immutable value that Android can send through a Parcel.
 * writeToParcel writes six strings and then the balance as a serialized BigDecimal. CREATOR reads
 * them back in that order, so both sides must change together.
 */
package se.sollenia.model.mas.api

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * The fund saving record (PCBWF041): title, fund, pension insurance name, product type, status ("3" is blocked) and balance.
 */
data class PCBWF041(
    val title: String,
    val fundName: String,
    val fundId: String,
    val pensionInsuranceName: String,
    val productType: String,
    val status: String,
    val balance: BigDecimal
) : Parcelable {
    /**
     * Zero means no file descriptors are in the parcel.
     */
    override fun describeContents(): Int = 0

    /** The fields in declaration order, as CREATOR reads them back. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(fundName)
        parcel.writeString(fundId)
        parcel.writeString(pensionInsuranceName)
        parcel.writeString(productType)
        parcel.writeString(status)
        // Serialization keeps the balance's scale, so the data-class equals survives the round
        // trip.
        parcel.writeSerializable(balance)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PCBWF041> = object : Parcelable.Creator<PCBWF041> {
            // A !! or cast throws if a slot is null or holds another type.
            override fun createFromParcel(parcel: Parcel) = PCBWF041(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal
            )

            override fun newArray(size: Int) = arrayOfNulls<PCBWF041>(size)
        }
    }
}
