/*
 * Loads accounts for the sender picker. Each filter update stores the filter, cancels the previous
 * load job, and launches a new one in the attached scope. The new job collects the model's account
 * flow into a SenderAccountsCollector. onAttached stores the view's transfer as task.
 */
package se.sollenia.core.app.payment.accountpicker.p27.sender

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import app.presenter.attachedScope

import fh.AccountPickerModel

import se.sollenia.core.app.payment.accountpicker.v27.P27AbsAccountPickerPresenter
import se.sollenia.model.mas.adapter.task.SebTask

class P27SenderPickerPresenter(model: AccountPickerModel) : P27AbsAccountPickerPresenter(model) {

    internal var task: SebTask? = null

    private var filterJob: Job? = null

    private suspend fun loadAccounts(filter: String?) {
        model.getAccounts().collect(SenderAccountsCollector(this, filter))
    }

    override fun updateFilter(filter: String) {
        this.filter = filter
        filterJob?.cancel()
        filterJob = attachedScope.launch {
            loadAccounts(filter)
        }
    }

    override fun onAttached() {
        task = view.transfer
    }
}
