/*
 * The builder collects three app components and the account id, and build checks that all are set.
 * The component then hands out a freshly built presenter, plus two app services taken from the
 * core component.
 */
package se.sollenia.accounts.details.account.p27

import app.accounts.di.AccountUseCases
import app.core.BackendProvider
import app.di.AppServices
import app.di.accounts.AccountsComponent
import app.di2.InstanceProvider
import domain.DomainComponent
import se.sollenia.accounts.details.account.mvp.alltransactions.AllTransactionsFactory
import se.sollenia.accounts.details.account.p27.mvp.alltransactions.AllTransactionsPresenter
import se.sollenia.accounts.details.account.p27.mvp.alltransactions.P27AllTransactionsModelImpl
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.model.mas.adapter.MasAdapter

/**
 * Wires the P27 all-transactions screen of one account: AllTransactionsFactory's case 1 presenter
 * over the account's transaction pages, and the app graph's MAS adapter and backend provider.
 */
class DaggerAllTransactionsComponent private constructor(private val core: AppServices, private val accountsData: AccountUseCases,
                                                         private val local: DomainComponent, private val accountId: TinkifiedAccount.Id) {

    /**
     * Each call builds a new model and a new presenter; nothing is cached. The 1 selects the
     * factory's case, and the cast throws ClassCastException if the factory returns another type.
     */
    fun presenter(): AllTransactionsPresenter = AllTransactionsFactory(InstanceProvider.of(P27AllTransactionsModelImpl(accountId, accountsData,
        local.getTinkCategoriesUseCase())),
        InstanceProvider.of(core.context), 1).get() as AllTransactionsPresenter

    fun masAdapter(): MasAdapter = core.masAdapter

    /**
     * The backend provider is the core component's customerChatService.
     */
    fun sebInjector(): BackendProvider = core.customerChatService

    /**
     * Each setter returns the builder, so calls chain in any order before build.
     */
    class Builder {
        private var core: AppServices? = null
        private var accountsData: AccountUseCases? = null
        private var local: DomainComponent? = null
        private var accountId: TinkifiedAccount.Id? = null

        fun coreComponent(component: AppServices) = apply { core = component }

        fun accountsDataComponent(component: AccountUseCases) = apply { accountsData = component }

        /** The aggregator's categories, which the rows show. */
        fun localComponent(component: DomainComponent) = apply { local = component }

        /** Taken as the graph hands it; the screen needs nothing of it. */
        fun accountsHostComponent(component: AccountsComponent) = this

        fun accountId(id: TinkifiedAccount.Id) = apply { accountId = id }

        /**
         * Throws NullPointerException unless coreComponent, accountsDataComponent, localComponent
         * and accountId were all called.
         */
        fun build() = DaggerAllTransactionsComponent(core!!, accountsData!!, local!!, accountId!!)
    }

    companion object {
        /**
         * Lets Java callers write DaggerAllTransactionsComponent.builder().
         */
        @JvmStatic
        fun builder() = Builder()
    }
}
