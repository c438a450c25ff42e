package se.sollenia.core.app.misc

import android.view.ViewTreeObserver
import app.di.RepositoryComponent
import app.tasks.DelegatingRunnable
import features.FeatureComponent
import inject.Provider
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.app.main.SebAppDependencies
import se.sollenia.lib.data.repositories.paymentsProducts.PaymentProductsRepository
import se.sollenia.ungdom.databinding.RadioBtnLayoutBinding

/**
 * The company picker's providers over the app graph, under the names it gives them: the backend
 * (BackendProvider), the session source and the engineering preferences.
 */
typealias InjectorProvider = CardProvider
typealias SessionRepositoryProvider = LoanProvider
typealias PresenterDependencyProvider = EngineeringPreferencesProvider

/**
 * The company picker's payment products repository: the app graph's (the session graph the
 * application holds), reached through the features' component the application hands out.
 */
class FeatureDependencyProvider(private val component: FeatureComponent) :
    Provider<PaymentProductsRepository> {
    override fun get(): PaymentProductsRepository =
        (BaseApplication.sessionComponent((component as SebAppDependencies).application) as RepositoryComponent).paymentsProductsRepository
}

/** Once the newly selected company row is laid out, the dialog's list scrolls to it (DelegatingRunnable kind 7). */
class SelectedCompanyLayoutListener(
    private val fragment: CompanyPickerFragment,
    private val row: RadioBtnLayoutBinding,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        row.root.post(DelegatingRunnable(fragment, 7, row))
    }
}

/** The picker's role list under the name RadioGroupLayoutListener (built by nothing) reads. */
val se.sollenia.ungdom.databinding.CompanyPickerFragmentBinding.thirdView get() = roles
