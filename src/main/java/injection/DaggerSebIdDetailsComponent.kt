package injection

import app.di.AppComponent
import se.sollenia.feature.tools.sebid.SebIdRepository

/**
 * The SEB id details screen's component (SebIdDetailsFragment builds it): its model is the SEB id
 * repository over the app's MAS adapter. The session component it is handed holds nothing the
 * model needs.
 */
class DaggerSebIdDetailsComponent private constructor(private val appComponent: AppComponent) {

    fun model() = SebIdRepository(appComponent.masAdapter)

    class Builder {
        private var appComponent: AppComponent? = null

        fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

        fun sessionComponent(@Suppress("UNUSED_PARAMETER") sessionComponent: Any?) = this

        fun build() = DaggerSebIdDetailsComponent(appComponent!!)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
