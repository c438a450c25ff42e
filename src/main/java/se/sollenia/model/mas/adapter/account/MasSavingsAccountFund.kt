/*
 * Wraps a PCBWF041 table as a savings account, reading the fund fields, a trimmed title, a blocked
 * flag and an IPS flag from it. The pension insurance name is mapped to a MasPensionInsuranceType,
 * and parcelling writes only the table, which the creator reads back to rebuild the fund.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

import se.sollenia.model.mas.api.PCBWF041

data class MasSavingsAccountFund(val masTable: PCBWF041) : MasSavingsAccount() {
    override val title: String
        get() = masTable.title.trim()
    override val fundName: String
        get() = masTable.fundName
    override val fundId: String
        get() = masTable.fundId
    override val balance2: BigDecimal
        get() = masTable.balance
    val pensionInsuranceType: MasPensionInsuranceType
        get() {
            // Matches the trimmed name exactly and case-sensitively against the listed names;
            // anything else, including an empty name or a name in a different case, becomes OTHER.
            return when (masTable.pensionInsuranceName.trim()) {
                "FONDPLACERING GLOBAL" -> MasPensionInsuranceType.GLOBAL
                "AKTIV FONDPORTFÖLJ 100" -> MasPensionInsuranceType.ACTIVE_100
                "FONDPLACERING TILLVÄXT" -> MasPensionInsuranceType.GROWTH
                "FONDPLACERING FÖRSIKTIG" -> MasPensionInsuranceType.CAUTIOUS
                "AKTIV FONDPORTFÖLJ 30" -> MasPensionInsuranceType.ACTIVE_30
                "AKTIV FONDPORTFÖLJ 50" -> MasPensionInsuranceType.ACTIVE_50
                "AKTIV FONDPORTFÖLJ 70" -> MasPensionInsuranceType.ACTIVE_70
                "FONDPLACERING MÖJLIGHET" -> MasPensionInsuranceType.OPPORTUNITY
                "AKTIV FONDPORTFÖLJ 100 GLOBAL" -> MasPensionInsuranceType.ACTIVE_100_GLOBAL
                "FONDPLACERING BALANSERAD" -> MasPensionInsuranceType.BALANCED
                else -> MasPensionInsuranceType.OTHER
            }
        }
    override val isBlocked: Boolean
        get() {
            // The fund is blocked only for the exact status string "3", and other values,
            // including one padded with spaces, are not blocked.
            return masTable.status == "3"
        }
    val isIpsProduct: Boolean
        get() {
            // The type is compared after trimming, so " IPS " counts but "ips" does not.
            return masTable.productType.trim() == "IPS"
        }

    /** The fund's account number (its name, as MasSavingsAccount gives it) is there to copy. */
    fun hasAccountNumber(): Boolean = accountNumber.isNotBlank()

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<MasSavingsAccountFund> = SavingsAccountFundCreator()
    }

    override fun describeContents() = 0

    /**
     * The table is the only state written to the parcel, which matches the creator reading back a
     * single PCBWF041.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        masTable.writeToParcel(parcel, flags)
    }

    class SavingsAccountFundCreator : Parcelable.Creator<MasSavingsAccountFund> {
        override fun createFromParcel(parcel: Parcel) =
            MasSavingsAccountFund(PCBWF041.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int) = arrayOfNulls<MasSavingsAccountFund>(size)
    }
}
