/*
 * Checks that AdvisoryToolsRepository turns the advisory tool service's HTTP answers into an
 * EconomicAdviceResponse. A successful answer becomes onboarded advice with the tool address, a
 * 403 becomes NoAdvice, and other error codes are thrown. fetchEconomicAdvices is a suspend
 * function, hence runBlocking.
 */
package se.sollenia.core.app.repositories

import org.robolectric.RuntimeEnvironment
import config.AppConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import org.robolectric.RobolectricTestRunner
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.repositories.entities.EconomicAdviceResponse
import se.sollenia.core.app.repositories.entities.EconomicAdviceResponse.EconomicAdvice.AdvisoryOnBoardingStatus.Onboarded
import se.sollenia.network.api.SebNetworkException
import se.sollenia.network.api.advisorytool.AdvicesResponse
import se.sollenia.network.api.advisorytool.AdvisoryToolService

@RunWith(RobolectricTestRunner::class)
class AdvisoryToolsRepositoryTest {
    /**
     * Builds the repository over a service stub that returns the lambda's answer on every call, an
     * AppConfig whose lambda supplies the base address, and real engineering preferences.
     */
    private fun repository(answer: () -> Response<AdvicesResponse>) = AdvisoryToolsRepository(
        object : AdvisoryToolService {
            override suspend fun getAdvices() = answer()
        },
        AppConfig { "https://bank.example/" },
        EngineeringPreferences(RuntimeEnvironment.getApplication()),
    )

    @Test
    fun theAdvicesOfAnOnboardedCustomerAndTheToolsAddressAreRead() = runBlocking {
        val advice = repository { Response.success(AdvicesResponse("a1", true, listOf("AMORTIZATION", "NEW_KIND"), "advisory/front")) }
            .fetchEconomicAdvices() as EconomicAdviceResponse.EconomicAdvice
        // The relative path from the answer is joined to the configured base address.
        assertEquals("https://bank.example/advisory/front", advice.advisoryToolUrl)
        // An advice type the app does not know, such as NEW_KIND, is read as UNKNOWN, while known
        // types keep their name.
        assertEquals(listOf("AMORTIZATION", "UNKNOWN"), (advice.onBoardingStatus as Onboarded).advices.map { it.type.name })
    }

    @Test
    fun aForbiddenHttpAnswerMeansNoAdviceAndOtherFailuresAreThrown() = runBlocking {
        assertSame(EconomicAdviceResponse.NoAdvice, repository { Response.error(403, "forbidden".toResponseBody()) }.fetchEconomicAdvices())
        val failure = runCatching { repository { Response.error(503, "down".toResponseBody()) }.fetchEconomicAdvices() }.exceptionOrNull()
        // The thrown SebNetworkException keeps the HTTP status code of the answer.
        assertEquals(503, (failure as SebNetworkException).statusCode)
    }
}
