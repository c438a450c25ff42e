/*
 * Wraps a PCBW2583 table as a MasLoan, answering every loan property by reading the table and
 * parsing its RTE_FF_DATUM text into the due date. Construction runs the inherited account-number
 * formatting once, and parcelling writes only the table, so the creator rebuilds the loan from the
 * table alone.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable

import androidx.appcompat.app.DateFormatHolder

import app.accountformat.BankFormats

import java.math.BigDecimal
import java.util.Date

import se.sollenia.model.mas.api.PCBW2583

data class MasFinanceLoan(val masTable: PCBW2583) : MasLoan() {
    init {
        // This runs here, after masTable is assigned, because formatAccountNumber reads
        // description, which reads the table; if the description has no match,
        // formattedAccountNumber stays null.
        formatAccountNumber()
    }

    override val outstandingAmount: BigDecimal
        get() = masTable.outstandingAmount
    override val loanType: String
        get() = masTable.loanType
    override val productName2: String
        get() = masTable.productName
    override val interestRate: BigDecimal
        get() = masTable.interestRate
    override val interestAmount: BigDecimal
        get() = masTable.interestAmount
    override val initialAmount: BigDecimal
        get() = masTable.initialAmount
    override val loanName: String
        get() = masTable.loanName
    override val debtAmount: BigDecimal
        get() = masTable.debtAmount
    override val dueDate: Date
        get() {
            // The shared "yyyy-MM-dd" formatter is created on first use
            if (BankFormats.dateFormatter == null) {
                DateFormatHolder(14).also { BankFormats.dateFormatter = it }.setPattern("yyyy-MM-dd")
            }
            val formatter = BankFormats.dateFormatter!!
            // The text is parsed anew on every read rather than once, and a null parse result
            // becomes a NullPointerException through the double bang.
            return formatter.parse(masTable.RTE_FF_DATUM)!!
        }
    override val monthlyPayment: BigDecimal
        get() = masTable.monthlyPayment
    override val reference: String
        get() = masTable.reference
    override val description: String
        get() = masTable.description

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<MasFinanceLoan> = FinanceLoanCreator()
    }

    override fun describeContents() = 0

    /**
     * Only the table goes into the parcel, so FinanceLoanCreator must read exactly one PCBW2583
     * back and nothing more.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        masTable.writeToParcel(parcel, flags)
    }

    class FinanceLoanCreator : Parcelable.Creator<MasFinanceLoan> {
        override fun createFromParcel(parcel: Parcel) =
            MasFinanceLoan(PCBW2583.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<MasFinanceLoan?> {
            return arrayOfNulls(size)
        }
    }
}
