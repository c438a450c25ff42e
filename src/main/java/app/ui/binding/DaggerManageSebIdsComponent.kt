package app.ui.binding

import app.di.AppComponent
import se.sollenia.feature.tools.sebid.SebIdRepository
import se.sollenia.feature.tools.sebid.manage.ManageSebIdsFragment
import se.sollenia.feature.tools.sebid.manage.ManageSebIdsPresenter

/**
 * The SEB id list screen's component (ManageSebIdsFragment builds it), written by hand in place of
 * Dagger's generated one: the presenter polls the order of the youth's number it is created with,
 * through the SEB id repository over the app's MAS adapter. The SEB id dependencies it is handed
 * hold nothing the screen needs.
 */
class DaggerManageSebIdsComponent private constructor(private val appComponent: AppComponent, private val orderId: String?) {

    fun inject(fragment: ManageSebIdsFragment) {
        fragment.presenter = ManageSebIdsPresenter(orderId, SebIdRepository(appComponent.masAdapter))
        fragment.preferences = appComponent.getSebPreferences()
    }

    class Factory {
        fun create(appComponent: AppComponent, @Suppress("UNUSED_PARAMETER") sebIdDependencies: Any?, orderId: String?) =
            DaggerManageSebIdsComponent(appComponent, orderId)
    }

    companion object {
        @JvmStatic
        fun factory() = Factory()
    }
}
