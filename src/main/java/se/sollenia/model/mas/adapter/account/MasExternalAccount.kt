/*
 * Presents a TinkAccount and its connected provider as a SebAccount. Every getter reads the
 * account through getTinkAccount(), and the getters are final, so subclasses change what is
 * exposed only by overriding getTinkAccount(). Getters that use !! throw when that account is
 * null, while title and accountNumber fall back to "".
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import se.sollenia.model.mas.adapter.model.AccountCategory
import se.sollenia.model.mas.api.tink.MasConnectedProvider
import se.sollenia.model.mas.api.tink.TinkAccount

open class MasExternalAccount(val tinkAccount2: TinkAccount?, open val connectedProvider: MasConnectedProvider?) : SebAccount() {

    override fun getTinkAccount(): TinkAccount? = tinkAccount2

    final override val number: String get() {
        return getTinkAccount()!!.accountNumber
    }

    final override val title: String get() {
        return getTinkAccount()?.title ?: ""
    }

    final override val formattedNumber: String get() {
        return getTinkAccount()!!.accountNumber
    }

    final override val accountId: String get() {
        return getTinkAccount()!!.typeName
    }

    final override fun describeContents(): Int = 0

    final override val accountNumber: String get() {
        return getTinkAccount()?.label ?: ""
    }

    final override val balance: BigDecimal get() {
        return getTinkAccount()!!.balance
    }

    override fun equals(other: Any?): Boolean {
        // Compares through getTinkAccount(), so in a subclass the overridden account is the one
        // compared. The check accepts an instance of any subclass.
        if (other !is MasExternalAccount) {
            return false
        }
        return getTinkAccount() == other.getTinkAccount() && connectedProvider == other.connectedProvider
    }

    /**
     * The hash starts at 527 and adds only the hash of the account number. It throws when
     * getTinkAccount() returns null.
     */
    override fun hashCode(): Int {
        var result = 527
        result += getTinkAccount()!!.accountNumber.hashCode()
        return result
    }

    /**
     * True only for an account that is in one of the two listed categories and is not hidden.
     */
    final override val isMas2: Boolean get() {
        return (getTinkAccount()!!.category() == AccountCategory.accountsAndCreditCards || getTinkAccount()!!.category() == AccountCategory.savings) && !getTinkAccount()!!.isHidden()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MasExternalAccount> = MasExternalAccountCreator()
    }

    override fun toString(): String {
        return "{ " +
                "connectedProvider: ${connectedProvider!!.hashCode()}, " +
                "groupId: $accountIndex, " +
                "bgNumberList: $bgNumbers, " +
                "tinkAccount: ${getTinkAccount()?.hashCode()}, " +
                "tinkIncome: null, " +
                "tinkExpenses: null }"
    }

    /**
     * A leading int of 1 or 0 marks whether an account follows. The provider is written next, and
     * MasExternalAccountCreator reads the values in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (tinkAccount2 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tinkAccount2.writeToParcel(parcel, flags)
        }
        connectedProvider!!.writeToParcel(parcel, flags)
    }

    class MasExternalAccountCreator : Parcelable.Creator<MasExternalAccount> {
        override fun createFromParcel(parcel: Parcel): MasExternalAccount {
            // A nonzero flag means the account data follows; a zero flag skips straight to the
            // provider.
            val masTinkAccount: TinkAccount? = if (parcel.readInt() != 0) TinkAccount.CREATOR.createFromParcel(parcel) else null
            return MasExternalAccount(masTinkAccount, MasConnectedProvider.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<MasExternalAccount?> = arrayOfNulls(size)
    }
}
