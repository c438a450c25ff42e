/*
 * Holds one student-loan row as an immutable value that Android can send through a Parcel.
 * writeToParcel writes two strings, five serialized BigDecimal amounts and the end-date string.
 * CREATOR reads them back in that order. Both sides have to change together.
 */
package se.sollenia.model.mas.api

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * The student loan record (PCBW2585): loan name and type, amounts, interest and end date (SLUT_DAT, yyyy-MM-dd).
 */
data class PCBW2585(
    val loanName: String,
    val loanType: String,
    val outstandingAmount: BigDecimal,
    val interestAmount: BigDecimal,
    val initialAmount: BigDecimal,
    val debtAmount: BigDecimal,
    val interestRate: BigDecimal,
    val SLUT_DAT: String
) : Parcelable {
    override fun describeContents(): Int = 0

    /** The fields in declaration order, as CREATOR reads them back. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(loanName)
        parcel.writeString(loanType)
        // Serializing keeps the scale of each amount, so a round trip leaves the data-class equals
        // true.
        parcel.writeSerializable(outstandingAmount)
        parcel.writeSerializable(interestAmount)
        parcel.writeSerializable(initialAmount)
        parcel.writeSerializable(debtAmount)
        parcel.writeSerializable(interestRate)
        parcel.writeString(SLUT_DAT)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PCBW2585> = object : Parcelable.Creator<PCBW2585> {
            // The !! and the casts throw as soon as a slot is null or holds another type.
            override fun createFromParcel(parcel: Parcel) = PCBW2585(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<PCBW2585>(size)
        }
    }
}
