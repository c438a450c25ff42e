/*
 * A reserved transaction whose shown values all come from an attached TinkTransaction, except the
 * title, which is empty. Those getters use !!, so tinkTransaction must be set before they are
 * read. Parceling writes pcbw4311 and then tinkTransaction, and CREATOR reads them back in that
 * same order into a fresh instance. Equality and hashing depend only on the Tink row id and
 * detail.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable
import app.ui.binding.AppDependencies
import java.math.BigDecimal
import se.sollenia.model.mas.api.PCBW4311
import se.sollenia.model.mas.api.tink.TinkTransaction

class ExternalReservedTransaction : SebReservedTransaction() {

    override val title: String get() {
        return ""
    }

    override val transactionType get() = SebTransactionType.externalTransaction

    override val amount: BigDecimal get() {
        return tinkTransaction!!.amount
    }

    override val presentationCode: String get() {
        // The presentation code is derived from the row id by the formatter looked up in the
        // service registry.
        return AppDependencies.serviceRegistry.presentationCodeFormatter()
            .format(tinkTransaction!!.rowId)
    }

    override val detail: String get() {
        return tinkTransaction!!.detail
    }

    override val rowId: Long get() {
        return tinkTransaction!!.rowId
    }

    override val place: String get() {
        return tinkTransaction!!.place
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This order must match the reads in createFromParcel, or the two values would be swapped
        // or fail to unmarshal.
        out.writeParcelable(pcbw4311, 0)
        out.writeParcelable(tinkTransaction, 0)
    }

    override fun toString(): String {
        val builder = StringBuilder()
        // Only hash codes are printed, not field contents; a missing tinkTransaction appears as
        // "null".
        builder.append("{ pcbw4311: ")
            .append(pcbw4311.hashCode())
            .append(", tinkTransaction: ")
            .append(tinkTransaction?.hashCode())
            .append(" }")
        return builder.toString()
    }


    override fun equals(other: Any?): Boolean {
        if (other !is ExternalReservedTransaction) {
            return false
        }
        // Row id and detail are compared, so different rows with the same detail are not equal.
        return tinkTransaction?.rowId == other.tinkTransaction?.rowId &&
            tinkTransaction?.detail == other.tinkTransaction?.detail
    }

    override fun hashCode(): Int {
        // The hash is built from row id and detail, as equals is; the offset adds 17 * 31 = 527.
        return (tinkTransaction?.rowId?.hashCode() ?: 0) * 31 +
            (tinkTransaction?.detail?.hashCode() ?: 0) + 17 * 31
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExternalReservedTransaction> {
            override fun createFromParcel(parcel: Parcel): ExternalReservedTransaction {
                // Reads in the same order writeToParcel wrote, using the creator object's class
                // loader.
                val pcbW4311 = parcel.readParcelable<PCBW4311>(javaClass.classLoader)
                val tinkTransaction =
                    parcel.readParcelable<TinkTransaction>(javaClass.classLoader)
                // The instance is built empty and then filled in, since the class has no
                // constructor taking these values.
                val reservedTransaction = ExternalReservedTransaction()
                reservedTransaction.pcbw4311 = pcbW4311
                reservedTransaction.tinkTransaction = tinkTransaction
                return reservedTransaction
            }

            override fun newArray(size: Int): Array<ExternalReservedTransaction?> {
                return arrayOfNulls(size)
            }
        }
    }


}
