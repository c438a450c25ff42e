/*
 * Holds one finance-loan row as an immutable value that Android can send through a Parcel.
 * writeToParcel writes five strings, six amounts as serialized BigDecimal objects, and then the
 * date string. CREATOR reads the slots back in exactly that order. This record has no fee field,
 * so its slot layout differs from the other loan records, and one record's CREATOR cannot read
 * another record's parcel.
 */
package se.sollenia.model.mas.api

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * The finance loan record (PCBW2583): product and loan names, type, amounts, interest and next payment date (RTE_FF_DATUM, yyyy-MM-dd).
 */
data class PCBW2583(
    val productName: String,
    val loanName: String,
    val loanType: String,
    val description: String,
    val reference: String,
    val outstandingAmount: BigDecimal,
    val interestAmount: BigDecimal,
    val initialAmount: BigDecimal,
    val debtAmount: BigDecimal,
    val interestRate: BigDecimal,
    val monthlyPayment: BigDecimal,
    val RTE_FF_DATUM: String
) : Parcelable {
    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /** The fields in declaration order, as CREATOR reads them back. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productName)
        parcel.writeString(loanName)
        parcel.writeString(loanType)
        parcel.writeString(description)
        parcel.writeString(reference)
        // Serialization keeps the BigDecimal scale, so an interest rate of 3.250 is still 3.250
        // after the round trip.
        parcel.writeSerializable(outstandingAmount)
        parcel.writeSerializable(interestAmount)
        parcel.writeSerializable(initialAmount)
        parcel.writeSerializable(debtAmount)
        parcel.writeSerializable(interestRate)
        parcel.writeSerializable(monthlyPayment)
        parcel.writeString(RTE_FF_DATUM)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PCBW2583> = object : Parcelable.Creator<PCBW2583> {
            // A !! or cast throws if a slot is null or of the wrong type, which happens when the
            // read order no longer matches the write order.
            override fun createFromParcel(parcel: Parcel) = PCBW2583(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readString()!!
            )

            // Gives size null slots for the framework to fill.
            override fun newArray(size: Int) = arrayOfNulls<PCBW2583>(size)
        }
    }
}
