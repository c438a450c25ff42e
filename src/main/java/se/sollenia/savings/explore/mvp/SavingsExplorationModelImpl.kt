/*
 * Loads the savings tab's personalised content from the repository for the current flavour
 * context. It returns null without calling the repository when there is no flavour context.
 */
package se.sollenia.savings.explore.mvp

import support.lazy.LazyRepository
import se.sollenia.network.api.personalisedcontent.PersonalisedContentContext
import se.sollenia.network.api.personalisedcontent.PersonalisedContentTabContext
import se.sollenia.personalisedcontent.PersonalisedContentRepository
import se.sollenia.personalisedcontent.model.PersonalisedContent
import utils.flavorContext

class SavingsExplorationModelImpl(
    private val personalisedContentRepository: LazyRepository<PersonalisedContentRepository>,
) : SavingsExploreModel {
    override suspend fun fetchRecommendations(): PersonalisedContent? {
        val flavourContext = flavorContext() ?: return null
        return personalisedContentRepository.get().fetchContent(
            PersonalisedContentContext(
                flavourContext,
                PersonalisedContentTabContext.SAVINGS,
                false,
            ),
        )
    }
}
