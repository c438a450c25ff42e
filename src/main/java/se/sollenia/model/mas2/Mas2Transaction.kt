package se.sollenia.model.mas2

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.model.mas.adapter.account.SebTransactionType
import se.sollenia.model.mas2.api.TransactionDetailsRspData

/**
 * A booked transaction of a cash account of the newer backend, as a row of the account's history.
 * Its title is the account's encrypted BBAN and its detail the transaction's id, which together
 * make the path of its details call; its row id is the transaction number the next page starts
 * after. It carries its type's text, which the screens show instead of a looked-up label.
 */
class Mas2Transaction(
    val transactionData: TransactionDetailsRspData,
    private val encryptedBban: String,
) : SebTransaction() {

    override val title: String get() = encryptedBban

    override val amount: BigDecimal get() = transactionData.amount

    override val rowId: Long get() = transactionData.transactionNumber ?: 0

    override val detail: String? get() = transactionData.transactionId

    override val transactionType: SebTransactionType get() = toTransactionType(transactionData.type)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transactionData.amount.toString())
        parcel.writeString(transactionData.type)
        parcel.writeString(transactionData.transactionDate)
        parcel.writeString(transactionData.transactionId)
        parcel.writeValue(transactionData.transactionNumber)
        parcel.writeString(transactionData.typeDescription)
        parcel.writeString(encryptedBban)
    }

    companion object {
        /** The type code names a SebTransactionType, in any case; another code is unknown. */
        @JvmStatic
        fun toTransactionType(type: String?): SebTransactionType =
            SebTransactionType.entries.firstOrNull { it.name.equals(type, ignoreCase = true) }
                ?: SebTransactionType.unknown

        @JvmField
        val CREATOR = object : Parcelable.Creator<Mas2Transaction> {
            override fun createFromParcel(parcel: Parcel): Mas2Transaction {
                val data = TransactionDetailsRspData(
                    BigDecimal(parcel.readString()), parcel.readString()!!, parcel.readString(),
                    parcel.readString(), parcel.readValue(Long::class.java.classLoader) as Long?,
                    parcel.readString(),
                )
                return Mas2Transaction(data, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Mas2Transaction?> = arrayOfNulls(size)
        }
    }
}
