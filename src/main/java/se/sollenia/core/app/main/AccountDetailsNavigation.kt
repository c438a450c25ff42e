package se.sollenia.core.app.main

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.accountinfo.ui.AccountInfoFragment
import cardservices.cardsOf
import dialogutils.DialogExtensions
import fragments.showMessageDialogWithDefaults
import navigation.showFragment
import se.sollenia.accountinfo.AccountNameChangeListener
import se.sollenia.accountinfo.BaseAccountInfoFragment
import se.sollenia.accounts.details.account.p27.P27AccountDetailsFragment
import se.sollenia.accounts.details.account.p27.P27AllTransactionsFragment
import se.sollenia.accounts.details.account.p27.P27TransactionDetailsFragment
import se.sollenia.accounts.details.cardservices.CardServicesFragment
import se.sollenia.analytics.trackers.QuickTransferAnalytics
import se.sollenia.common.deeplinking.waitingactions.CardAction
import se.sollenia.core.app.account.ChangeAccountNameDialogFragment
import se.sollenia.lib.domain.model.accounts.AccountTransaction
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.model.mas2.Mas2Account
import se.sollenia.model.mas2.api.CashAccount
import se.sollenia.quicktransfer.QuickTransferFragment
import se.sollenia.quicktransfer.accounts.QuickTransferDialogFragment
import se.sollenia.ungdom.R

// Where MainActivity's AccountDetailsNavigator methods lead: the accounts' own screens.

/** The account's details screen. */
fun FragmentActivity.showAccountDetails(account: TinkifiedAccount) = showFragment(P27AccountDetailsFragment.newInstance(account.id))

/** All of the account's transactions, with their type filter and search. */
fun FragmentActivity.showAccountHistory(account: TinkifiedAccount) =
    showFragment(P27AllTransactionsFragment.newInstance(account.id, false))

/** One booked transaction's details, as the transaction lists show them. */
fun FragmentActivity.showTransactionDetails(account: TinkifiedAccount, transaction: AccountTransaction.Booked) =
    showMessageDialogWithDefaults(this, P27TransactionDetailsFragment.newInstance(account.id, transaction.id, true),
        getString(R.string.transaction_details_pager_title))

/** The quick transfer dialog, as the overview's primary action opens it; the shown screen hears of the transfer when it listens. */
fun FragmentActivity.showQuickTransfer() {
    val dialog = QuickTransferDialogFragment()
    dialog.arguments = Bundle().apply { putSerializable("INIT_METHOD", QuickTransferAnalytics.InitMethod.PRIMARY_ACTION) }
    dialog.listener = supportFragmentManager.fragments.lastOrNull { it is QuickTransferFragment.TransferListener } as? QuickTransferFragment.TransferListener
    DialogExtensions.show(dialog, this, "TAG_QUICK_TRANSFER_DIALOG", null)
}

/** The bank's page of a bankgiro payment. */
fun FragmentActivity.showBankgiroDetails(bankgiro: AccountTransaction.Booked.Bankgiro) =
    startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(bankgiro.uri)))

/**
 * The account's information (number, IBAN, name), read through the cash account of the same number
 * (its digits, as the cash accounts name them) under the name the account shows, for the signed-in customer;
 * its name row renames the account.
 */
fun FragmentActivity.showAccountInfo(account: TinkifiedAccount) = showFragment(AccountInfoFragment().apply {
    val p27 = (account as? TinkifiedAccount.Seb.P27)?.p27
    arguments = bundleOf(BaseAccountInfoFragment.ARG_ACCOUNT to
        Mas2Account(CashAccount(p27?.accountNumber?.filter(Char::isDigit) ?: account.id.value, name = p27?.let { it.alias ?: it.name }.orEmpty()),
            BaseApplication.session?.customerId.orEmpty()))
})

/** The rename dialog of the account that the account info screen on top shows, as its name row opens it. */
fun FragmentActivity.showRenameDialog() {
    val info = supportFragmentManager.fragments.lastOrNull { it is BaseAccountInfoFragment } as? BaseAccountInfoFragment ?: return
    val account = info.getAccount() ?: return
    ChangeAccountNameDialogFragment.newInstance(info, account, AccountNameChangeListener(info)).show(info.parentFragmentManager, null)
}

/** The card services of the account's cards. */
fun FragmentActivity.showCardServices(account: TinkifiedAccount, services: CardAction.CardServices) =
    showFragment(CardServicesFragment.newInstance((account as? TinkifiedAccount.Internal.Card)?.card?.let(::cardsOf).orEmpty(), services))
