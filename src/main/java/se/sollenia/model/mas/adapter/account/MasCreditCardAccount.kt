/*
 * Adapts one card account record and its list of attached cards to SebAccount. Card brand,
 * subtype, type name and label are worked out from text fields of pcbw3211 on every read. The
 * credit limit is parsed once and kept in cachedBalance, and availableBalance adds it to the
 * sign-flipped record balance. Parceling writes the record, then the card count, then each card,
 * and MasCreditCardAccountCreator reads them back in that same order.
 */
package se.sollenia.model.mas.adapter.account

import accountformat.CardTypeResolver
import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.math.MathContext
import se.sollenia.model.mas.api.PCBW3211

class MasCreditCardAccount(
    val pcbw3211: PCBW3211,
    cards: ArrayList<MasAccountCreditCard>
) : SebAccount() {
    /**
     * The constructor's ArrayList is exposed through the read-only List type; equals, hashCode,
     * isJoint and parceling all read it.
     */
    val cards: List<MasAccountCreditCard> = cards

    // Credit limit, parsed on first use
    @JvmField
    var cachedBalance: BigDecimal? = null

    // "B" marks Mastercard, "S" Eurocard
    val cardType: MasCreditCardType
        get() = when {
            pcbw3211.CARD_BRAND == "B" -> MasCreditCardType.masterCard
            pcbw3211.CARD_BRAND == "S" -> MasCreditCardType.euroCard
            else -> MasCreditCardType.unknown
        }

    /**
     * Substrings are tested from more to less specific, so a name containing "Corporate Platinum"
     * is caught before the plain "Platinum" test. Any brand other than the two known ones gives
     * unknown.
     */
    val subtype: MasCreditCardSubtype
        get() = when (cardType) {
            MasCreditCardType.masterCard -> {
                val name = pcbw3211.CARD_NAME.trim()
                if (name.startsWith("SE") || name.contains("SEB Credit")) MasCreditCardSubtype.masterCard else MasCreditCardSubtype.unknown
            }
            MasCreditCardType.euroCard -> {
                val name = pcbw3211.CARD_NAME.trim()
                when {
                    // Names that match this outer substring test take their own subtype checks.
                    // Names that fail it fall to the checks below, where any name that matches
                    // nothing becomes eurocardGold.
                    name.contains("SEB") -> when {
                        // "Corporate Limit" must be tested before "Corporate", because every name
                        // that matches the first also matches the second.
                        name.contains("Corporate Limit") -> MasCreditCardSubtype.sebCorporateLimit
                        name.contains("Corporate") -> MasCreditCardSubtype.sebCorporate
                        name.contains("Selected") -> MasCreditCardSubtype.sebSelected
                        name.contains("Invited") -> MasCreditCardSubtype.sebInvited
                        else -> when {
                            name.contains("Corporate Platinum") -> MasCreditCardSubtype.eurocardCorporatePlatinum
                            name.contains("Platinum") -> MasCreditCardSubtype.eurocardPlatinum
                            name.contains("Corporate Limit") -> MasCreditCardSubtype.eurocardCorporateLimit
                            name.contains("Corporate") || name.contains("Företagsupphandlat") -> MasCreditCardSubtype.eurocardCorporate
                            else -> MasCreditCardSubtype.eurocardGold
                        }
                    }
                    name.contains("Corporate Platinum") -> MasCreditCardSubtype.eurocardCorporatePlatinum
                    name.contains("Platinum") -> MasCreditCardSubtype.eurocardPlatinum
                    name.contains("Corporate Limit") -> MasCreditCardSubtype.eurocardCorporateLimit
                    name.contains("Corporate") || name.contains("Företagsupphandlat") -> MasCreditCardSubtype.eurocardCorporate
                    else -> MasCreditCardSubtype.eurocardGold
                }
            }
            else -> MasCreditCardSubtype.unknown
        }

    /**
     * accountId and subtitle both come from cardTypeName, which depends on the card type code and
     * not on an account number, and is empty for unresolved codes.
     */
    override val accountId: String get() = cardTypeName

    override val accountNumber: String get() = cardLabel

    override val subtitle: String get() = cardTypeName

    /** The card account's name: its record's display name. */
    override fun getDisplayName(): String = pcbw3211.displayName

    /**
     * Parses the text of CREDIT_LIMIT with commas turned into dots, caches it, adds balance and
     * clamps the result at zero. Example: limit "20000,00" and SALDO_BELOPP 5000 give 20000.00 +
     * (-5000) = 15000.00, while SALDO_BELOPP 25000 gives -5000, returned as 0. Text that
     * BigDecimal cannot parse throws NumberFormatException, and then nothing is cached.
     */
    override val availableBalance: BigDecimal get() =
        (cachedBalance ?: BigDecimal("${pcbw3211.CREDIT_LIMIT}".replace(",", ".")).also { cachedBalance = it }).add(balance, MathContext.DECIMAL128).let {
            if (it < BigDecimal("0")) BigDecimal("0") else it
        }

    /**
     * Flips the sign of the record amount, so SALDO_BELOPP 5000 becomes a balance of -5000.
     */
    override val balance: BigDecimal get() = pcbw3211.SALDO_BELOPP.multiply(BigDecimal("-1"), MathContext.DECIMAL128)

    override val productName: String get() = pcbw3211.PRODUCT_NAME

    val cardTypeName: String
        get() = when (CardTypeResolver.resolve(pcbw3211.CARD_TYPE_CODE)) {
            MasCardType.SEBDebit, MasCardType.SEBDebitContact, MasCardType.SEBCommercialDebit, MasCardType.SEBCommercialDebitContact -> "SEB Debit"
            MasCardType.SEBDebitLimited, MasCardType.SEBDebitLimitedContact -> "SEB Debit Limited"
            MasCardType.SEBCredit, MasCardType.SEBCreditContact -> "SEB Credit"
            MasCardType.EurocardGold, MasCardType.EurocardGoldContact -> "Eurocard Gold"
            MasCardType.EurocardPlatinum, MasCardType.EurocardPlatinumContact -> "Eurocard Platinum"
            MasCardType.EurocardCorporate, MasCardType.EurocardCorporateContact, MasCardType.EurocardCorporateConsumer, MasCardType.EurocardCorporateConsumerContact,
            MasCardType.CybercomIssuedByEurocard, MasCardType.CybercomIssuedByEurocardContact, MasCardType.DeloitteIssuedByEurocard -> "Eurocard Corporate Gold"
            MasCardType.EurocardCorporateLimit -> "Eurocard Corporate"
            MasCardType.EurocardCorporatePlatinum, MasCardType.EurocardCorporatePlatinumContact, MasCardType.EurocardCorporatePlatinumConsumer, MasCardType.EurocardCorporatePlatinumConsumerContact -> "Eurocard Corporate Platinum"
            MasCardType.SEBCorporate, MasCardType.SEBCorporateContact, MasCardType.SEBCorporateLimit, MasCardType.SEBCorporateLimitContact, MasCardType.SEBCorporateLimitConsumer -> "SEB Corporate"
            MasCardType.SEBSelected, MasCardType.SEBSelectedContact -> "SEB Selected"
            MasCardType.SEBInvited -> "SEB Invited"
            else -> ""
        }

    val cardLabel: String
        get() = when {
            // The match ignores case. A name containing both words gets the first label, because
            // that word is tested first.
            pcbw3211.CARD_NAME.lowercase().contains("familjekort") -> "Familjekort"
            pcbw3211.CARD_NAME.lowercase().contains("limit") -> "Limit"
            else -> ""
        }

    /**
     * True when at least one attached card exists; an empty list gives false.
     */
    override val isJoint: Boolean get() = cards.isNotEmpty()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MasCreditCardAccount> = MasCreditCardAccountCreator()
    }

    override fun describeContents(): Int = 0

    /**
     * Only the record and the card list take part, so filling cachedBalance never changes whether
     * two instances compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MasCreditCardAccount) return false

        if (pcbw3211 != other.pcbw3211) return false
        return cards == other.cards
    }

    override fun hashCode(): Int {
        var result = pcbw3211.hashCode()
        result = 31 * result + cards.hashCode()
        return result
    }

    override fun toString(): String = "MasCreditCardAccount(pcbw3211=$pcbw3211, cards=$cards)"

    /**
     * The write order must match createFromParcel exactly. The count written here tells the reader
     * how many cards follow.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        pcbw3211.writeToParcel(parcel, flags)
        parcel.writeInt(cards.size)
        for (card in cards) {
            card.writeToParcel(parcel, flags)
        }
    }

    class MasCreditCardAccountCreator : Parcelable.Creator<MasCreditCardAccount> {
        override fun createFromParcel(parcel: Parcel): MasCreditCardAccount {
            val pcbw = PCBW3211.CREATOR.createFromParcel(parcel)
            val size = parcel.readInt()
            val cards = ArrayList<MasAccountCreditCard>(size)
            for (i in 0 until size) {
                cards.add(MasAccountCreditCard.CREATOR.createFromParcel(parcel))
            }
            return MasCreditCardAccount(pcbw, cards)
        }

        override fun newArray(size: Int): Array<MasCreditCardAccount?> = arrayOfNulls(size)
    }
}
