package se.sollenia.core.app.aggregation.list

import app.di.AppComponent
import app.di.DomainComponentImpl
import domain.DomainComponent

/**
 * The connected banks screen's graph, written by hand in place of Dagger's generated one: the
 * presenter over the connected providers and the aggregator's network.
 */
internal class DaggerManageProvidersComponent private constructor(private val domainComponent: DomainComponent) {
    fun inject(fragment: ManageProvidersFragment) {
        val network = (domainComponent as DomainComponentImpl).dataComponent.tinkNetwork.get()
        fragment.presenter = ProviderListPresenterImpl(ManageProvidersModelImpl(domainComponent.connectedProvidersUseCase(), network))
    }

    class Builder {
        private var domainComponent: DomainComponent? = null

        fun appComponent(component: AppComponent) = this

        fun aggregationComponent(component: DomainComponent) = apply { domainComponent = component }

        fun build() = DaggerManageProvidersComponent(domainComponent!!)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
