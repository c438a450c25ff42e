package creditcard.inject

import repositories.RepositoryComponent
import app.di.AppServices
import inject.Provider
import se.sollenia.model.mas.adapter.MasAdapter

/** The card transaction details screen's graph: the app graph's MAS adapter. */
class CreditCardDetailsComponent(component: AppServices, @Suppress("UNUSED_PARAMETER") dependencies: RepositoryComponent) {
    val masAdapterProvider: Provider<MasAdapter> = Provider { component.masAdapter }
}
