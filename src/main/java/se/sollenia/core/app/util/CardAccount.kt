package se.sollenia.core.app.util

import accountmodel.Account
import java.math.BigDecimal
import se.sollenia.model.mas.adapter.account.MasCreditCardAccount
import se.sollenia.model.mas.adapter.account.MasCreditCardSubtype
import se.sollenia.model.mas.adapter.account.MasCreditCardType

/** A credit card account of the overview; its number, name and balance are the card account's. */
data class CardAccount(override val sebAccount: MasCreditCardAccount) : Account {
    override val id: String get() = sebAccount.accountId
    override val number: String get() = sebAccount.accountNumber
    override val name: String get() = sebAccount.getDisplayName()
    override val balance: BigDecimal get() = sebAccount.balance
    val type: MasCreditCardType get() = sebAccount.cardType
    val subType: MasCreditCardSubtype get() = sebAccount.subtype
    /** The card's available amount as text (limit plus balance), which the details screen parses. */
    val availableBalance: String? get() = sebAccount.availableBalance.toPlainString()

    /** The card's product, which picks its icon: the card account's subtype. */
    val cardType: CardType get() = CardType.valueOf(subType.name)

    enum class CardType {
        unknown,
        masterCard,
        sebCorporate,
        sebCorporateLimit,
        sebSelected,
        sebInvited,
        eurocardGold,
        eurocardPlatinum,
        eurocardCorporate,
        eurocardCorporatePlatinum,
        eurocardCorporateLimit
    }
}
