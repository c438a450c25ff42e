/*
 * Matches the clicked dialog index against the position of each known action label in menuLabels
 * and runs the first action whose label sits at that index. Each branch returns after it runs, so
 * at most one action runs per click. A label that is missing from the list, or an index that
 * matches no label, does nothing. The picture actions hand the requester and account id to the
 * activity's AccountImageProviderFragment. The other actions clear the stored image, copy the
 * account number, open the savings editor or share the account.
 */
package se.sollenia.accounts.overview.accountsoverview

import android.content.DialogInterface
import java.util.ArrayList
import me.AccountItemAction
import og.ClipboardHelper
import mas.presentation.shareAccount
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.misc.P27SavingsEditorFragment
import se.sollenia.core.app.tools.p27.P27SavingsGoalAccountListItem
import se.sollenia.core.app.util.accountimage.AccountImageProviderFragment
import se.sollenia.core.app.util.accountimage.ImageSource
import se.sollenia.core.data.AccountExtra
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.ungdom.R
import app.util.showMessageDialogWithDefaults

// Runs the action picked from an account's menu; the menu entries are matched by their label.
class AccountActionClickListener(
    private val menuLabels: ArrayList<String?>,
    private val overviewFragment: P27AccountsOverviewFragment,
    private val accountExtra: AccountExtra?,
    private val requester: AccountImageChangeListener,
    private val accountItem: AccountItemAction,
    private val outerHolder: AccountsOverviewListener
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // Both the change and select entries open source selection with false; the take-picture
        // entry below passes true instead.
        if (menuLabels.indexOf(overviewFragment.context?.getString(R.string.common_action_change_picture)) == i || menuLabels.indexOf(
                overviewFragment.context?.getString(R.string.common_action_select_picture)
            ) == i
        ) {
            // If no provider fragment is found, nothing happens, but the branch still returns so
            // no later label is tested.
            AccountImageProviderFragment.find(overviewFragment.requireActivity())?.also { fragment ->
                fragment.requester = requester
                // The requester and account id are assigned before selectSource is called, so the
                // fragment already holds them when a source is picked.
                fragment.accountInProcess = accountItem.accountId
                fragment.selectSource(false)
            }
            return
        }
        if (menuLabels.indexOf(overviewFragment.context?.getString(R.string.common_action_take_picture)) == i) {
            AccountImageProviderFragment.find(overviewFragment.requireActivity())?.also { fragment ->
                fragment.requester = requester
                fragment.accountInProcess = accountItem.accountId
                fragment.selectSource(true)
            }
            return
        }
        if (menuLabels.indexOf(overviewFragment.context?.getString(R.string.common_action_delete_picture)) == i) {
            // The extra is removed and the extras saved before the requester is
            // told the image was deleted.
            accountExtra?.setImage(overviewFragment.context, null)
            // Only the image is cleared, but all account extras are saved.
            BaseApplication.saveAccountExtras()
            requester.onImageSourceReady(ImageSource.DELETE)
            return
        }
        if (menuLabels.indexOf(overviewFragment.context?.getString(R.string.accounts_list_item_action_copy_account_number)) == i) {
            // The account id is what gets copied, with the account-number title string as the clip
            // label.
            ClipboardHelper.copyToClipboard(
                overviewFragment.requireContext(),
                R.string.account_details_account_number_title,
                accountItem.accountId
            )
            return
        }
        if (menuLabels.indexOf(overviewFragment.context?.getString(R.string.accounts_list_item_action_create_savings_target)) == i ||
            menuLabels.indexOf(overviewFragment.context?.getString(R.string.accounts_list_item_action_change_savings_target)) == i
        ) {
            // Creating and changing a savings target open the same editor, with a fresh list item
            // built from accountItem. Its id appears both wrapped in TinkifiedAccount.Id.Account
            // and as a plain string. The dialog is titled with the account name.
            showMessageDialogWithDefaults(
                overviewFragment.activity,
                P27SavingsEditorFragment.newInstance(
                    P27SavingsGoalAccountListItem(
                        TinkifiedAccount.Id.Account(accountItem.accountId),
                        accountItem.name,
                        accountItem.accountId,
                        accountItem.balance,
                        accountItem.availableBalance,
                        false,
                        accountItem.accountType
                    )
                ),
                accountItem.name
            )
            return
        }
        if (menuLabels.indexOf(overviewFragment.context?.getString(R.string.accounts_list_item_action_share_account_sms)) == i) {
            shareAccount(
                overviewFragment.activity,
                if (accountItem is AccountItemAction.Account) {
                    // Only the AccountItemAction.Account subtype carries a provider, so any other
                    // item is shared under the fixed fallback name.
                    accountItem.account.provider.displayName
                } else {
                    "Example Bank"
                },
                accountItem.accountId
            )
            return
        }
    }
}
