/*
 * Holds a bank payment task and serves it to the EInvoiceData invoice getters, mostly by returning
 * its own fields, while invoiceDate parses displayDateString with a shared formatter. Subclasses
 * move through a Parcel: writeToParcel writes the fields in one fixed order, and readTask must
 * read them back in that same order. creator pairs a factory for a new subclass instance with
 * readTask. equals and hashCode rest on the same five fields, so tasks that differ only in titles,
 * texts, currency, bank prefix or category compare equal.
 */
package se.sollenia.model.mas.adapter.task

import android.os.Parcel
import android.os.Parcelable

import androidx.appcompat.app.DateFormatHolder

import einvoice.EInvoiceData

import java.math.BigDecimal
import java.util.Date

import app.accountformat.BankFormats

abstract class SebBuntTask : EInvoiceData(), Parcelable {

    lateinit var masTable: Any

    lateinit var accountNumber: String
    var receiverNumber: String? = null
    var bankPrefix: String? = null
    var amount: BigDecimal = BigDecimal.ZERO
    lateinit var currency: String

    lateinit var title: String
    lateinit var description: String
    lateinit var displayDateString: String

    var date: Date? = null
    var badge: String? = null
    var timestamp: String? = null
    var userId: String? = null
    lateinit var taskTitle: String
    var receiverType: String? = null

    /**
     * New tasks start as sendable; the value crosses a Parcel only as its ordinal.
     */
    var category = TaskCategory.sendable

    override fun invoiceDescription(): String = description

    /** The text under the title, as the payment rows read it: the description. */
    val message: String get() = description

    override fun invoiceAmount(): BigDecimal = amount

    override fun invoiceCurrency(): String? = currency

    override fun invoiceBadge(): String? = badge

    /**
     * Parses displayDateString as year-month-day joined by dashes; the formatter lives in
     * BankFormats, so its pattern is set once for every caller.
     */
    override fun invoiceDate(): Date? {
        val dateString = displayDateString
        // The shared date formatter is created on first use
        if (BankFormats.formatter == null) {
            BankFormats.formatter = DateFormatHolder(14)
            BankFormats.formatter!!.setPattern("yyyy-MM-dd")
        }
        return BankFormats.formatter!!.parse(dateString)
    }

    override fun invoiceTitle(): String? = title

    /** Receiver number, formatted as an account number when the bank prefix starts with "SEB". */
    val decodedReceiverNumber: String
        get() = if (bankPrefix!!.startsWith("SEB"))
            /**
             * Both bankPrefix and receiverNumber must be set, as each !! throws on null; a prefix
             * not starting with SEB returns receiverNumber unchanged.
             */
            BankFormats.AccountFormats.formatAccountNumber(receiverNumber!!)
        else receiverNumber!!

    override fun equals(other: Any?): Boolean {
        // Any object of another type, null included, is not equal.
        other as? SebBuntTask ?: return false

        return (accountNumber == other.accountNumber
                && receiverNumber == other.receiverNumber
                && amount == other.amount
                && date == other.date
                && timestamp == other.timestamp)
    }

    /**
     * Uses the same five fields as equals, so equal tasks hash alike; a null receiverNumber adds 0
     * through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + accountNumber.hashCode()
        result = 31 * result + receiverNumber.hashCode()
        result = 31 * result + amount.hashCode()
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints the hash codes of masTable and date instead of their contents.
     */
    override fun toString(): String = (
            "{ masTable: ${masTable.hashCode()}, "
                    + "accountNumber: $accountNumber, "
                    + "receiverNumber: $receiverNumber, "
                    + "bankPrefix: $bankPrefix, "
                    + "title: $title, "
                    + "description: $description, "
                    + "amount: $amount, "
                    + "currency: $currency, "
                    + "displayDateString: $displayDateString, "
                    + "date: ${date?.hashCode()}, "
                    + "badge: $badge, "
                    + "timestamp: $timestamp, "
                    + "userId: $userId, "
                    + "taskTitle: $taskTitle, "
                    + "receiverType: $receiverType, "
                    + "category: $category }"
            )

    override fun describeContents(): Int = 0

    /**
     * The task's fields in a fixed order, as readTask reads them back. The record behind it must
     * be Parcelable; fields not set yet are written as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Reading a lateinit field before it is set throws, so each one is checked and written as
        // null when unset.
        parcel.writeValue(if (this::masTable.isInitialized) masTable else null)
        for (text in listOf(if (this::accountNumber.isInitialized) accountNumber else null, receiverNumber, bankPrefix,
                if (this::currency.isInitialized) currency else null, if (this::title.isInitialized) title else null,
                if (this::description.isInitialized) description else null,
                if (this::displayDateString.isInitialized) displayDateString else null, badge, timestamp, userId,
                if (this::taskTitle.isInitialized) taskTitle else null, receiverType)) parcel.writeString(text)
        // The amount goes as its string so the scale survives: 12.50 is written as "12.50" and
        // read back with scale 2, which the scale-sensitive BigDecimal equality in equals needs.
        parcel.writeString(amount.toString())
        parcel.writeValue(date?.time)
        // Only the ordinal is written, so reordering the TaskCategory constants changes what
        // stored parcels read back as.
        parcel.writeInt(category.ordinal)
    }

    /** Reads what writeToParcel wrote into this new task. */
    protected open fun readTask(parcel: Parcel) {
        // A null read leaves the lateinit field unset, matching the null written for an unset
        // field.
        parcel.readValue(javaClass.classLoader)?.let { masTable = it }
        parcel.readString()?.let { accountNumber = it }
        receiverNumber = parcel.readString()
        bankPrefix = parcel.readString()
        parcel.readString()?.let { currency = it }
        parcel.readString()?.let { title = it }
        parcel.readString()?.let { description = it }
        parcel.readString()?.let { displayDateString = it }
        badge = parcel.readString()
        timestamp = parcel.readString()
        userId = parcel.readString()
        parcel.readString()?.let { taskTitle = it }
        receiverType = parcel.readString()
        amount = BigDecimal(parcel.readString())
        date = (parcel.readValue(javaClass.classLoader) as Long?)?.let { Date(it) }
        // An ordinal outside TaskCategory's range throws here.
        category = TaskCategory.values()[parcel.readInt()]
    }

    companion object {
        /** The creator of a kind of task: a new task of that kind reads the parcel. */
        inline fun <reified T : SebBuntTask> creator(crossinline make: () -> T): Parcelable.Creator<T> =
            object : Parcelable.Creator<T> {
                // Each parcel gets a fresh instance from make, which readFrom then fills; newArray
                // returns an array of nulls of the requested size.
                override fun createFromParcel(parcel: Parcel): T = make().also { it.readFrom(parcel) }

                override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
            }
    }

    /**
     * A public inline function can call only public API, so this published internal bridge lets
     * creator reach the protected readTask.
     */
    @PublishedApi
    internal fun readFrom(parcel: Parcel) = readTask(parcel)
}
