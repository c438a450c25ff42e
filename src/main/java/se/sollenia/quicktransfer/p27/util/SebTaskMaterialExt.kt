/*
 * Decides whether quick transfer can be offered, for a nested list of account entries or for a
 * single account. A merged savings account is first replaced by its deposit part, then each
 * account becomes a quick-transfer picker item. The answer is true as soon as one item allows a
 * transfer either from or to it.
 */
package se.sollenia.quicktransfer.p27.util

import app.util.AccountEntry
import materials.MaterialsCollection
import se.sollenia.model.mas.adapter.account.MergedSavingsAccount
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.quicktransfer.toQuickTransferPickerItem

// True when at least one of the accounts can be used on either side of a quick transfer.
fun isQuickTransferAvailable(
    accounts: ArrayList<List<AccountEntry>>,
    materialsCollection: MaterialsCollection
): Boolean = accounts.asSequence()
    .flatten()
    .map { it.account }
    .map { if (it is MergedSavingsAccount) it.depositAccount else it }
    .map { it.toQuickTransferPickerItem(materialsCollection = materialsCollection, confirmedToAccountPredecessor = null) }
    .any { it.canTransferFrom || it.canTransferTo }

/**
 * Same check for one account, so that account alone must be usable as source or target.
 */
fun isQuickTransferAvailable(
    account: SebAccount,
    materialsCollection: MaterialsCollection
): Boolean = listOf(account).asSequence()
    .map { if (it is MergedSavingsAccount) it.depositAccount else it }
    .map { it.toQuickTransferPickerItem(materialsCollection = materialsCollection, confirmedToAccountPredecessor = null) }
    .any { it.canTransferFrom || it.canTransferTo }
