package se.sollenia.common.deeplinking.waitingactions

import kotlinx.parcelize.Parcelize

/** A card notification about the account [accountId]: a purchase, a withdrawal, a low balance, a reached limit, a refund, a deposit, or a card service to open. */
sealed class CardAction(val accountId: String) : WaitingAction {
    @Parcelize
    data class PhysicalPurchase(private val accountNumber: String) : CardAction(accountNumber)

    @Parcelize
    data class OnlinePurchase(private val accountNumber: String) : CardAction(accountNumber)

    @Parcelize
    data class Withdrawal(private val accountNumber: String) : CardAction(accountNumber)

    @Parcelize
    data class CardLowBalance(private val accountNumber: String) : CardAction(accountNumber)

    @Parcelize
    data class ReachedLimit(private val accountNumber: String) : CardAction(accountNumber)

    @Parcelize
    data class CreditCardRefund(private val accountNumber: String) : CardAction(accountNumber)

    @Parcelize
    data class DebitCardRefund(private val accountNumber: String) : CardAction(accountNumber)

    @Parcelize
    data class CreditCardDeposit(private val accountNumber: String) : CardAction(accountNumber)

    @Parcelize
    data class DebitCardDeposit(private val accountNumber: String) : CardAction(accountNumber)

    /** Opens the card services at the command the notification is about. */
    sealed class CardServices(accountNumber: String) : CardAction(accountNumber) {
        @Parcelize
        data class InactiveCard(private val accountNumber: String) : CardServices(accountNumber)

        @Parcelize
        data class PurchaseSettings(private val accountNumber: String) : CardServices(accountNumber)

        @Parcelize
        data class WrongPin(private val accountNumber: String) : CardServices(accountNumber)
    }
}
