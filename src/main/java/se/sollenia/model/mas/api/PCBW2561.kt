/*
 * Carries one currency loan between Android components with hand-written Parcelable code.
 * writeToParcel writes the fields in declaration order, and CREATOR reads them back in exactly
 * that order. Any field that is added or moved must change in both places together.
 */
package se.sollenia.model.mas.api

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * The currency loan record (PCBW2561): its name and type, amounts, interest rate, currency and end date (SLUT_DAT, yyyy-MM-dd).
 */
data class PCBW2561(
    val LOAN_NAME: String,
    val LOAN_TYPE: String,
    val CURRENCY_CODE: String,
    val OUTSTANDING_AMOUNT: BigDecimal,
    val INTEREST_AMOUNT: BigDecimal,
    val INITIAL_AMOUNT: BigDecimal,
    val DEBT_AMOUNT: BigDecimal,
    val INTEREST_RATE: BigDecimal,
    val SLUT_DAT: String
) : Parcelable {
    override fun describeContents(): Int = 0

    /** The fields in declaration order, as CREATOR reads them back. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(LOAN_NAME)
        parcel.writeString(LOAN_TYPE)
        parcel.writeString(CURRENCY_CODE)
        // BigDecimal is not Parcelable, so each amount goes through Java serialization and is cast
        // back on read.
        parcel.writeSerializable(OUTSTANDING_AMOUNT)
        parcel.writeSerializable(INTEREST_AMOUNT)
        parcel.writeSerializable(INITIAL_AMOUNT)
        parcel.writeSerializable(DEBT_AMOUNT)
        parcel.writeSerializable(INTEREST_RATE)
        parcel.writeString(SLUT_DAT)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PCBW2561> = object : Parcelable.Creator<PCBW2561> {
            // The !! and the casts throw if the parcel holds a null or another type at a position.
            override fun createFromParcel(parcel: Parcel) = PCBW2561(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readString()!!
            )

            // Parcelable array creation expects an array of the given size filled with nulls.
            override fun newArray(size: Int) = arrayOfNulls<PCBW2561>(size)
        }
    }
}
