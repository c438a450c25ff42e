package app.ui.binding

import app.di.AppComponent
import se.sollenia.feature.tools.sebid.SebIdRepository
import se.sollenia.feature.tools.sebid.input.SebIdInputFragment
import se.sollenia.feature.tools.sebid.input.SebIdInputPresenterImpl

/**
 * The SEB id input screen's component (SebIdInputFragment builds it), written by hand in place of
 * Dagger's generated one: the presenter looks the entered youth up through the SEB id repository
 * over the app's MAS adapter. The tools dependencies it is handed hold nothing the screen needs.
 */
class DaggerSebIdComponent private constructor(private val appComponent: AppComponent) {

    fun inject(fragment: SebIdInputFragment) {
        fragment.presenter = SebIdInputPresenterImpl(SebIdRepository(appComponent.masAdapter))
        fragment.preferences = appComponent.getSebPreferences()
    }

    class Builder {
        private var appComponent: AppComponent? = null

        fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

        fun toolsDependencies(@Suppress("UNUSED_PARAMETER") toolsDependencies: Any?) = this

        fun build() = DaggerSebIdComponent(appComponent!!)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
