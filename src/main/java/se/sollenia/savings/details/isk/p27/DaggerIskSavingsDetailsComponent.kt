package se.sollenia.savings.details.isk.p27

import app.accounts.di.AccountUseCases
import app.di.AppComponent
import app.di.AppServices
import app.di.SavingsFactory
import app.prefs.SavingsPrefs
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.lib.domain.model.savings.IskSavingsAccount
import se.sollenia.savings.details.isk.p27.mvp.IskSavingsDetailsPresenter
import se.sollenia.savings.details.isk.p27.mvp.P27IskSavingsDetailsModelImpl
import se.sollenia.savings.details.isk.p27.mvp.P27IskSavingsDetailsPresenterImpl

/**
 * The P27 ISK screen's graph, written by hand in place of Dagger's generated one: the model over the savings
 * graph's ISK and refresh use cases and the account graph's transaction use cases, the presenter over it and the
 * core graph's savings preferences.
 */
class DaggerIskSavingsDetailsComponent private constructor(
    private val data: AccountUseCases,
    private val core: AppServices,
    private val savings: SavingsFactory,
    private val account: IskSavingsAccount,
) {
    fun engineeringPreferences(): EngineeringPreferences = core.getEngineeringPreferences()

    fun savingsPrefs(): SavingsPrefs = core.getSavingsPrefs()

    fun getPresenter(): IskSavingsDetailsPresenter = P27IskSavingsDetailsPresenterImpl(
        P27IskSavingsDetailsModelImpl(
            savings.createSavingsSummaryUseCase(), savings.createSavingsTermsUseCase(), account, engineeringPreferences(),
            data.getAccountTransactionPagesUseCase(), data.getAccountUseCase(), data.getFetchMoreTransactionsUseCase(),
        ),
        savingsPrefs(),
    )

    /** The app graph is not read: the screen's pieces come from the account, core and savings graphs. */
    class Builder {
        private var dataComponent: AccountUseCases? = null
        private var coreComponent: AppServices? = null
        private var savingsComponent: SavingsFactory? = null
        private var account: IskSavingsAccount? = null

        fun appComponent(@Suppress("UNUSED_PARAMETER") component: AppComponent) = this

        fun dataComponent(component: AccountUseCases) = apply { dataComponent = component }

        fun coreComponent(component: AppServices) = apply { coreComponent = component }

        fun savingsComponent(component: SavingsFactory) = apply { savingsComponent = component }

        fun isk(account: IskSavingsAccount) = apply { this.account = account }

        fun build() = DaggerIskSavingsDetailsComponent(dataComponent!!, coreComponent!!, savingsComponent!!, account!!)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
