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

    override fun getTitle(): String {
        return ""
    }

    override fun getTransactionType() = SebTransactionType.externalTransaction

    override fun getAmount(): BigDecimal {
        // These getters throw if tinkTransaction is null.
        return tinkTransaction!!.amount
    }

    override fun getPresentationCode(): String {
        return AppDependencies.serviceRegistry.presentationCodeFormatter()
            .format(tinkTransaction!!.rowId)
    }

    override fun getDetail(): String {
        return tinkTransaction!!.detail
    }

    override fun getRowId(): Long {
        return tinkTransaction!!.rowId
    }

    override fun getPlace(): String {
        return tinkTransaction!!.place
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Exactly one parcelable is written, matching the single read in createFromParcel.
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
        // Only detail is compared, so different rows with the same detail are equal.
        return getDetail() == other.getDetail()
    }

    override fun hashCode(): Int {
        // The hash is built from detail alone, as equals is; the offset adds 17 * 31 = 527.
        return getDetail().hashCode() + 17 * 31
    }


}
