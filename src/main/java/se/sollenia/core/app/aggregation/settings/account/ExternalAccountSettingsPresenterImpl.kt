/*
 * Turns switch taps into changes on the model's account and shows them at once. It then sends the
 * account through model.fetchAccount and undoes the change if the result is an error. Before each
 * change the affected field is copied into exclusionType or includeEnabled, and on failure both
 * copies are written back and the view is redrawn. refreshView derives every switch state from the
 * account alone.
 */
package se.sollenia.core.app.aggregation.settings.account

import kotlinx.coroutines.launch
import app.presenter.MvpPresenter
import app.presenter.presenterScope
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.model.mas.adapter.model.AccountCategory
import se.sollenia.model.mas.api.tink.TinkAccountExclusionType

class ExternalAccountSettingsPresenterImpl(
        model: AccountSettingsPresenter
) : MvpPresenter<AccountSettingsViewState, AccountSettingsPresenter>(model),
        AccountSettingsView {

    private var exclusionType = model.account.exclusionType
    private var includeEnabled = model.account.shared

    override fun onStarted() {
        refreshView()
    }

    override fun showEnabled(enabled: Boolean) {
        exclusionType = model.account.exclusionType
        model.account.exclusionType = if (enabled) TinkAccountExclusionType.none else TinkAccountExclusionType.pfm_data
        updateAccount()
    }

    override fun showChecked(checked: Boolean) {
        exclusionType = model.account.exclusionType
        // Turning the include switch on gives none for accountsAndCreditCards and pfm_data for any
        // other category. Turning it off gives pfm_and_search.
        val defaultCheckType = when (model.account.category) {
            AccountCategory.accountsAndCreditCards -> TinkAccountExclusionType.none
            else -> TinkAccountExclusionType.pfm_data
        }

        with(model.account) {
            // Inside with, exclusionType resolves to the account's property, not the presenter's
            // saved copy.
            exclusionType = if (checked) defaultCheckType else TinkAccountExclusionType.pfm_and_search
        }
        updateAccount()
    }

    override fun showSelected(selected: Boolean) {
        includeEnabled = model.account.shared
        model.account.shared = selected
        updateAccount()
    }

    private fun updateAccount() {
        presenterScope.launch {
            // Redraws before awaiting the result, so the new values show while the update runs.
            refreshView()
            when (val updateResult = model.fetchAccount()) {
                is Result.Error -> {
                    val account = updateResult.account
                    view.onError(updateResult.throwable)

                    // Roll back to the values saved before the failed update
                    model.account.exclusionType = exclusionType
                    model.account.shared = includeEnabled
                    refreshView()
                }
                else -> {}
            }
        }
    }

    private fun refreshView() {
        // Categorize and share controls appear only for accountsAndCreditCards. For example, a
        // shared but uncategorized account shows the share switch unchecked.
        val hasPrompt = model.account.category == AccountCategory.accountsAndCreditCards
        view.showAccountState(model.account.included)
        view.showPrompt(model.account.categorized, hasPrompt)
        view.showToggles(
                model.account.shared && model.account.categorized,
                hasPrompt
        )
    }
}
