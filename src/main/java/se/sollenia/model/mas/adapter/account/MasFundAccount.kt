/*
 * Holds one fund account's fields and exposes them through the AbsFundAccount properties, such as
 * the holder name as title, the account type as subtitle and the total value as balance. It is
 * parcelled field by field, with writeToParcel and FundAccountCreator kept in the same order, and
 * the holdings list goes last as a count followed by each holding.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

import kotlinx.parcelize.parcelableCreator

import se.sollenia.model.mas2.adapter.savings.Holding

data class MasFundAccount(
    val accountName: String,
    override val accountNumber: String,
    val encryptedAccountNumber: String,
    val fundListPath: String?,
    val ongoingOrdersPath: String?,
    val accountHolder: String,
    val accountHolderName: String,
    override val accountType: String,
    val totalValue: BigDecimal,
    val percentSinceBuy: BigDecimal?,
    val userId: String,
    val isLoggedInUserAccount: Boolean,
    val holdings: List<Holding>
) : AbsFundAccount() {

    override val accountId: String
        get() = accountName
    override val title: String
        get() = accountHolderName
    override val subtitle: String
        get() = accountType
    override val balance: BigDecimal
        get() = totalValue
    /**
     * An account counts as blocked exactly when it is not the logged-in user's own account.
     */
    override val isBlocked: Boolean
        get() = !isLoggedInUserAccount
    override val fundMarketValue: BigDecimal?
        get() = if (percentSinceBuy == BigDecimal.ZERO) null else percentSinceBuy

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The nullable fields fundListPath, ongoingOrdersPath and percentSinceBuy are written as
        // they are, while the creator asserts non-null on every other string it reads back.
        with(parcel) {
            writeString(accountName)
            writeString(accountNumber)
            writeString(encryptedAccountNumber)
            writeString(fundListPath)
            writeString(ongoingOrdersPath)
            writeString(accountHolder)
            writeString(accountHolderName)
            writeString(accountType)
            writeSerializable(totalValue)
            writeSerializable(percentSinceBuy)
            writeString(userId)
            writeInt(if (isLoggedInUserAccount) 1 else 0)
            writeInt(holdings.size)
            for (holding in holdings) {
                holding.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<MasFundAccount> = FundAccountCreator()
    }

    class FundAccountCreator : Parcelable.Creator<MasFundAccount> {
        override fun createFromParcel(parcel: Parcel) =
            MasFundAccount(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal?,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt().let { size ->
                    ArrayList<Holding>(size).apply {
                        repeat(size) { add(parcelableCreator<Holding>().createFromParcel(parcel)) }
                    }
                },
            )

        override fun newArray(size: Int) = arrayOfNulls<MasFundAccount>(size)
    }
}
