/*
 * Checks that the loans and savings explore models both fetch through one
 * PersonalisedContentRepository and return its content unchanged. The repository is created inside
 * a LazyRepository and records each context it is asked with, so the test can compare the requests
 * in call order.
 */
package se.sollenia.loans.explore.mvp

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import se.sollenia.common.personalisedcontent.PersonalisedContentFlavorContext
import se.sollenia.network.api.personalisedcontent.PersonalisedContentContext
import se.sollenia.network.api.personalisedcontent.PersonalisedContentTabContext
import se.sollenia.network.api.personalisedcontent.model.PersonalisedContentLanguageCode
import se.sollenia.network.api.personalisedcontent.model.PersonalisedContentMetaData
import se.sollenia.network.api.personalisedcontent.model.PersonalisedContentSectionType
import se.sollenia.personalisedcontent.PersonalisedContentRepository
import se.sollenia.personalisedcontent.model.PersonalisedContent
import se.sollenia.savings.explore.mvp.SavingsExplorationModelImpl
import support.lazy.LazyRepository

class ExplorationModelsTest {

    /** Each explore tab asks for its own tab's explore content, in the build's (private) flavour. */
    @Test
    fun exploreTabsRequestTheirOwnTabsContent() = runBlocking {
        val asked = mutableListOf<PersonalisedContentContext>()
        val page = PersonalisedContent.Section(
            PersonalisedContentMetaData(PersonalisedContentSectionType.CONTENT_PAGE, PersonalisedContentLanguageCode.SV, "page"), "Utforska", emptyList())
        val repository = LazyRepository<PersonalisedContentRepository> {
            object : PersonalisedContentRepository {
                /**
                 * Returns the same page for every context, so the equality checks below only show
                 * that content is passed through. The tab is told apart by the recorded contexts.
                 */
                override suspend fun fetchContent(context: PersonalisedContentContext): PersonalisedContent = page.also { asked += context }
                override fun release() = Unit
            }
        }

        assertEquals(page, LoansExplorationRemoteModel(repository).fetchSections())
        assertEquals(page, SavingsExplorationModelImpl(repository).fetchRecommendations())
        // Loans is called first and savings second, so the loans context must come before the
        // savings one. The flavour is private in both and the last field is false in both.
        assertEquals(
            listOf(
                PersonalisedContentContext(PersonalisedContentFlavorContext.PRIVATE, PersonalisedContentTabContext.LOANS, false),
                PersonalisedContentContext(PersonalisedContentFlavorContext.PRIVATE, PersonalisedContentTabContext.SAVINGS, false),
            ),
            asked,
        )
    }
}
