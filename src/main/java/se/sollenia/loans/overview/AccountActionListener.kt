/*
 * Handles a tap in an account actions dialog by comparing the tapped index with the positions of
 * localized action labels in the item list. The copy label copies the account number to the
 * clipboard. The share label, only when an account is present, opens an SMS sharing dialog through
 * the fragment's fragment manager.
 */
package se.sollenia.loans.overview

import android.content.DialogInterface
import clipboard.AccountNumberCopier
import se.sollenia.lib.domain.model.tink.ExternalAccount
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.ungdom.R
import sharing.showAccountNumberSmsDialog

class AccountActionListener(private val items: ArrayList<String>,
                            private val fragment: LoansOverviewFragment,
                            private val account: SebAccount?,
                            private val clicker: LoansOverviewAdapterCallbacks)

    : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        val copyAccountNumerString = fragment.requireContext().getString(R.string.accounts_list_item_action_copy_account_number)

        // indexOf returns -1 for a label that is not in the list, so that action never matches a
        // tapped index; only the first occurrence of a label counts.
        if (items.indexOf(copyAccountNumerString) == i)
            AccountNumberCopier.copy(fragment.requireContext(),
                    R.string.account_details_account_number_title,
                    account?.accountNumber
            )
        else if (items.indexOf(fragment.requireContext().getString(R.string.accounts_list_item_action_share_account_sms)) == i && account != null) {
            // The sender name is the provider's display name for an ExternalAccount and the fixed
            // bank name otherwise.
            fragment
                    .requireFragmentManager()
                    .showAccountNumberSmsDialog(
                            if (account is ExternalAccount) account.provider.displayName else "Example Bank",
                            account.accountNumber
                    )
        }
    }
}
