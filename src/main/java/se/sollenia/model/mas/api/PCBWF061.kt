package se.sollenia.model.mas.api

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * The traditional saving account record (PCBWF061): account name, fund, status code ("3" is blocked) and balance.
 */
data class PCBWF061(
    val accountName: String,
    val fundName: String,
    val fundId: String,
    val statusCode: String,
    val balance: BigDecimal
) : Parcelable {
    override fun describeContents(): Int = 0

    /** The fields in declaration order, as CREATOR reads them back. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountName)
        parcel.writeString(fundName)
        parcel.writeString(fundId)
        parcel.writeString(statusCode)
        parcel.writeSerializable(balance)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PCBWF061> = object : Parcelable.Creator<PCBWF061> {
            override fun createFromParcel(parcel: Parcel) = PCBWF061(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal
            )

            override fun newArray(size: Int) = arrayOfNulls<PCBWF061>(size)
        }
    }
}
