package se.sollenia.core.app.payment.accountpicker.v27

import app.presenter.MvpPresenter
import app.presenter.attachedScope
import app.util.Formats
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import materials.MaterialsCollection
import pickermodel.P27AccountPickerModel
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.model.result.successOrNull
import se.sollenia.model.mas.adapter.model.SebRecipient

/**
 * The P27 account pickers' presenter. [updateFilter] fills the receiver picker: the accounts and
 * saved recipients that match the typed text, and the bankgiro or plusgiro that the text makes up.
 * The sender picker lists its own accounts instead.
 */
open class P27AbsAccountPickerPresenter(model: P27AccountPickerModel) :
    MvpPresenter<P27AbsAccountPickerFragment, P27AccountPickerModel>(model) {

    /** The text the list is filtered by. */
    var filter: String = ""

    private var material: MaterialsCollection? = null

    private var filterJob: Job? = null

    fun pickerView(): P27AbsAccountPickerFragment = view

    /** A new search text. */
    fun search(query: String) = updateFilter(query)

    open fun updateFilter(filter: String) {
        this.filter = filter
        filterJob?.cancel()
        filterJob = attachedScope.launch {
            val query = filter.cleanQuery()
            val materials = material ?: model.getTaskMaterial().also { material = it; view.updateReceiverHint(it) }
            val saved = MaterialsCollection().apply {
                recipients = materials.recipients.filterTo(ArrayList()) { it.name.orEmpty().cleanQuery().contains(query) || it.accountNumber.orEmpty().cleanQuery().contains(query) }
            }
            val accounts = model.getAccounts().first { it !is Result.Loading }.successOrNull()?.accounts.orEmpty()
            view.setAccountsAndSaved(accounts.filterTo(ArrayList()) { it.account.name.cleanQuery().contains(query) || it.account.accountNumber.cleanQuery().contains(query) }, saved)
            val giros = model.getBgInfo(filter) + model.getPlusgiroInfo(filter)
            view.setOtherAccounts(giros.mapTo(ArrayList()) { info -> SebRecipient().apply { number = info.recipientNumber; type = info.type ?: type } })
        }
    }

    /** Lower case without hyphens and spaces, so that "1234-56 789" matches "3456". */
    fun String.cleanQuery(): String = lowercase(Formats.LOCALE_SV).replace("-", "").replace(" ", "")
}
