/*
 * Filters the sender accounts in each successful transfer-accounts result down to those that can
 * pay the presenter's current recipient and that match the search query, then passes the list to
 * the picker view. A failed result returns early and leaves the view as it was. Each emission
 * replaces the shown list as a whole.
 */
package se.sollenia.core.app.payment.accountpicker.p27.sender

import transfer.TransferAccounts
import kotlinx.coroutines.flow.FlowCollector
import se.sollenia.lib.domain.model.accounts.P27AccountEntry
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.successOrNull
import se.sollenia.model.mas.adapter.model.SebRecipientType

class SenderAccountsCollector(
    val presenter: P27SenderPickerPresenter,
    val query: String?,
) : FlowCollector<Result<TransferAccounts>> {

    override suspend fun emit(value: Result<TransferAccounts>) {
        val accountEntries = value.successOrNull()?.accounts ?: return
        val filteredAccountEntries = ArrayList<P27AccountEntry>()

        accountEntries.forEach { accountEntry ->
            val account = accountEntry.account
            // With no task or no recipient on the presenter, every entry is skipped, so an empty
            // list is shown.
            val receiver = presenter.task?.recipient ?: return@forEach
            // Keeps out the account the recipient already is, so the sender can't be the receiver.
            val isOtherAccount = !account.accountNumber.equals(receiver.accountNumber)

            val matchingTypeAccount =
                when (receiver.type) {
                    // Account-type recipients go by canPayToAccount. pg and bg need canPayGiro to
                    // be exactly true, so null counts as no. Any other type never matches.
                    SebRecipientType.account, SebRecipientType.ownAccount ->
                        account.canPayToAccount
                    SebRecipientType.pg, SebRecipientType.bg ->
                        account.canPayGiro == true
                    else -> false
                }

            val isOwn = isOtherAccount && matchingTypeAccount

            val matchingQuery =
                if (query.isNullOrEmpty()) true
                else with(presenter) {
                    // The query and each account's name and number all pass through the
                    // presenter's cleanQuery before the substring test, so they are compared in
                    // the same normalised form.
                    val searchString = query.cleanQuery()
                    accountEntry.account.name.cleanQuery().contains(searchString) ||
                        accountEntry.account.accountNumber.cleanQuery().contains(searchString)
                }

            val hit = isOwn && matchingQuery
            if (hit) {
                filteredAccountEntries.add(accountEntry)
            }
        }

        presenter.pickerView().showAccounts(filteredAccountEntries)
    }
}
