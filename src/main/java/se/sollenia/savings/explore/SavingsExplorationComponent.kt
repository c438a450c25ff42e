package se.sollenia.savings.explore

import app.di.AppComponent
import app.di.SavingsFactory
import inject.Provider
import se.sollenia.personalisedcontent.PersonalisedContentRepository
import se.sollenia.personalisedcontent.PersonalisedContentRepositoryImpl
import se.sollenia.savings.explore.mvp.SavingsExplorationModelImpl
import se.sollenia.savings.explore.mvp.SavingsExplorationPresenter
import support.lazy.LazyRepository

/**
 * The savings explore screen's graph, written by hand in place of Dagger's generated one: the model over the
 * personalised content repository (as the savings overview's), the presenter over it and the app's context.
 */
class SavingsExplorationComponent private constructor(private val app: AppComponent) {

    fun inject(fragment: SavingsExplorationFragment) {
        val model = SavingsExplorationModelImpl(
            LazyRepository(Provider<PersonalisedContentRepository> { PersonalisedContentRepositoryImpl(app.getPersonalisedContentService()) }),
        )
        fragment.presenter = SavingsExplorationPresenter(model, app.getContext())
        fragment.demoModePreferences = app.getDemoModePreferences()
    }

    /** The savings graph is not read: the screen's pieces come from the app graph. */
    class Builder {
        private var appComponent: AppComponent? = null

        fun appComponent(component: AppComponent) = apply { appComponent = component }

        fun savingsDependencies(@Suppress("UNUSED_PARAMETER") component: SavingsFactory) = this

        fun build() = SavingsExplorationComponent(appComponent!!)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
