package se.sollenia.loans.explore.mvp

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Test
import se.sollenia.personalisedcontent.PersonalisedContentRepository
import se.sollenia.savings.explore.mvp.SavingsExplorationModelImpl
import support.lazy.LazyRepository

class ExplorationModelsTest {

    /** The youth app has no personalised content flavour: the explore tabs ask the service nothing. */
    @Test
    fun youthAppRequestsNoExploreContent() = runBlocking {
        val repository = LazyRepository<PersonalisedContentRepository> { error("no content is requested without a flavour") }

        assertNull(LoansExplorationRemoteModel(repository).fetchSections())
        assertNull(SavingsExplorationModelImpl(repository).fetchRecommendations())
    }
}
