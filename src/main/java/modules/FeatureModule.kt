package modules

import app.di.AppComponent
import inject.Provider
import se.sollenia.core.app.util.SebPreferences

/** The card services graph's feature module: gives the app's SebPreferences (CardServicesProvider case 0's second input). */
class FeatureModule(private val appComponent: AppComponent) : Provider<SebPreferences> {
    override fun get(): SebPreferences = appComponent.getSebPreferences()
}
