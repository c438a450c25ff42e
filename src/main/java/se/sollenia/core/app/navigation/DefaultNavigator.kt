/*
 * Turns each account-flow request into a screen. Receipt requests return an intent for one of two
 * receipt activities, chosen by the bunt's kind. Account and transaction requests show a fragment
 * on the given activity. openAccount goes through openTinkifiedAccount by wrapping the account's
 * id, so both entry points end on the same details fragment. Nothing is kept between calls.
 */
package se.sollenia.core.app.navigation

import androidx.fragment.app.FragmentActivity
import app.lorvevia.navigation.AppNavigator
import navigation.showFragment
import se.sollenia.accounts.details.account.TransactionDetailsFragment
import se.sollenia.accounts.details.account.p27.P27AccountDetailsFragment
import se.sollenia.accounts.payments.details.old.receipt.PrivateReceiptActivity
import se.sollenia.accounts.payments.details.old.receipt.SmeReceiptActivity
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.account.SebTransaction
import se.sollenia.model.mas.adapter.bunt.IkfBunt
import se.sollenia.model.mas.adapter.bunt.IkpBunt

/** The navigation of the accounts and their payments: account details, transactions and payment receipts. */
class DefaultNavigator : AppNavigator.BuntFlowNavigator {
    /**
     * Only builds the receipt's intent; nothing is started here, so launching it is up to the
     * caller.
     */
    override fun createIkpBuntIntent(source: FragmentActivity, activeBunt: IkpBunt) =
        PrivateReceiptActivity.IntentFactory.createIntent(source, activeBunt)

    /**
     * IKF bunts get the SME receipt activity, while IKP bunts get the private one.
     */
    override fun createIkfBuntIntent(source: FragmentActivity, activeBunt: IkfBunt) =
        SmeReceiptActivity.IntentFactory.createIntent(source, activeBunt)

    override fun openTinkifiedAccount(source: FragmentActivity, account: TinkifiedAccount.Id.Account) =
        source.showFragment(P27AccountDetailsFragment.newInstance(account))

    /**
     * The adapter account becomes a domain id through its accountId, so both account types reach
     * the P27 details screen.
     */
    override fun openAccount(source: FragmentActivity, account: SebAccount, fromAi: Boolean) =
        openTinkifiedAccount(source, TinkifiedAccount.Id.Account(account.accountId))

    /** [openAccount] under the name the savings overview opens its IKP accounts by. */
    fun open(source: FragmentActivity, account: SebAccount, fromAi: Boolean) = openAccount(source, account, fromAi)

    /**
     * The third argument is always true here, so callers of this method cannot change it.
     */
    override fun openTransaction(source: FragmentActivity, account: SebAccount, transaction: SebTransaction) =
        source.showFragment(TransactionDetailsFragment.newInstance(account, transaction, true))
}
