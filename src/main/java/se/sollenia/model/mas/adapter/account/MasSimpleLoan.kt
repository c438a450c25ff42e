/*
 * Adapts a PCBW2582 record to the MasLoan interface, reading every amount, name and rate from the
 * record on each access. The due date is parsed from NASTA_FFDAT with a formatter stored on
 * BankFormats and created on first use, so MasUlfLoan shares it. Equality, hashing and parcelling
 * delegate to the record alone, and the Creator rebuilds the wrapper through PCBW2582.CREATOR.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable

import androidx.appcompat.app.DateFormatHolder

import app.accountformat.BankFormats

import java.math.BigDecimal
import java.util.Date
import java.util.Locale

import se.sollenia.model.mas.api.PCBW2582

class MasSimpleLoan(val masTable: PCBW2582) : MasLoan() {
    init {
        // Runs at construction, so it also runs for every instance the Creator rebuilds from a
        // parcel.
        formatAccountNumber()
    }

    companion object {
        @JvmField val CREATOR = Creator()
    }

    // The balance left of the loan.
    override val outstandingAmount: BigDecimal get() = masTable.outstandingAmount
    // The product name
    override val productName2: String get() = masTable.let { if (it.productNameType == "2") it.alternativeProductName else it.productName }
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
    // The next payment date.
    override val dueDate: Date get() {
        // The formatter is created once and stored on BankFormats, so later calls here and in
        // MasUlfLoan reuse the same instance and pattern.
        if (BankFormats.dateFormatter == null) {
            BankFormats.dateFormatter = DateFormatHolder(14).apply {
                setPattern("yyyy-MM-dd")
            }
        }
        // The field must be a yyyy-MM-dd string; !! turns a null parse result into an exception.
        return BankFormats.dateFormatter!!.parse(masTable.NASTA_FFDAT)!!
    }

    // The monthly payment.
    override val monthlyPayment: BigDecimal get() = masTable.monthlyPayment
    // User id
    val userId: String get() = masTable.userId
    // User text
    val userText: String get() = masTable.userText

    // The fee
    override val fee: BigDecimal get() = masTable.fee

    fun fullName(): String
    {
        val builder = StringBuilder()
        // Blank parts become empty strings, and the final trim drops the lone space when a part is
        // missing, so first " anna " with an empty last name gives "ANNA".
        builder.append((if (masTable.firstName.trim().isEmpty()) null else masTable.firstName.trim()) ?: "").append(' ')
        builder.append((if (masTable.lastName.trim().isEmpty()) null else masTable.lastName.trim()) ?: "")
        // Uppercasing uses the device's default locale, so results can differ between locales.
        return builder.toString().uppercase(Locale.getDefault()).trim()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MasSimpleLoan) {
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
        return "MasSimpleLoan(masTable=$masTable)"
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        masTable.writeToParcel(parcel, i)
    }

    class Creator : Parcelable.Creator<MasSimpleLoan> {
        override fun createFromParcel(parcel: Parcel): MasSimpleLoan? {
            return MasSimpleLoan(PCBW2582.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<MasSimpleLoan?> {
            return arrayOfNulls(size)
        }
    }
}
