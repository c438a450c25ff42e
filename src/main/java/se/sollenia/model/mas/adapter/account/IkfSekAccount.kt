/*
 * Presents a PCBW4401 account row together with its Swish info entries as a SebAccount. The
 * bankgiro number is added when the object is built, and relatedNumbers later reads it back
 * through bgNumbers. Swish entries are grouped by the type code on their own record. Equality,
 * hashing and parceling all use the same two values, the row and the Swish list. SekAccountCreator
 * rebuilds the account by reading the row and the list in the order writeToParcel writes them.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

import se.sollenia.model.mas.api.PCBW4401

/**
 * Account built from a PCBW4401 row and its Swish infos. The bankgiro number (bgcnr) is
 * registered at construction.
 */
class IkfSekAccount(
    val masTable: PCBW4401,
    val swishInfoAccounts: ArrayList<IkfSwishAccountInfo>
) : SebAccount() {

    init {
        // Runs on every construction, including rebuilding from a parcel, so bgNumbers is filled
        // again each time.
        addBgNumber(masTable.bgcnr)
    }

    /**
     * The account name is preferred when non-empty, otherwise the account kind. Either way the
     * result is uppercased.
     */
    override val accountId: String get() {
        return if (masTable.ktobenTxt.isNotEmpty())
            masTable.ktobenTxt.uppercase()
        else
            masTable.ktoslagTxt.uppercase()
    }

    override fun describeContents(): Int = 0

    override val accountNumber: String get() = masTable.kontoNr

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IkfSekAccount) return false

        // Compares the row and the whole Swish list, and hashCode uses the same two values, so
        // equal accounts hash equally.
        if (masTable != other.masTable) return false
        if (swishInfoAccounts != other.swishInfoAccounts) return false

        return true
    }

    override val subtitle: String get() {
        return masTable.ktoslagTxt
    }

    override fun hashCode(): Int {
        var result = masTable.hashCode()
        result = 31 * result + swishInfoAccounts.hashCode()
        return result
    }

    override val availableBalance: BigDecimal get() = masTable.dispBel

    override val relatedNumbers: ArrayList<String> get() {
        val relatedNumbers = ArrayList<String>()
        if (bgNumbers.size > 0) {
            relatedNumbers.add("Bankgiro")
        }
        // The last test is true whenever the list has any entry of any type code, so "Swish" is
        // added for any non-empty list.
        if (getSwishAccountsByType(SwishInfoType.corp).size > 0
            || getSwishAccountsByType(SwishInfoType.corpTrade).size > 0
            || swishInfoAccounts.size > 0
        ) {
            relatedNumbers.add("Swish")
        }
        return relatedNumbers
    }

    override val balance: BigDecimal get() = masTable.bokfSaldo

    /**
     * The alias is derived from the account number by IbanCalculator.createIban rather than read
     * from the row.
     */
    override val alias: String get() = IbanCalculator.createIban(masTable.kontoNr)

    override fun toString() = "IkfSekAccount(masTable=$masTable, swishInfoAccounts=${swishInfoAccounts})"

    override val isIkfCurrencyAccount: Boolean get() = true

    override fun ownerName(): String = masTable.khav

    /**
     * Locked only when the account kind code equals exactly 54.
     */
    override val isLocked: Boolean get() = masTable.ktoslagKod == 54L

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Written directly rather than through writeParcelable, so no class name goes into the
        // parcel. The creator must read it with PCBW4401.CREATOR in the same position.
        masTable.writeToParcel(out, flags)
        // The list size precedes the entries so the creator knows how many to read
        out.writeInt(swishInfoAccounts.size)
        swishInfoAccounts.forEach {
            it.writeToParcel(out, flags)
        }
    }

    /**
     * Each entry's type code is mapped and compared. For example, "1522MBE" counts as corp, and
     * any code not listed counts as unknown, so asking for unknown returns those entries.
     */
    fun getSwishAccountsByType(type: SwishInfoType): ArrayList<IkfSwishAccountInfo> {
        return this.swishInfoAccounts.filterTo(ArrayList()) {
            val swishType = when (it.masTable.typeCode) {
                "1348MBE" -> SwishInfoType.priv
                "1522MBE" -> SwishInfoType.corp
                "1548MBE" -> SwishInfoType.corpTrade
                else -> SwishInfoType.unknown
            }
            swishType == type
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<IkfSekAccount> = SekAccountCreator()
    }

    class SekAccountCreator : Parcelable.Creator<IkfSekAccount> {
        override fun createFromParcel(parcel: Parcel): IkfSekAccount {
            // Reads in write order: the row, the count, then exactly that many Swish entries.
            val masTable = PCBW4401.CREATOR.createFromParcel(parcel)
            val size = parcel.readInt()
            val list = ArrayList<IkfSwishAccountInfo>(size).also {
                repeat(size) { _ ->
                    it.add(IkfSwishAccountInfo.CREATOR.createFromParcel(parcel))
                }
            }
            return IkfSekAccount(masTable, list)
        }

        override fun newArray(size: Int): Array<IkfSekAccount?> {
            return arrayOfNulls(size)
        }
    }
}
