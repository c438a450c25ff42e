/*
 * Wraps a PCBW174 record as one savings holding and classifies it by its trimmed type code into a
 * MasSavingsIpsSubType. That subtype picks the title and decides how market value is found.
 * Securities get their market value rebuilt from an unscaled raw value and a decimal count through
 * the shared calculator, while other holdings return the record's stored value. Parcelling writes
 * the record and then detailExtras, and CREATOR reads them back in that order.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable

import app.ui.binding.AppDependencies

import java.math.BigDecimal
import java.math.MathContext

import se.sollenia.model.mas.adapter.task.MasDetailExtras
import se.sollenia.model.mas.api.PCBW174

class MasSavingsIps : MasSavings() {

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MasSavingsIps> = object : Parcelable.Creator<MasSavingsIps> {
            override fun createFromParcel(parcel: Parcel): MasSavingsIps? {
                // Read in the order writeToParcel writes.
                val masTable: PCBW174? = parcel.readParcelable(javaClass.classLoader)
                val detailExtras: MutableList<MasDetailExtras> = parcel.readArrayList(javaClass.classLoader) as MutableList<MasDetailExtras>
                return MasSavingsIps().also {
                    // A null record leaves masTable unset; every getter below needs it assigned.
                    if (masTable != null) {
                        it.masTable = masTable
                    }
                    it.detailExtras = detailExtras
                }
            }

            override fun newArray(size: Int): Array<MasSavingsIps?> = arrayOfNulls(size)
        }
    }

    lateinit var masTable: PCBW174

    override fun getTotalAmount(): BigDecimal {
        return masTable.totalAmount
    }

    override fun getTitle(): String {
        return when {
            // Deposit accounts show their account name; every other subtype, unknown included,
            // shows the record's name.
            subType == MasSavingsIpsSubType.depositAccount -> masTable.depositAccountName
            else -> masTable.name
        }
    }

    /**
     * The match is exact and case-sensitive after trimming, so "FOND  " gives fund, and any code
     * not listed gives unknown.
     */
    val subType: MasSavingsIpsSubType get() = when {
        subTypeCode == "PLACERINGSKONTO" -> MasSavingsIpsSubType.depositAccount
        subTypeCode == "NYSPAR" -> MasSavingsIpsSubType.nyspar
        subTypeCode == "VÄRDEPAPPER" -> MasSavingsIpsSubType.security
        subTypeCode == "KONTO" -> MasSavingsIpsSubType.unplacedAmount
        subTypeCode == "FOND" -> MasSavingsIpsSubType.fund
        else -> MasSavingsIpsSubType.unknown
    }

    val subTypeCode: String get() = masTable.typeCode.trim()

    override fun describeContents(): Int {
        return 0
    }

    // Securities carry an unscaled value; divide it by 10^decimalCount.
    val marketValue: BigDecimal? get() =
        if (subType == MasSavingsIpsSubType.security) {
            val rate = BigDecimal("10")
            val recalculatedExchangeRate = AppDependencies.Calculator.get().pow(rate, masTable.decimalCount)
            // For example, rawValue 12345 with decimalCount 2 gives 12345 / 100 = 123.45, computed
            // at DECIMAL128's 34-digit precision.
            BigDecimal(masTable.rawValue).divide(recalculatedExchangeRate, MathContext.DECIMAL128)
        }
        else
            masTable.marketValue

    /** The holding's number of shares (for a security, its number over nominal amount). */
    fun numberOfShares(): BigDecimal = masTable.numberOfShares

    /**
     * Returns the rate only when interest is non-null and not zero. compareTo ignores scale, so
     * 0.00 also counts as zero, and a null interest becomes 0 through the elvis and yields null.
     */
    val interestRate: BigDecimal? get() = if ((masTable.interest?.compareTo(BigDecimal("0")) ?: 0) != 0) masTable.interestRate else null

    override fun toString(): String {
        return "{ masTable: ${masTable.hashCode()}, detailExtras: $detailExtras }"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(masTable, 0)
        dest.writeList(detailExtras)
    }
}
