package se.sollenia.accounts.details.cardservices

import app.di.AppComponent
import se.sollenia.accounts.details.cardservices.mvp.CardServiceOpenPagePresenterImpl
import se.sollenia.accounts.details.cardservices.mvp.CardServiceRepository

/** Wires a card's open page: its presenter over the page's url and the card services repository on the app graph's MAS adapter. */
class DaggerCardServicesComponent private constructor(private val appComponent: AppComponent, private val url: String) {

    fun inject(fragment: CardServiceOpenPageFragment) {
        fragment.presenter = CardServiceOpenPagePresenterImpl(url, CardServiceRepository(appComponent.masAdapterProvider.get()))
    }

    class Builder {
        private var appComponent: AppComponent? = null
        private var url: String? = null

        fun appComponent(component: AppComponent) = apply { appComponent = component }

        fun url(url: String) = apply { this.url = url }

        fun build() = DaggerCardServicesComponent(appComponent!!, url!!)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
