/*
 * Holds one simple-loan row, including the borrower's id, text and names, as an immutable value
 * that Android can send through a Parcel. writeToParcel writes the nine strings, then the seven
 * amounts as serialized BigDecimal objects, then the date string. CREATOR rebuilds the record by
 * reading the slots in that same order. Both lists must change together: reordering or adding a
 * property on only one side makes every later read take the wrong slot.
 */
package se.sollenia.model.mas.api

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * The simple loan record (PCBW2582): product names (productNameType "2" picks the alternative name), loan name and type, the borrower, amounts, interest, fee and next payment date (NASTA_FFDAT, yyyy-MM-dd).
 */
data class PCBW2582(
    val productName: String,
    val alternativeProductName: String,
    val productNameType: String,
    val loanName: String,
    val loanType: String,
    val userId: String,
    val userText: String,
    val firstName: String,
    val lastName: String,
    val outstandingAmount: BigDecimal,
    val interestAmount: BigDecimal,
    val initialAmount: BigDecimal,
    val debtAmount: BigDecimal,
    val interestRate: BigDecimal,
    val monthlyPayment: BigDecimal,
    val fee: BigDecimal,
    val NASTA_FFDAT: String
) : Parcelable {
    /**
     * Zero means the parcel holds no file descriptors that need special handling.
     */
    override fun describeContents(): Int = 0

    /** The fields in declaration order, as CREATOR reads them back. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productName)
        parcel.writeString(alternativeProductName)
        parcel.writeString(productNameType)
        parcel.writeString(loanName)
        parcel.writeString(loanType)
        parcel.writeString(userId)
        parcel.writeString(userText)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        // BigDecimal goes through Java serialization, which keeps its scale, so an amount of
        // 250.00 is read back as 250.00 and the data-class equals still holds after the round
        // trip.
        parcel.writeSerializable(outstandingAmount)
        parcel.writeSerializable(interestAmount)
        parcel.writeSerializable(initialAmount)
        parcel.writeSerializable(debtAmount)
        parcel.writeSerializable(interestRate)
        parcel.writeSerializable(monthlyPayment)
        parcel.writeSerializable(fee)
        parcel.writeString(NASTA_FFDAT)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PCBW2582> = object : Parcelable.Creator<PCBW2582> {
            // Each !! or cast throws when a slot is null or holds another type, for example after
            // a property is added to only one of the two lists.
            override fun createFromParcel(parcel: Parcel) = PCBW2582(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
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
                parcel.readSerializable() as BigDecimal,
                parcel.readString()!!
            )

            // Returns an array of size null slots, which the framework fills when it reads a list
            // of these records.
            override fun newArray(size: Int) = arrayOfNulls<PCBW2582>(size)
        }
    }
}
