/*
 * Presents the company list and applies the user's company choice. Once started, the model's list
 * is collected into the view. When payment products are enabled, one collector on the IO
 * dispatcher also watches the model's company flow. Selecting or removing a company stores it
 * under a lock, then only sets its id as the model's search query; the collector applies the
 * stored choice on a Success, with the products' migration flag, and calls the completion listener
 * on an Error.
 */
package se.sollenia.core.app.misc

import ml.CompanyInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.TimberLogger
import app.presenter.MvpPresenter
import app.presenter.PresenterScopes
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.lib.domain.model.result.Result

class CompanyPickerPresenterImpl(
    model: CompanyPickerView,
    private val engineeringPreferences: EngineeringPreferences,
    private val ioDispatcher: CoroutineDispatcher,
) :
    MvpPresenter<CompanyListView, CompanyPickerView>(model), CompanyPickerPresenter {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    /**
     * Written by the selection callbacks and read by the IO collector, so this field and
     * selectionRequired are set and read together under the presenter's lock; true leads to
     * updateCompany, false to toggleCompany.
     */
    private var selectedCompany: CompanyInfo? = null
    private var selectionRequired = false
    private var completionListener: ActionListener? = null
    /** The one products collector; it outlives the dialog, as a choice confirmed with OK is applied after it closes. */
    private var productsJob: Job? = null

    override fun setDialogListener(listener: ActionListener) {
        completionListener = listener
    }

    override fun onCompanySelected(company: CompanyInfo) {
        synchronized(this) {
            selectionRequired = true
            selectedCompany = company
        }
        if (engineeringPreferences.isPaymentProductsEnabled()) {
            // The choice takes effect later, when this search yields a Success on the company
            // flow.
            model.setSearchQuery(company.info.id)
        } else {
            // Without a products result, the migration flag is passed as false.
            model.updateCompany(company, false)
        }
    }

    override fun onCompanyRemoved(company: CompanyInfo) {
        synchronized(this) {
            selectionRequired = false
            selectedCompany = company
        }
        if (engineeringPreferences.isPaymentProductsEnabled()){
            model.setSearchQuery(company.info.id)
        }else{
            model.toggleCompany(company, false)
        }
    }

    override fun onStarted() {
        model.getCompanyList()
            .catch { e -> TimberLogger.e(e) }
            .onEach { view.showCompanies(it) }
            .launchIn(PresenterScopes.getStartedScope(this))

        if (engineeringPreferences.isPaymentProductsEnabled()) {
            observeOnPaymentProducts()
        }
    }

    private fun observeOnPaymentProducts() {
        // Repeated onStarted calls keep the first collector instead of starting another.
        if (productsJob != null) return
        productsJob = CoroutineScope(ioDispatcher).launch {
            model.companyFlow().collect { result ->
                if (result is Result.Success) {
                    val products = result.data
                    val (current, required) = synchronized(this@CompanyPickerPresenterImpl) {
                        selectedCompany to selectionRequired
                    }
                    // A Success that arrives before any company was chosen is ignored.
                    current?.let { comp ->
                        if (required) {
                            model.updateCompany(comp, products.isUserMigrated)
                        } else {
                            model.toggleCompany(comp, products.isUserMigrated)
                        }
                    }
                }
                if (result is Result.Error) {
                    // With no listener set, the error is dropped; collection continues after it.
                    completionListener?.onAction()
                }
            }
        }
    }
}
