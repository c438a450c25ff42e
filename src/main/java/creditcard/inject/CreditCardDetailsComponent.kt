package creditcard.inject

import app.di.AppServices
import inject.Provider
import se.sollenia.core.app.main.SebAppDependencies
import se.sollenia.model.mas.adapter.MasAdapter

/** The card transaction details screen's graph: the app graph's MAS adapter. */
class CreditCardDetailsComponent(component: AppServices, @Suppress("UNUSED_PARAMETER") dependencies: SebAppDependencies) {
    val masAdapterProvider: Provider<MasAdapter> = Provider { component.masAdapter }
}
