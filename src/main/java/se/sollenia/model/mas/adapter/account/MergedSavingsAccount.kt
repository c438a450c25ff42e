package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import java.math.BigDecimal

/**
 * Presents a custody holding account and its deposit account as one SebAccount. Id, number, title,
 * balance and the lock/block flags come from holdingAccount; getNumber and isMas2 come from
 * depositAccount.
 */
class MergedSavingsAccount(
    val holdingAccount: CustodyAccount,
    val depositAccount: SebAccount
) : SebAccount() {

    /** The parts as the savings picker names them: the holding account first, the deposit account second. */
    val primaryAccount: SebAccount get() = holdingAccount
    val secondaryAccount: SebAccount get() = depositAccount

    /** The account whose transactions the lists show: the deposit account, which holds the money. */
    val accountModel: SebAccount get() = depositAccount

    override val accountId: String get() {
        return holdingAccount.accountId
    }

    override val accountNumber: String get() {
        return holdingAccount.accountNumber
    }

    override val title: String get() {
        return holdingAccount.accountHolderName
    }

    override val number: String get() {
        return depositAccount.number
    }

    /**
     * Ledger balance of the holding account (true selects getBalance), including any test-user
     * injection.
     */
    override val balance: BigDecimal get() {
        return holdingAccount.getBalanceWithInjections(true)
    }

    override val accountType: String get() {
        return "merged-account"
    }

    override val isLocked: Boolean get() {
        return holdingAccount.isIskAccount
    }

    /**
     * Blocked whenever the holding account is not the logged-in user's.
     */
    override val isBlocked: Boolean get() {
        return !holdingAccount.isLoggedInUserAccount
    }

    override val isMas2: Boolean get() {
        return depositAccount.isMas2
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MergedSavingsAccount) return false

        if (holdingAccount != other.holdingAccount) return false
        if (depositAccount != other.depositAccount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = holdingAccount.hashCode()
        result = 31 * result + depositAccount.hashCode()
        return result
    }

    override fun toString(): String {
        return "MergedSavingsAccount(holdingAccount=$holdingAccount, depositAccount=$depositAccount)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // holdingAccount is written inline with no class header, so the creator must rebuild it
        // with the creator of CustodyAccount directly. depositAccount goes through writeParcelable with
        // its class name, so any SebAccount subclass comes back. Only these two are written, so
        // inherited SebAccount fields return at their defaults.
        holdingAccount.writeToParcel(dest, flags)
        dest.writeParcelable(depositAccount, flags)
    }

    class ParcelCreator : Parcelable.Creator<MergedSavingsAccount> {
        override fun createFromParcel(source: Parcel): MergedSavingsAccount {
            return MergedSavingsAccount(
                holdingAccount = parcelableCreator<CustodyAccount>().createFromParcel(source),
                depositAccount = source.readParcelable<SebAccount>(MergedSavingsAccount::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<MergedSavingsAccount?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
