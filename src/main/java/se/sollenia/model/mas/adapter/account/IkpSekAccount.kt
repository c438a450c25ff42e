/*
 * Wraps one PCBW4211 record, a user id and a list of debit cards, and exposes them as SebAccount
 * properties. Most properties read the record directly. The blocked state instead compares the
 * record's account holder with a trimmed form of the user id. Parcelling writes the record, then
 * the user id, then a card count followed by each card. CREATOR reads these back in the same
 * order, so the two must change together.
 */
package se.sollenia.model.mas.adapter.account

import android.os.Parcel
import android.os.Parcelable
import app.ui.binding.AppDependencies
import se.sollenia.model.mas.api.PCBW4211
import java.math.BigDecimal
import java.util.Locale

class IkpSekAccount(
    val pcbw4211: PCBW4211,
    val userId: String,
    cards: ArrayList<MasAccountDebitCard>
) : SebAccount() {
    val cards: List<MasAccountDebitCard> = cards

    override val isIkfCurrencyAccount: Boolean get() {
        // Only product codes 2 and 12 count as currency accounts; every other code gives false.
        return pcbw4211.productCode == 2L || pcbw4211.productCode == 12L
    }

    override val isLocked: Boolean get() {
        return pcbw4211.productCode == 54L
    }

    // Blocked when the account holder does not match the customer number of the user
    override val isBlocked: Boolean get() {
        // For example, a 12-character userId such as "XX1234567890" is cut to "1234567890", and
        // the holder number is normalized only when it is not 10 characters long.
        var accountHolderCustomerNumber = "${pcbw4211.accountHolder}"
        var customerNo = userId
        if (customerNo.length == 12) {
            customerNo = customerNo.substring(2, 12)
        }
        if (accountHolderCustomerNumber.length != 10) {
            accountHolderCustomerNumber = AppDependencies.ServiceRegistry.customerNumbers().normalize(accountHolderCustomerNumber)
        }
        // This is a prefix test, not equality, so a holder number longer than the trimmed customer
        // number still passes when it begins with it.
        return !accountHolderCustomerNumber.startsWith(customerNo)
    }

    fun isPrimary(): Boolean {
        // Only the exact string "1" is true; any other flag value gives false.
        return "1" == pcbw4211.getPrimaryFlag()
    }

    /**
     * Reads the record's own blocked flag and does not depend on the customer-number test in
     * isBlocked.
     */
    fun isBlocked2(): Boolean {
        return "1" == pcbw4211.getBlockedFlag()
    }

    override val number: String get() {
        // A locked account (product code 54) gets the suffix, so number differs from accountNumber
        // only in that case.
        return if (isLocked) accountNumber + "" + "-MERGEDACCOUNT" else accountNumber
    }

    override val title: String get() {
        return pcbw4211.getTitle()
    }

    override val subtitle: String get() {
        return pcbw4211.getSubtitle()
    }

    override val availableBalance: BigDecimal get() {
        return pcbw4211.availableBalance
    }

    override val balance: BigDecimal get() {
        return pcbw4211.balance
    }

    override val isMas2: Boolean get() {
        // Negates isBlocked, so every read repeats the customer-number comparison.
        return !isBlocked
    }

    override val accountId: String get() {
        var accountId = pcbw4211.accountId
        // A null or empty accountId falls back to the subtitle. Both paths uppercase with
        // Locale.ROOT, so the result does not depend on the device locale.
        if (!accountId.isNullOrEmpty()) {
            accountId = accountId.uppercase(Locale.ROOT)
        } else {
            accountId = pcbw4211.getSubtitle().uppercase(Locale.ROOT)
        }
        return accountId
    }

    override val accountNumber: String get() {
        return pcbw4211.getAccountNumber()
    }

    override val alias: String get() {
        return SebAccount.IbanCalculator.createIban(accountNumber)
    }

    override val productName: String get() {
        return accountNumber.replace(" ", "").trim()
    }

    override val isJoint: Boolean get() {
        // True as soon as at least one debit card is attached.
        return !cards.isEmpty()
    }

    /**
     * The write order here (record, userId, card count, cards) must match createFromParcel below.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        pcbw4211.writeToParcel(dest, flags)
        dest.writeString(userId)
        dest.writeInt(cards.size)
        for (card in cards) {
            card.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "IkpSekAccount(pcbw4211=$pcbw4211, userId=$userId, cards=$cards)"
    }

    /**
     * The cards lists compare element by element through MasAccountDebitCard.equals; hashCode
     * combines the same three fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IkpSekAccount) return false
        if (pcbw4211 != other.pcbw4211) return false
        if (userId != other.userId) return false
        return if (cards != other.cards) false else true
    }

    override fun hashCode(): Int {
        var result = pcbw4211.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + cards.hashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IkpSekAccount> = object : Parcelable.Creator<IkpSekAccount> {
            override fun createFromParcel(parcel: Parcel): IkpSekAccount {
                val pcbw4211 = PCBW4211.CREATOR.createFromParcel(parcel)
                // Throws if the parcel holds a null user id.
                val userId = parcel.readString()!!
                // The count written before the cards tells how many card records follow.
                val size = parcel.readInt()
                val cards = ArrayList<MasAccountDebitCard>(size)
                for (i in 0 until size) {
                    cards.add(MasAccountDebitCard.CREATOR.createFromParcel(parcel))
                }
                return IkpSekAccount(pcbw4211, userId, cards)
            }

            override fun newArray(size: Int): Array<IkpSekAccount?> {
                return arrayOfNulls(size)
            }
        }
    }
}
