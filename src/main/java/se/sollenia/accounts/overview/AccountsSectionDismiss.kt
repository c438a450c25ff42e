package se.sollenia.accounts.overview

import accountmodel.Account
import se.sollenia.accounts.overview.accountsoverview.AccountImageChangeListener
import se.sollenia.accounts.overview.accountsoverview.P27AccountsOverviewFragment
import se.sollenia.core.app.util.accountimage.AccountImageRequester

/**
 * The account menu's image listener for a row of the overview's account sections: the same as the
 * P27 rows' [AccountImageChangeListener], kept with the row's [account].
 */
class AccountsSectionDismiss(fragment: P27AccountsOverviewFragment, val account: Account) :
    AccountImageRequester by AccountImageChangeListener(fragment)

/** The account sections' menu cancel listener: the P27 rows' one (cancelling only closes the menu). */
typealias AccountsSectionCancel = ActionDialogCancelListener
