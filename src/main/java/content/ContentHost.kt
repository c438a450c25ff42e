package content

import se.sollenia.personalisedcontent.PersonalisedContentRepository
import support.lazy.LazyRepository

/** The application as it hands out the content component (SebApplication builds it anew on each call). */
interface ContentHost {
    fun createLoginComponent(): ContentComponent
}

/** The personalised content of the app graph, read afresh on each call. */
interface ContentComponent {
    fun getPersonalisedContentRepository(): LazyRepository<PersonalisedContentRepository>

    fun getSharedRepository(): LazyRepository<*>
}
