package se.sollenia.model.mas.api

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * The credit card record (PCBW3211): the card account (brand, name, type code, product, credit limit as given, balance) and the card itself (id, number, holder, display name, valid-until).
 */
data class PCBW3211(
    val CARD_BRAND: String,
    val CARD_NAME: String,
    val CARD_TYPE_CODE: String,
    val PRODUCT_NAME: String,
    val CREDIT_LIMIT: String,
    val SALDO_BELOPP: BigDecimal,
    val accountId: Long,
    val cardNumber: String,
    val holderName: String,
    val displayName: String,
    val validUntil: Long
) : Parcelable {
    override fun describeContents(): Int = 0

    /** The fields in declaration order, as CREATOR reads them back. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(CARD_BRAND)
        parcel.writeString(CARD_NAME)
        parcel.writeString(CARD_TYPE_CODE)
        parcel.writeString(PRODUCT_NAME)
        parcel.writeString(CREDIT_LIMIT)
        parcel.writeSerializable(SALDO_BELOPP)
        parcel.writeLong(accountId)
        parcel.writeString(cardNumber)
        parcel.writeString(holderName)
        parcel.writeString(displayName)
        parcel.writeLong(validUntil)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PCBW3211> = object : Parcelable.Creator<PCBW3211> {
            override fun createFromParcel(parcel: Parcel) = PCBW3211(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<PCBW3211>(size)
        }
    }
}
