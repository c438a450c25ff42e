/*
 * Adapts a PCBW2585 record to the MasLoan interface, reading each amount, rate and name from the
 * record on every access. The due date is parsed from SLUT_DAT with the formatter shared on
 * BankFormats, which is created by whichever loan adapter asks for it first. Equality, hashing and
 * parcelling all delegate to the record, and the Creator reads it back through PCBW2585.CREATOR.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable

import androidx.appcompat.app.DateFormatHolder

import app.accountformat.BankFormats

import java.math.BigDecimal
import java.util.Date

import se.sollenia.model.mas.api.PCBW2585

class MasUlfLoan(val masTable: PCBW2585): MasLoan() {

    companion object {
        @JvmField val CREATOR = Creator()
    }

    // The balance left of the loan.
    override val outstandingAmount: BigDecimal get() = masTable.outstandingAmount
    // The interest generated for the loan.
    override val interestAmount: BigDecimal get() = masTable.interestAmount
    // The original loan amount.
    override val initialAmount: BigDecimal get() = masTable.initialAmount

    override val interestRate: BigDecimal get() = masTable.interestRate

    override val loanType: String get() = masTable.loanType

    // Loan account name.
    override val loanName: String get() = masTable.loanName

    // The value of the loan.
    override val debtAmount: BigDecimal get() = masTable.debtAmount

    /**
     * Creates the shared formatter with pattern yyyy-MM-dd only if no loan adapter has done so
     * yet; !! turns a null parse result into an exception.
     */
    override val dueDate: Date get() {
        if (BankFormats.dateFormatter == null) {
            BankFormats.dateFormatter = DateFormatHolder(14).apply {
                setPattern("yyyy-MM-dd")
            }
        }
        return BankFormats.dateFormatter!!.parse(masTable.SLUT_DAT)!!
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two wrappers are equal exactly when their records are equal, which matches hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MasUlfLoan) {
            return false
        }

        if (masTable != other.masTable) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return masTable.hashCode()
    }

    override fun toString(): String {
        return "MasUlfLoan(masTable=$masTable)"
    }

    /**
     * Writes only the record's fields with no wrapper marker, so the Creator must read them with
     * PCBW2585.CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        masTable.writeToParcel(parcel, i)
    }

    class Creator : Parcelable.Creator<MasUlfLoan> {
        override fun createFromParcel(parcel: Parcel): MasUlfLoan? {
            return MasUlfLoan(PCBW2585.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<MasUlfLoan?> {
            return arrayOfNulls(size)
        }
    }
}
