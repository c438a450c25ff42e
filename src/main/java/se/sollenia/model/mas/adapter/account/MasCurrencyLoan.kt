/*
 * Wraps one PCBW2561 loan record as a MasLoan, passing most getters straight through to record
 * fields. The due date is parsed from SLUT_DAT using the shared BankFormats.formatter, which is
 * created with a yyyy-MM-dd pattern if it is not set yet. Equality, hashing and parceling depend
 * only on the record.
 */
package se.sollenia.model.mas.adapter.account

import app.accountformat.BankFormats
import android.os.Parcel
import android.os.Parcelable
import androidx.appcompat.app.DateFormatHolder
import java.math.BigDecimal
import java.util.Date
import se.sollenia.model.mas.api.PCBW2561

class MasCurrencyLoan(val masTable: PCBW2561) : MasLoan() {
    override val outstandingAmount: BigDecimal get() = masTable.OUTSTANDING_AMOUNT

    override val interestAmount: BigDecimal get() = masTable.INTEREST_AMOUNT

    override val initialAmount: BigDecimal get() = masTable.INITIAL_AMOUNT

    override val loanName: String get() = masTable.LOAN_NAME

    override val debtAmount: BigDecimal get() = masTable.DEBT_AMOUNT

    override val loanType: String get() = masTable.LOAN_TYPE

    override val dueDate: Date get() {
        if (BankFormats.formatter == null) {
            BankFormats.formatter = DateFormatHolder(14).apply {
                setPattern("yyyy-MM-dd")
            }
        }
        // The !! turns a null parse result into a NullPointerException. Nothing is cached, so the
        // date is parsed again on every read.
        return BankFormats.formatter!!.parse(masTable.SLUT_DAT)!!
    }

    override val interestRate: BigDecimal get() = masTable.INTEREST_RATE

    override val relatedNumbers: ArrayList<String> get() {
        // A new list is built on each call. A code such as "EUR" gives ["EUR"], while "SEK" in any
        // letter case gives an empty list.
        return arrayListOf<String>().also {
            val currencyCode = masTable.CURRENCY_CODE
            if (currencyCode.lowercase() != "sek") {
                it.add(currencyCode)
            }
        }
    }

    override val currencyCode: String get() = masTable.CURRENCY_CODE

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MasCurrencyLoan) return false

        if (masTable != other.masTable) return false

        return true
    }

    override fun hashCode(): Int = masTable.hashCode()

    override fun toString(): String = "MasCurrencyLoan(masTable=$masTable)"

    /**
     * Only the record is written, which matches MasCurrencyLoanCreator rebuilding the loan from
     * that one record.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        masTable.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MasCurrencyLoan> = MasCurrencyLoanCreator()
    }

    class MasCurrencyLoanCreator : Parcelable.Creator<MasCurrencyLoan> {
        override fun createFromParcel(parcel: Parcel): MasCurrencyLoan {
            return MasCurrencyLoan(PCBW2561.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<MasCurrencyLoan?> = arrayOfNulls(size)
    }
}
