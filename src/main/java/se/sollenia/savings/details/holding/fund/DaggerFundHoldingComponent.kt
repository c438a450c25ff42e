package se.sollenia.savings.details.holding.fund

import app.di.AppComponent
import app.di.SavingsFactory
import app.di2.InstanceProvider
import inject.Provider
import se.sollenia.accountinfo.p27.mvp.ModelProvider
import se.sollenia.accountinfo.p27.mvp.PresenterFactory
import se.sollenia.model.mas.adapter.account.MasFundAccount
import se.sollenia.model.mas2.adapter.savings.Holding
import se.sollenia.savings.details.holding.fund.mvp.FundHoldingPresenter

/**
 * The fund holding screen's graph, written by hand in place of Dagger's generated one: the model is
 * ModelProvider's kind 2 over the session's fund account repository, the presenter PresenterFactory's
 * id 27 over it.
 */
class DaggerFundHoldingComponent private constructor(
    private val appServices: AppComponent,
    private val savings: SavingsFactory,
    private val account: MasFundAccount,
    private val holding: Holding,
) {
    val presenter: FundHoldingPresenter
        get() = PresenterFactory(
            ModelProvider(
                savings.appComponent.fundAccountRepository,
                appServices.contextProvider,
                Provider { appServices.sebPreferences() },
                InstanceProvider.of(account),
                InstanceProvider.of(holding),
                2,
            ),
            27,
        ).get() as FundHoldingPresenter

    class Builder {
        private var appServices: AppComponent? = null
        private var savings: SavingsFactory? = null
        private var account: MasFundAccount? = null
        private var holding: Holding? = null

        fun appServices(component: AppComponent) = apply { appServices = component }

        /** The security graph is the session's savings graph, as [savingsHostComponent] gives it. */
        fun appSecurityServices(component: SavingsFactory) = apply { savings = savings ?: component }

        fun savingsHostComponent(component: SavingsFactory) = apply { savings = component }

        fun masFundAccount(account: MasFundAccount) = apply { this.account = account }

        fun savingsAccountHolding(holding: Holding) = apply { this.holding = holding }

        fun build() = DaggerFundHoldingComponent(appServices!!, savings!!, account!!, holding!!)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
