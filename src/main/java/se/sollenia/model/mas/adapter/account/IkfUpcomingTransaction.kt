/*
 * Holds an upcoming transaction as plain mutable fields instead of wrapping a record, and maps
 * them onto SebTransaction. Title shows the account number, counterparty the currency, place the
 * description text, presentationCode the display date and detail the transaction id. The lateinit
 * strings must be assigned before any property, toString or writeToParcel is used. writeToParcel
 * and UpcomingTransactionCreator must keep the same field order and value kinds.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

class IkfUpcomingTransaction : SebTransaction() {
    var amountVal: BigDecimal = BigDecimal.ZERO
    lateinit var descriptiveType: String

    /** The event's type text, which the screens show in place of a transaction type's label. */
    val upcomingTransactionEventType: String get() = descriptiveType
    lateinit var descriptText: String
    lateinit var dispDateString: String
    /**
     * Defaults to "SEK" unless set, and is also what counterparty returns.
     */
    override var currency: String = "SEK"
    lateinit var account_Number: String
    var transaction_Number: Long = 0L
    var transactionId: String = ""
    var upcomingTransactionType: UpcomingTransactionType = UpcomingTransactionType.Unknown
    /**
     * The only nullable string field, so it is read back without a non-null assertion.
     */
    var removalId: String? = null
    var typeCode: String = ""
    var isRemoveable: Boolean = false

    override val title: String get() = account_Number

    override val amount: BigDecimal get() = amountVal

    override fun describeContents(): Int = 0

    override val counterparty: String get() = currency

    override val place: String get() = descriptText

    override val presentationCode: String get() = dispDateString

    override val detail: String get() = transactionId

    override val rowId: Long get() = transaction_Number

    /**
     * Always empty, so label-based logic finds nothing for upcoming transactions.
     */
    override val label: String get() = ""

    override fun toString() = "{ amountVal: $amountVal, descriptiveType: $descriptiveType, descriptText: $descriptText, dispDateString: $dispDateString, currency: $currency, account_Number: $account_Number, transaction_Number: $transaction_Number, transactionId: $transactionId, upcomingTransactionType: $upcomingTransactionType, removalId: $removalId, typeCode: $typeCode, isRemoveable: $isRemoveable, tinkTransaction: ${tinkTransaction?.hashCode()} }"

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Sent as text so the BigDecimal keeps its scale, for example "12.50" comes back as 12.50
        // rather than 12.5.
        out.writeString(amountVal.toString())
        out.writeString(descriptiveType)
        out.writeString(descriptText)
        out.writeString(dispDateString)
        out.writeString(currency)
        out.writeString(account_Number)
        // writeValue tags the boxed type, and the creator casts it back with as Long.
        out.writeValue(transaction_Number)
        out.writeString(transactionId)
        // Only the ordinal is stored, so reordering UpcomingTransactionType constants changes
        // which type an already written parcel decodes to.
        out.writeValue(upcomingTransactionType.ordinal)
        out.writeString(removalId)
        out.writeString(typeCode)
        out.writeValue(isRemoveable)
        out.writeParcelable(tinkTransaction, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IkfUpcomingTransaction> = UpcomingTransactionCreator()
    }

    class UpcomingTransactionCreator : Parcelable.Creator<IkfUpcomingTransaction> {
        override fun createFromParcel(parcel: Parcel): IkfUpcomingTransaction {
            val classLoader = javaClass.classLoader
            return IkfUpcomingTransaction().apply {
                // Each readString must line up with a writeString above. A null where a non-null
                // field is expected throws at the assertion.
                amountVal = BigDecimal(parcel.readString()!!)
                descriptiveType = parcel.readString()!!
                descriptText = parcel.readString()!!
                dispDateString = parcel.readString()!!
                currency = parcel.readString()!!
                account_Number = parcel.readString()!!
                transaction_Number = parcel.readValue(classLoader) as Long
                transactionId = parcel.readString()!!
                // Indexes values() with the stored ordinal, so the value must be within the enum's
                // current range.
                upcomingTransactionType = UpcomingTransactionType.values()[parcel.readValue(classLoader) as Int]
                removalId = parcel.readString()
                typeCode = parcel.readString()!!
                isRemoveable = parcel.readValue(classLoader) as Boolean
                tinkTransaction = parcel.readParcelable(classLoader)
            }
        }

        override fun newArray(size: Int): Array<out IkfUpcomingTransaction?> {
            return arrayOfNulls(size)
        }
    }
}
