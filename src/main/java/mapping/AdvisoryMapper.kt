package mapping

import se.sollenia.core.app.repositories.entities.EconomicAdviceResponse.EconomicAdvice
import se.sollenia.core.app.repositories.entities.EconomicAdviceResponse.EconomicAdvice.AdvisoryOnBoardingStatus
import se.sollenia.core.app.repositories.entities.EconomicAdviceResponse.EconomicAdvice.AdvisoryOnBoardingStatus.Onboarded.AdvisoryToolAdvice
import se.sollenia.network.api.advisorytool.AdvicesResponse

/** The advisory tool's answer as the app's economic advice; the tool's address is the base address joined with its path. */
object AdvisoryMapper {
    fun map(response: AdvicesResponse, baseUrl: String) = EconomicAdvice(
        id = response.id,
        onBoardingStatus = if (!response.onboarded) AdvisoryOnBoardingStatus.NotOnboarded else AdvisoryOnBoardingStatus.Onboarded(
            response.advices.orEmpty().map { type ->
                AdvisoryToolAdvice(AdvisoryToolAdvice.AdvisoryToolAdviceType.entries.find { it.name == type } ?: AdvisoryToolAdvice.AdvisoryToolAdviceType.UNKNOWN)
            }
        ),
        advisoryToolUrl = baseUrl + response.path,
    )
}
