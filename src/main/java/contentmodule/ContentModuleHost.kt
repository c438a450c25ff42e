package contentmodule

import se.sollenia.personalisedcontent.PersonalisedContentRepository
import support.lazy.LazyRepository

/** The application as it hands out the content module's component. */
interface ContentModuleHost {
    fun createSettingsComponent(): ContentModuleComponent
}

/** The content module's personalised content of the app graph, read afresh on each call. */
interface ContentModuleComponent {
    fun getPersonalisedContentRepository(): LazyRepository<PersonalisedContentRepository>

    fun getModuleRepository(): LazyRepository<*>
}
