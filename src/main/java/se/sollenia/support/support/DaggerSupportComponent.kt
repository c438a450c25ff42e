/*
 * Builds the support screen's dependencies by hand from the app's services and sets the presenter
 * and two preference holders on a SupportFragment. The builder needs an AppServices before build.
 * Each inject call creates a new meetings repository provider, model and presenter.
 */
package se.sollenia.support.support

import app.di.AppComponent
import app.di.AppServices
import app.di.StorageProviders
import guides.GuidesModule
import inject.Provider
import se.sollenia.accountinfo.p27.mvp.ModelProvider
import se.sollenia.accounts.details.cardservices.mvp.CardServicesProvider
import se.sollenia.accounts.info.mvp.ProviderFactory
import se.sollenia.network.api.yourmeeting.YourMeetingsService
import se.sollenia.support.support.mvp.SupportModel
import se.sollenia.support.support.mvp.SupportPresenterImpl
import se.sollenia.support.yourmeeting.YourMeetingsRepository
import support.lazy.LazyRepository

/**
 * The support screen's graph, written by hand in place of Dagger's generated one: the model comes
 * from ModelProvider's kind 3 over the app's services, the presenter over it and the application.
 */
class DaggerSupportComponent private constructor(private val services: AppServices) {

    /**
     * Each value is wrapped in a Provider lambda over services, so it is read when the provider is
     * asked for it and not at this call.
     */
    fun inject(fragment: SupportFragment) {
        val meetingsRepository = ProviderFactory.create(
            Provider { services.retrofit.create(YourMeetingsService::class.java) }, Provider { services.appConfig })
        // The meetings repository is handed on inside a LazyRepository lambda, so
        // meetingsRepository.get() runs only when that lambda is called. The result is cast to
        // SupportModel, and a model of another type fails here with a ClassCastException.
        val model = ModelProvider(
            Provider { services.alroLiaRepository },
            Provider { LazyRepository { meetingsRepository.get() as YourMeetingsRepository } },
            StorageProviders.create(GuidesModule(), Provider { services.moshi }, Provider { services.engineeringPreferences }),
            Provider { services.customerServiceApi },
            CardServicesProvider(Provider { services.advisoryToolService }, Provider { services.appConfig }, Provider { services.engineeringPreferences }, 6),
            3,
        ).get() as SupportModel
        fragment.presenter = SupportPresenterImpl(model, services.application)
        fragment.preferences = services.sebPreferences
        // The cast requires the services object to also be an AppComponent.
        fragment.supportPreferences = (services as AppComponent).commonPreferences()
    }

    class Builder {
        private var appComponent: AppServices? = null

        fun appComponent(component: AppServices) = apply { appComponent = component }

        /**
         * Calling build before appComponent throws a NullPointerException from the !! operator.
         */
        fun build() = DaggerSupportComponent(appComponent!!)
    }

    companion object {
        /**
         * JvmStatic lets Java callers write DaggerSupportComponent.builder() directly.
         */
        @JvmStatic
        fun builder() = Builder()
    }
}
