/*
 * Adapts a PCBW4403 table into a currency account. Both the id and the number are the table's
 * account number, the alias is an IBAN derived from that number, and the subtitle is the currency
 * code followed by "-konto". Parceling stores only the table, and the creator rebuilds the account
 * from it, so the init block runs again and re-adds the bankgiro number.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.Locale
import se.sollenia.model.mas.api.PCBW4403

data class IkfCurrencyAccount(val masTable: PCBW4403) : SebAccount() {
    override fun getDisplayName(): String {
        // Upper-casing follows the default locale, so results can differ by device locale, for
        // example the Turkish dotted i.
        return masTable.accountName.uppercase(Locale.getDefault())
    }

    override val accountId: String
        get() = masTable.accountNumber

    override val accountNumber: String
        get() = masTable.accountNumber

    override val alias: String get() {
        return SebAccount.IbanCalculator.createIban(masTable.accountNumber)
    }

    override val currencyCode: String get() {
        return masTable.currencyCode
    }

    override val subtitle: String get() {
        return "${masTable.currencyCode}-konto"
    }

    override val balance get() = masTable.balance

    override val availableBalance get() = masTable.availableBalance

    init {
        // This runs on every construction, including unparceling, which is how bankgiro numbers
        // are restored.
        addBgNumber(masTable.bgNumber)
    }

    /**
     * For example, with a bankgiro number and currency EUR it returns ["Bankgiro", "EUR"], and
     * without one it returns ["EUR"].
     */
    override val relatedNumbers: ArrayList<String> get() {
        val relatedNumbers = ArrayList<String>()
        if (bgNumbers.size > 0) {
            relatedNumbers.add("Bankgiro")
        }
        relatedNumbers.add(masTable.currencyCode)
        return relatedNumbers
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The table is written with its own writeToParcel, matching PCBW4403.CREATOR in
        // createFromParcel.
        masTable.writeToParcel(out, flags)
    }

    class IkfCurrencyAccountCreator : Parcelable.Creator<IkfCurrencyAccount> {
        override fun createFromParcel(parcel: Parcel): IkfCurrencyAccount {
            return IkfCurrencyAccount(PCBW4403.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(i: Int): Array<IkfCurrencyAccount?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IkfCurrencyAccount> = IkfCurrencyAccountCreator()
    }

}
