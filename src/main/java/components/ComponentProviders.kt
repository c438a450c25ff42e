package components

import androidx.fragment.app.Fragment
import features.FeatureComponent
import se.sollenia.core.app.main.BaseApplication

/** The app graph's Moshi and engineering preferences, under the names the guides screens give their providers. */
typealias ServiceProvider = service.MoshiProvider
typealias StorageProvider = service.EngineeringPreferencesProvider

/** The component provider a fragment's screen finds: the application's feature component. */
fun findComponentProvider(fragment: Fragment): FeatureComponent = BaseApplication.featureComponent(fragment.requireContext())
