/*
 * Implements CompanyPickerView by passing each call to an injected use case. The company list
 * comes from the session-state flow, products come from the payment products use case and role
 * changes go to the role switcher or to activateRole. The class keeps no state of its own beyond
 * the two flows it builds at construction.
 */
package se.sollenia.core.app.misc

import app.core.BackendProvider
import ml.CompanyInfo
import kotlinx.coroutines.flow.map
import se.sollenia.lib.domain.payments.paymentsProducts.PaymentProductsUseCase
import se.sollenia.model.mas.adapter.MasAdapter
import usecase.GetSessionStateUseCase
import usecases.RoleSwitcher
import usecase.ActivateRoleUseCase

class CompanyPickerModelImpl(
    masAdapter: MasAdapter,
    private val injector: BackendProvider,
    private val triggerSwitchRole: RoleSwitcher,
    private val activateRole: ActivateRoleUseCase,
    getSessionStateUseCase: GetSessionStateUseCase,
    private val paymentProductsUseCase: PaymentProductsUseCase
) : CompanyPickerView {
    /**
     * A state without a logged-in session yields an empty list rather than no emission.
     */
    private val companiesFlow = getSessionStateUseCase().map { it.logInOrNull?.companies ?: emptyList() }

    private val productsFlow = paymentProductsUseCase.products

    /**
     * The company id goes to the products use case, and the results are read back through
     * companyFlow, which is the same products flow.
     */
    override fun setSearchQuery(companyId: String) = paymentProductsUseCase(companyId)

    override fun companyFlow() = productsFlow

    override fun updateCompany(company: CompanyInfo, isClosingSession: Boolean) {
        // The loan adapter is cleared before the switch is requested, and the closing flag is
        // passed on as it is.
        injector.loanAdapter = null
        triggerSwitchRole.switchRole(company, isClosingSession)
    }

    /**
     * Delegates straight to the activation use case and returns its result.
     */
    override fun toggleCompany(company: CompanyInfo, active: Boolean) = activateRole(company, active)

    override fun getCompanyList() = companiesFlow
}
