/*
 * Holds one mortgage row as an immutable value that Android can pass between components through a
 * Parcel. writeToParcel writes the seven strings, then the seven amounts as serialized BigDecimal
 * objects, then the date string. CREATOR.createFromParcel reads the same slots in the same order
 * and passes them to the constructor. Both lists must change together: adding, removing or
 * reordering a property in only one of them shifts every later slot.
 */
package se.sollenia.model.mas.api

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * The mortgage record (PCBW2581): product names (productNameCode "2" picks the secondary name), loan name and type, amounts, interest, fee and next payment date (NASTA_FFDAT, yyyy-MM-dd).
 */
data class PCBW2581(
    val productName: String,
    val secondaryProductName: String,
    val productNameCode: String,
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
    val fee: BigDecimal,
    val NASTA_FFDAT: String
) : Parcelable {
    /**
     * Zero tells the framework that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /** The fields in declaration order, as CREATOR reads them back. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productName)
        parcel.writeString(secondaryProductName)
        parcel.writeString(productNameCode)
        parcel.writeString(loanName)
        parcel.writeString(loanType)
        parcel.writeString(description)
        parcel.writeString(reference)
        // Serialization keeps each BigDecimal's scale, so 1.50 comes back as 1.50 and not 1.5, and
        // the generated equals still matches the copy.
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
        val CREATOR: Parcelable.Creator<PCBW2581> = object : Parcelable.Creator<PCBW2581> {
            // The !! and the casts throw if a slot holds null or a value of another type, which is
            // what happens when write order and read order drift apart.
            override fun createFromParcel(parcel: Parcel) = PCBW2581(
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

            override fun newArray(size: Int) = arrayOfNulls<PCBW2581>(size)
        }
    }
}
