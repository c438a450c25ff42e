/*
 * A posted transaction backed only by a TinkTransaction, whose row id, amount, detail and place
 * are read through !!, so it must be set before use. The parcel holds just that one object, which
 * CREATOR reads back into a new instance. Equality uses row id, amount and detail, and hashing
 * uses row id and detail.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable
import app.ui.binding.AppDependencies
import java.math.BigDecimal
import se.sollenia.model.mas.api.tink.TinkTransaction

class ExternalTransaction : SebTransaction() {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ExternalTransaction> {
            override fun createFromParcel(parcel: Parcel): ExternalTransaction {
                val tinkTransaction =
                    parcel.readParcelable<TinkTransaction>(javaClass.classLoader)
                val transaction = ExternalTransaction()
                transaction.tinkTransaction = tinkTransaction
                return transaction
            }

            override fun newArray(size: Int): Array<out ExternalTransaction?> {
                return arrayOfNulls(size)
            }
        }
    }

    override val title: String get() {
        return ""
    }

    override val transactionType get() = SebTransactionType.externalTransaction

    override val amount: BigDecimal get() {
        return tinkTransaction!!.amount
    }

    override val presentationCode: String get() {
        // The row id is formatted into a presentation code by the registry's formatter.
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
        // Only tinkTransaction is written, so CREATOR reads back exactly one parcelable.
        out.writeParcelable(tinkTransaction, 0)
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("{ tinkTransaction: ")
            .append(tinkTransaction?.hashCode())
            .append(" }")
        return builder.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ExternalTransaction) {
            return false
        }
        // Row id, amount and detail are compared.
        return rowId == other.rowId && amount.compareTo(other.amount) == 0 && detail == other.detail
    }

    override fun hashCode(): Int {
        // The hash is built from row id and detail, both compared in equals; the offset adds 17 * 31 = 527.
        return 31 * rowId.hashCode() + detail.hashCode() + 17 * 31
    }


}
