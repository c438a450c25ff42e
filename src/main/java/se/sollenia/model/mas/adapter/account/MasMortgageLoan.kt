/*
 * Wraps a PCBW2581 table and an isSme flag as a MasLoan, reading each loan property from the table
 * with small adjustments to the product name and the loan name. The due date is parsed from the
 * NASTA_FFDAT text through the shared formatter, and parcelling writes the table followed by the
 * flag, which MortgageLoanCreator reads back in that order.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable

import androidx.appcompat.app.DateFormatHolder

import app.accountformat.BankFormats

import java.math.BigDecimal
import java.util.Date
import java.util.Locale

import se.sollenia.model.mas.api.PCBW2581

data class MasMortgageLoan(val masTable: PCBW2581, val isSme: Boolean) : MasLoan() {
    init {
        // This must run after masTable is set, since the formatting reads description from the
        // table.
        formatAccountNumber()
    }

    override val outstandingAmount: BigDecimal
        get() = masTable.outstandingAmount
    override val loanType: String
        get() = masTable.loanType
    override val productName2: String
        get() = when (masTable.productNameCode) {
            "2" -> masTable.secondaryProductName
            else -> masTable.productName
        }
    override val interestRate: BigDecimal
        get() = masTable.interestRate
    override val interestAmount: BigDecimal
        get() = masTable.interestAmount
    override val initialAmount: BigDecimal
        get() = masTable.initialAmount
    override val loanName: String
        get() {
            // The check uses a trimmed, lower-cased copy, so "  BOLÅN FÖRETAG - X" collapses to
            // the fixed name "Bolån företag", while any other name is returned untouched,
            // untrimmed and in its own case.
            var result = masTable.loanName.trim().lowercase(Locale.getDefault())
            result = if (result.indexOf("bolån företag - ") == 0)
                "Bolån företag"
            else
                masTable.loanName

            return result
        }
    override val debtAmount: BigDecimal
        get() = masTable.debtAmount
    override val dueDate: Date
        get() {
            // The shared "yyyy-MM-dd" formatter is created on first use
            if (BankFormats.dateFormatter == null) {
                DateFormatHolder(14).also { BankFormats.dateFormatter = it }.setPattern("yyyy-MM-dd")
            }
            val formatter = BankFormats.dateFormatter!!
            // The text is parsed anew on each read, and a null parse result is thrown as a
            // NullPointerException.
            return formatter.parse(masTable.NASTA_FFDAT)!!
        }
    override val monthlyPayment: BigDecimal
        get() = masTable.monthlyPayment
    override val reference: String
        get() = masTable.reference
    override val description: String
        get() = masTable.description
    override val fee: BigDecimal
        get() = masTable.fee

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<MasMortgageLoan> = MortgageLoanCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        masTable.writeToParcel(parcel, flags)
        // The flag is written after the table, so the reader must finish reading the table before
        // it reads this int.
        parcel.writeInt(if (isSme) 1 else 0)
    }

    class MortgageLoanCreator : Parcelable.Creator<MasMortgageLoan> {
        override fun createFromParcel(parcel: Parcel) =
            MasMortgageLoan(
                PCBW2581.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<MasMortgageLoan?> {
            return arrayOfNulls(size)
        }
    }
}
