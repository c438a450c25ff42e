/*
 * Narrows the picker's recipients and fills in their balances before handing them to the view.
 * Recipients are filtered by compatibility with the task's recipient and by search text, then each
 * gets the balance of the matching user account.
 */
package se.sollenia.core.app.payment.accountpicker

import db.isCompatibleWith
import javax.inject.Inject
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.model.SebRecipient
import se.sollenia.model.mas.adapter.task.SebTask

class AccountPickerPresenterImpl
@Inject constructor(
        model: AccountPickerDataSource,
        private val preferences: SebPreferences)
    : AbsAccountPickerPresenter(model) {

    // Read once in onAttached; until then it is null and the compatibility check receives null.
    private var task: SebTask? = null

    override fun filterAccounts(searchText: String) {
        this.searchText = searchText
        (this.material)?.let { collection ->
            materialHolder.recipients =
                filterAccounts(
                    searchText,
                    collection.allRecipients().filterTo(ArrayList<SebRecipient>()) { it.isCompatibleWith(task?.recipient) }
                )
        }
        // Balances are rewritten even when material is null, so an earlier list still gets
        // refreshed values.
        materialHolder.recipients =
            materialHolder.recipients.map {
                // Keeps the existing balance if the item has no account number or no matching user
                // account.
                it.balance = it.accountNumber?.let { senderAccountNumber ->
                    userAccounts?.findAccount(senderAccountNumber)?.getBalanceWithInjections(preferences.isDisplayBalanceHidden())
                        ?: it.balance
                } ?: it.balance
                it
            }.toMutableList()
        view.populateAccounts(materialHolder, material)
    }

    override fun onAttached() {
        task = view.getCurrentTask()
    }
}
