/*
 * Holds one payment between two SebRecipient parties with its amount, date, currency, texts and
 * backend record, and moves it through a Parcel and through copies. writeToParcel and CREATOR
 * handle the same fields in the same order, so a change to one must be matched in the other.
 * SebTaskCopier builds a new task field by field, and create returns such a copy. equals and
 * hashCode cover only receiver, sender, ocrNumber, message, senderNote, amount, date and
 * currencyCode. Tasks differing only in timestamps, owner, extras, record or category therefore
 * compare equal.
 */
package se.sollenia.model.mas.adapter.task

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date

import se.sollenia.model.mas.adapter.model.SebRecipient

class SebTask() : Parcelable {

    var receiver: SebRecipient? = null

    /** The receiver, under the name the P27 sender picker reads it by. */
    val recipient: SebRecipient? get() = receiver
    var sender: SebRecipient? = null
    var ocrNumber: String? = null
    var message: String? = null
    /**
     * Kept non-null; the parcel read relies on that with !!.
     */
    var senderNote = ""
    var amount: BigDecimal? = null
    var date: Date? = null
    /** The date, under the name the payment form's date picker reads it by. */
    val formattedDate: Date? get() = date
    var currencyCode: String? = null
    /** The currency code under the name the transfer receipts read. */
    val currency: String? get() = currencyCode
    var timestamp: String? = null
    var verifTimestamp: String? = null
    var ownerUserId: String? = null
    var extras: MutableList<MasDetailExtras> = ArrayList()
    var masTable: Any? = null

    /** The backend's record that the task was read from, under the name the date picker reads it by. */
    val apiModel: Any? get() = masTable
    /** The backend's reference and name of the service that a fetched task came from. */
    var serviceReference: String? = null
    /**
     * Neither service field is written to a Parcel or copied by SebTaskCopier, so both come back
     * null.
     */
    var serviceName: String? = null

    /**
     * No receiver gives false, and a receiver that is not BgPg gives true. A BgPg receiver passes
     * unless bgPgInfo has accepted set to false, so a missing bgPgInfo counts as acceptable.
     */
    val isReceiverAcceptable: Boolean
        get()= receiver?.let {
            !it.isBgPg
                    || (it.bgPgInfo?.accepted != false)
        } ?: false


    /**
     * No receiver, or a receiver that is not BgPg, gives false. A BgPg receiver counts as rejected
     * unless bgPgInfo has rejected set to false, so a missing bgPgInfo counts as rejected too.
     */
    val isReceiverRejected: Boolean
        get() : Boolean = receiver?.let {
            it.isBgPg && (it.bgPgInfo?.rejected != false)
        } ?: false

    var category = TaskCategory.sendable

    override fun equals(other: Any?): Boolean {
        other as? SebTask ?: return false

        return (receiver == other.receiver
                && sender == other.sender
                && ocrNumber == other.ocrNumber
                && message == other.message
                && senderNote == other.senderNote
                && amount == other.amount
                && date == other.date
                && currencyCode == other.currencyCode)
    }

    /**
     * Mixes the same eight fields as equals with a multiplier of 31, each null field adding 0.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + (receiver?.hashCode() ?: 0)
        result = 31 * result + (sender?.hashCode() ?: 0)
        result = 31 * result + (ocrNumber?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + senderNote.hashCode()
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (currencyCode?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeParcelable stores the class name along with the data, so the reader can rebuild
        // each recipient with the given class loader.
        out.writeParcelable(receiver, 0)
        out.writeParcelable(sender, 0)
        out.writeString(ocrNumber)
        out.writeString(message)
        out.writeString(senderNote)
        // A null amount is written as a null string and read back as null.
        out.writeString(amount?.toString())
        out.writeValue(date?.time)
        out.writeString(currencyCode)
        out.writeString(timestamp)
        out.writeString(verifTimestamp)
        out.writeString(ownerUserId)
        out.writeList(extras)
        // masTable must be null or Parcelable, because the cast throws otherwise.
        out.writeParcelable(masTable as Parcelable?, 0)
        // Written as a boxed value, so the reader must use readValue and not readInt.
        out.writeValue(category.ordinal)
    }

    override fun toString(): String = ("{ receiver: ${receiver?.hashCode()}, "
            + "sender: ${sender?.hashCode()}, "
            + "ocrNumber: $ocrNumber, "
            + "message: $message, "
            + "senderNote: $senderNote, "
            + "amount: $amount, "
            + "date: ${date?.hashCode()}, "
            + "currencyCode: $currencyCode, "
            + "timestamp: $timestamp, "
            + "verifTimestamp: $verifTimestamp, "
            + "ownerUserId: $ownerUserId, "
            + "extras: $extras, "
            + "masTable: ${masTable?.hashCode()}, "
            + "category: $category }")

    object SebTaskCopier {

        fun copy(input: SebTask?): SebTask? {
            if (input == null) return null

            val output = SebTask()
            output.receiver = SebRecipient.SebRecipientCopier.copy(input.receiver)
            output.sender = SebRecipient.SebRecipientCopier.copy(input.sender)
            output.ocrNumber = input.ocrNumber
            output.message = input.message
            output.senderNote = input.senderNote
            output.amount = input.amount
            // A new Date is made so that changing the copy's date leaves the source alone; amount
            // is an immutable BigDecimal, so it can be shared.
            input.date?.let { output.date = Date(it.time) }
            output.currencyCode = input.currencyCode
            output.timestamp = input.timestamp
            output.verifTimestamp = input.verifTimestamp
            output.ownerUserId = input.ownerUserId
            // The extras list and masTable are shared, not copied, so edits to the list show in
            // both tasks.
            output.extras = input.extras
            output.masTable = input.masTable
            output.category = input.category
            return output
        }
    }

    companion object {
        /** A new task from [payment] (a copy, as SebTaskCopier makes it); MultiDialogClickListener 12 opens it. */
        fun create(payment: SebTask?): SebTask? = SebTaskCopier.copy(payment)

        @JvmField val CREATOR: Parcelable.Creator<SebTask> = object : Parcelable.Creator<SebTask> {
            override fun createFromParcel(parcel: Parcel): SebTask = SebTask().apply {
                receiver = parcel.readParcelable(javaClass.classLoader)
                sender = parcel.readParcelable(javaClass.classLoader)
                ocrNumber = parcel.readString()
                message = parcel.readString()
                // writeToParcel always writes senderNote non-null, so the !! holds for parcels it
                // produced.
                senderNote = parcel.readString()!!
                amount = parcel.readString()?.let {
                    BigDecimal(it)
                }
                date = parcel.readValue(javaClass.classLoader)?.let {
                    Date(it as Long)
                }
                currencyCode = parcel.readString()
                timestamp = parcel.readString()
                verifTimestamp = parcel.readString()
                ownerUserId = parcel.readString()
                // The cast is unchecked; the elements are whatever writeList stored from extras.
                extras = parcel.readArrayList(javaClass.classLoader) as MutableList<MasDetailExtras>
                masTable = parcel.readParcelable(javaClass.classLoader)
                // The boxed Int from writeValue indexes TaskCategory; an unknown ordinal throws.
                category = TaskCategory.values()[parcel.readValue(javaClass.classLoader) as Int]
            }

            override fun newArray(size: Int): Array<SebTask?> = arrayOfNulls(size)
        }
    }
}
