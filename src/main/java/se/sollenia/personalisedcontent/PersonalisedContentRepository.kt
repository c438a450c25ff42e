package se.sollenia.personalisedcontent

import se.sollenia.network.api.personalisedcontent.PersonalisedContentContext
import se.sollenia.network.api.personalisedcontent.PersonalisedContentService
import se.sollenia.personalisedcontent.model.PersonalisedContent
import support.lazy.LazyRepository

/** The personalised content of a flavor, tab and state. */
interface PersonalisedContentRepository : LazyRepository.Releasable {
    suspend fun fetchContent(context: PersonalisedContentContext): PersonalisedContent
}

/** Fetches each tree from the content service; nothing is kept between calls. */
class PersonalisedContentRepositoryImpl internal constructor(
    private val service: PersonalisedContentService,
) : PersonalisedContentRepository {

    override suspend fun fetchContent(context: PersonalisedContentContext): PersonalisedContent =
        PersonalisedContent.from(service.getPersonalisedContent(context))

    override fun release() = Unit
}
