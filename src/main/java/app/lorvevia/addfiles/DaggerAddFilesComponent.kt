package app.lorvevia.addfiles

import app.accounts.di.AccountUseCases
import app.di.AppComponent
import app.di2.InstanceProvider
import se.sollenia.accounts.details.account.mvp.alltransactions.AllTransactionsFactory
import se.sollenia.accounts.payments.details.old.add.mvp.AddFilesModelFactory
import se.sollenia.accounts.payments.details.old.add.mvp.AddFilesPresenter
import se.sollenia.core.app.main.SebAppDependencies

/**
 * The corporate add-files screen's graph: its presenter (AllTransactionsFactory case 4) over the
 * add-files model (AddFilesModelFactory case 0), built from the app graph and the session's account
 * use cases.
 */
class DaggerAddFilesComponent private constructor(private val useCases: AccountUseCases, private val component: AppComponent) {

    fun injectPresenter(): AddFilesPresenter {
        val model = AddFilesModelFactory(
            InstanceProvider(component.getMasAdapter()),
            InstanceProvider(component.getCustomerChatService()),
            InstanceProvider(component.getEngineeringPreferences()),
            InstanceProvider(useCases.getP27AccountsUseCase()),
            0,
        )
        return AllTransactionsFactory(model, InstanceProvider(component.getEngineeringPreferences()), 4).get() as AddFilesPresenter
    }

    class Builder {
        private var useCases: AccountUseCases? = null
        private var component: AppComponent? = null

        fun accountUseCases(useCases: AccountUseCases) = apply { this.useCases = useCases }

        fun appComponent(component: AppComponent) = apply { this.component = component }

        /** The app's dependencies: the screen takes nothing from them that the app graph does not give. */
        fun dedpComponent(@Suppress("UNUSED_PARAMETER") dependencies: SebAppDependencies) = this

        fun build() = DaggerAddFilesComponent(checkNotNull(useCases), checkNotNull(component))
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
