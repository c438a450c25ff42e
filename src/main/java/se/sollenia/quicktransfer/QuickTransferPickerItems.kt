package se.sollenia.quicktransfer

import materials.MaterialsCollection
import se.sollenia.core.app.util.SebCashAccount
import se.sollenia.model.mas.adapter.account.SebAccount

/**
 * The quick transfer picker's row for an own account. Money can go from it when the payment
 * material lists its number among the transfer sources, unless it is the destination already
 * confirmed ([confirmedToAccountPredecessor]), and to it when the material lists it among the
 * transfer destinations.
 */
fun SebAccount.toQuickTransferPickerItem(
    materialsCollection: MaterialsCollection,
    confirmedToAccountPredecessor: SebAccount?,
): QuickTransferPickerItem.Account = QuickTransferPickerItem.Account(
    SebCashAccount(accountId, accountNumber, getDisplayName(), balance, emptyList(), this),
    materialsCollection.transferSources.any { it.accountNumber == accountNumber }
        && confirmedToAccountPredecessor?.accountNumber != accountNumber,
    materialsCollection.receiverRecipients.any { it.accountNumber == accountNumber },
)

/**
 * The account as a quick transfer picker row, as the ISK screens preset it; with no materials yet
 * (null), money can be moved neither from nor to it.
 */
fun toPickerAccount(
    account: SebAccount,
    materialsCollection: MaterialsCollection?,
    confirmedToAccountPredecessor: SebAccount?,
): QuickTransferPickerItem.Account =
    account.toQuickTransferPickerItem(materialsCollection ?: MaterialsCollection(), confirmedToAccountPredecessor)
