/*
 * Fetches the loans tab content from the personalised content repository. When flavorContext gives
 * no flavor, it returns null without making a request.
 */
package se.sollenia.loans.explore.mvp

import utils.flavorContext
import support.lazy.LazyRepository
import se.sollenia.network.api.personalisedcontent.PersonalisedContentContext
import se.sollenia.network.api.personalisedcontent.PersonalisedContentTabContext
import se.sollenia.personalisedcontent.PersonalisedContentRepository
import se.sollenia.personalisedcontent.model.PersonalisedContent

class LoansExplorationRemoteModel(
    val personalisedContentRepository: LazyRepository<PersonalisedContentRepository>
) : LoansExplorationModel {
    override suspend fun fetchSections(): PersonalisedContent? {
        val flavor = flavorContext()

        return if (flavor == null) {
            null
        } else {
            // The tab is fixed to LOANS and isEmptyState to false, so only the flavor changes
            // between calls.
            val context = PersonalisedContentContext(
                flavor = flavor,
                tabContext = PersonalisedContentTabContext.LOANS,
                isEmptyState = false
            )
            personalisedContentRepository.get().fetchContent(
                context = context
            )
        }
    }
}
