/*
 * On start, loads the attest overview from the model and turns its three registrar lists into rows
 * for the view. A loading indicator shows on subscribe and hides when the Single finishes, whether
 * it succeeds or fails. Rows are an optional summary first, then one section per non-empty list in
 * the fixed order tasks, files, ISO files, each a header followed by its registrars. A
 * missing-permission error shows the empty state, and any other error goes to the view's onError.
 */
package se.sollenia.accounts.payments.details.old.overview.mvp

import kotlinx.coroutines.internal.addTo
import kotlinx.coroutines.internal.whileStarted
import app.presenter.MvpPresenter
import se.sollenia.accounts.payments.details.old.common.data.MissingBuntPermissionException
import se.sollenia.accounts.payments.details.old.overview.adapter.AttestOverviewItem
import se.sollenia.accounts.payments.details.old.overview.adapter.AttestOverviewItem.Header
import se.sollenia.accounts.payments.details.old.overview.adapter.AttestOverviewItem.Registrar
import se.sollenia.accounts.payments.details.old.overview.adapter.AttestOverviewItem.Summary
import se.sollenia.accounts.payments.details.old.overview.adapter.OverviewRow
import se.sollenia.accounts.payments.details.old.overview.adapter.OverviewRow.SectionItem
import se.sollenia.accounts.payments.details.old.overview.adapter.OverviewRow.SummaryItem
import se.sollenia.ungdom.R

class AttestOverviewPresenterImpl constructor(model: OverviewModel): MvpPresenter<AttestOverviewView, OverviewModel>(model) {
    override fun onStarted() {
        model.getOverviewSingle()
            .doOnSubscribe { view.showOverviewLoading() }
            .doFinally { view.hideOverviewLoading() }
            .subscribe({ (ikfRegistrars, masFileRegistrars, masIsoFileRegistrars) ->
                val oItems = arrayListOf<OverviewRow>()
                val ikfItems = mutableListOf<AttestOverviewItem>()
                val masFileItems = mutableListOf<AttestOverviewItem>()
                val masIsoItems = mutableListOf<AttestOverviewItem>()
                // Example: 2 tasks, 0 files and 1 ISO file give a count of 3 and the rows
                // Summary(3), a tasks section (header plus 2 registrars), then an ISO section
                // (header plus 1 registrar).
                val registrarCount = ikfRegistrars.size + masFileRegistrars.size + masIsoFileRegistrars.size

                // With no registrars, the retry state is shown and no summary row is added, but
                // the row list, empty in this case, is still passed to showOverviewItems below.
                if (registrarCount == 0) {
                    view.showOverviewRetry()
                }else {
                    view.hideEmpty()
                    oItems.add(SummaryItem(Summary(registrarCount)))
                }

                if (ikfRegistrars.isNotEmpty()) {
                    ikfItems.add(Header(R.string.bunt_tasks_title))
                    ikfRegistrars.forEach { ikfItems.add(Registrar(it)) }
                }

                if (masFileRegistrars.isNotEmpty()) {
                    masFileItems.add(Header(R.string.bunt_files_title))
                    masFileRegistrars.forEach { masFileItems.add(Registrar(it)) }
                }

                if (masIsoFileRegistrars.isNotEmpty()) {
                    masIsoItems.add(Header(R.string.bunt_iso_files_title))
                    masIsoFileRegistrars.forEach { masIsoItems.add(Registrar(it)) }
                }

                if (ikfItems.isNotEmpty()) {
                    oItems.add(SectionItem(ikfItems))
                }

                if (masFileItems.isNotEmpty()) {
                    oItems.add(SectionItem(masFileItems))
                }

                if (masIsoItems.isNotEmpty()) {
                    oItems.add(SectionItem(masIsoItems))
                }

                view.showOverviewItems(oItems)
            }, { throwable ->
                when(throwable) {
                    is MissingBuntPermissionException -> {
                        // The response handler raises this when the overview has no task or file
                        // registrars and is neither denied nor limited.
                        view.showEmpty()
                    }
                    else -> {
                        view.onError(throwable)
                    }
                }
            })
            .addTo(whileStarted(this))
    }

    companion object {
        const val INITIAL_STATE: Int = 0
    }
}
