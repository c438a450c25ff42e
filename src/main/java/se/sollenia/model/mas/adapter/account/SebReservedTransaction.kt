/*
 * A reserved transaction whose shown values are read from its PCBW4311 record on every access.
 * pcbw4311 must be assigned before any getter, toString or writeToParcel runs. Only the record and
 * the optional tinkTransaction are parceled, in that order, and CREATOR reads them back the same
 * way. Equality and hashing come from the SebTransaction base.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal
import java.util.Locale

import se.sollenia.model.mas.api.PCBW4311
import se.sollenia.model.mas.api.tink.TinkTransaction

/**
 * A reserved transaction.
 */
open class SebReservedTransaction : SebTransaction() {

    lateinit var pcbw4311: PCBW4311

    override val title: String get() {
        return "" + pcbw4311.title
    }

    override val amount: BigDecimal get() {
        return pcbw4311.amount
    }

    override fun describeContents(): Int {
        return 0
    }

    override val rowId: Long get() {
        return pcbw4311.rowId
    }

    override val place: String get() {
        // Uppercases with the device's default locale, so the result can differ between locales;
        // for example, "i" uppercases differently under Turkish rules.
        return pcbw4311.place.uppercase(Locale.getDefault())
    }

    override val presentationCode: String get() {
        return pcbw4311.presentationCode
    }

    override fun toString(): String {
        val builder = StringBuilder("{ ")
        builder.append("pcbw4311: ").append(pcbw4311.hashCode())
        builder.append(", ")
        builder.append("tinkTransaction: ").append(tinkTransaction?.hashCode())
        builder.append(" }")
        return builder.toString()
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // This write order is the parcel format, record first and then the Tink link, and
        // createFromParcel depends on it.
        dest.writeParcelable(pcbw4311, 0)
        dest.writeParcelable(tinkTransaction, 0)
    }

    companion object {

        @JvmField
        val CREATOR =
            object : Parcelable.Creator<SebReservedTransaction> {

                override fun createFromParcel(source: Parcel): SebReservedTransaction {
                    // The record is required, so a null one throws here; the Tink link may be
                    // null.
                    val pcbw4311 = source.readParcelable<PCBW4311>(SebReservedTransaction::class.java.classLoader)!!
                    val tt = source.readParcelable<TinkTransaction>(SebReservedTransaction::class.java.classLoader)
                    return SebReservedTransaction().apply {
                        this.pcbw4311 = pcbw4311
                        this.tinkTransaction = tt
                    }
                }

                override fun newArray(size: Int): Array<SebReservedTransaction?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
