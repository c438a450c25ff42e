/*
 * Supplies economic-advice data for the advisory tool, either from an engineering switch or from
 * the network service. fetchEconomicAdvices first reads advisoryToolMode from
 * EngineeringPreferences, and any non-zero value short-circuits into a suspendCancellableCoroutine
 * that resumes with a canned response or an error chosen by the mode. Only mode 0 reaches
 * AdvisoryToolService.getAdvices, whose result goes through AdvisoryMapper together with the base
 * URL from AppConfig. A 403 status from the service becomes NoAdvice rather than an error, while
 * other failures are rethrown to the caller.
 */
package se.sollenia.core.app.repositories

import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.repositories.entities.EconomicAdviceResponse
import se.sollenia.network.api.SebNetworkException
import se.sollenia.network.api.advisorytool.AdvisoryToolService
import org.threeten.bp.Instant
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import config.AppConfig
import logging.Logger
import mapping.AdvisoryMapper

/**
 * Holds no state beyond its three injected collaborators, and each call re-reads the engineering
 * mode, so changing the preference takes effect on the next fetch without recreating the
 * repository.
 */
class AdvisoryToolsRepository(
    private val service: AdvisoryToolService,
    private val urlProvider: AppConfig,
    private val engineeringPreferences: EngineeringPreferences,
) {

    /**
     * Returns NoAdvice or an EconomicAdvice, or throws; in modes 1 to 5 the continuation is
     * resumed exactly once, so the suspend point completes with that value as if it came from the
     * network.
     */
    suspend fun fetchEconomicAdvices(): EconomicAdviceResponse {

        // A non-zero engineering mode answers with artificial results instead of calling the service
        if (engineeringPreferences.advisoryToolMode != 0) {
            return suspendCancellableCoroutine { cont ->
                when (engineeringPreferences.advisoryToolMode) {
                    0 -> {
                        // Cannot happen
                    }

                    1 -> {
                        // Mode 1 simulates a user with no advice at all, the same result a 403
                        // from the service produces below.
                        cont.resume(EconomicAdviceResponse.NoAdvice)
                    }

                    5 -> {
                        // Mode 5 simulates a load failure: the Error is logged first, then
                        // delivered through resumeWithException so that fetchEconomicAdvices
                        // throws it to its caller.
                        val exception = Error("Failed to load advisory tool")
                        Logger.error(exception)

                        cont.resumeWithException(exception)
                    }

                    // Mode 2 gives a user who is not onboarded, with an empty id.
                    2 -> {
                        Instant.now()
                        val artificialEconomicAdvices = EconomicAdviceResponse.EconomicAdvice(
                            id = "",
                            onBoardingStatus = EconomicAdviceResponse.EconomicAdvice.AdvisoryOnBoardingStatus.NotOnboarded,
                            advisoryToolUrl = "https://advisory.example/ssc/advisory/private/mobile/front"
                        )

                        cont.resume(artificialEconomicAdvices)
                    }

                    3 -> {
                        Instant.now()
                        // Mode 3 builds an onboarded user with three advices in fixed order:
                        // amortization, investment savings, emergency savings fund.
                        val advisoryToolAdvices =
                            listOf(
                                EconomicAdviceResponse.EconomicAdvice.AdvisoryOnBoardingStatus.Onboarded.AdvisoryToolAdvice(
                                    type = EconomicAdviceResponse.EconomicAdvice.AdvisoryOnBoardingStatus.Onboarded.AdvisoryToolAdvice.AdvisoryToolAdviceType.AMORTIZATION
                                ),
                                EconomicAdviceResponse.EconomicAdvice.AdvisoryOnBoardingStatus.Onboarded.AdvisoryToolAdvice(
                                    type = EconomicAdviceResponse.EconomicAdvice.AdvisoryOnBoardingStatus.Onboarded.AdvisoryToolAdvice.AdvisoryToolAdviceType.INVESTMENT_SAVINGS
                                ),
                                EconomicAdviceResponse.EconomicAdvice.AdvisoryOnBoardingStatus.Onboarded.AdvisoryToolAdvice(
                                    type = EconomicAdviceResponse.EconomicAdvice.AdvisoryOnBoardingStatus.Onboarded.AdvisoryToolAdvice.AdvisoryToolAdviceType.EMERGENCY_SAVINGS_FUND
                                )
                            )
                        val onBoarded = EconomicAdviceResponse.EconomicAdvice.AdvisoryOnBoardingStatus.Onboarded(
                            advices = advisoryToolAdvices
                        )
                        val artificialEconomicAdvices = EconomicAdviceResponse.EconomicAdvice(
                            id = "",
                            onBoardingStatus = onBoarded,
                            advisoryToolUrl = "https://advisory.example/ssc/advisory/private/mobile/front"
                        )

                        cont.resume(artificialEconomicAdvices)
                    }

                    4 -> {
                        Instant.now()
                        // Mode 4 also yields an onboarded user carrying the same three advice
                        // types in the same order.
                        val advisoryToolAdvices =
                            listOf(
                                EconomicAdviceResponse.EconomicAdvice.AdvisoryOnBoardingStatus.Onboarded.AdvisoryToolAdvice(
                                    type = EconomicAdviceResponse.EconomicAdvice.AdvisoryOnBoardingStatus.Onboarded.AdvisoryToolAdvice.AdvisoryToolAdviceType.AMORTIZATION
                                ),
                                EconomicAdviceResponse.EconomicAdvice.AdvisoryOnBoardingStatus.Onboarded.AdvisoryToolAdvice(
                                    type = EconomicAdviceResponse.EconomicAdvice.AdvisoryOnBoardingStatus.Onboarded.AdvisoryToolAdvice.AdvisoryToolAdviceType.INVESTMENT_SAVINGS
                                ),
                                EconomicAdviceResponse.EconomicAdvice.AdvisoryOnBoardingStatus.Onboarded.AdvisoryToolAdvice(
                                    type = EconomicAdviceResponse.EconomicAdvice.AdvisoryOnBoardingStatus.Onboarded.AdvisoryToolAdvice.AdvisoryToolAdviceType.EMERGENCY_SAVINGS_FUND
                                )
                            )
                        val onBoarded = EconomicAdviceResponse.EconomicAdvice.AdvisoryOnBoardingStatus.Onboarded(
                            advices = advisoryToolAdvices
                        )
                        val artificialEconomicAdvices = EconomicAdviceResponse.EconomicAdvice(
                            id = "",
                            onBoardingStatus = onBoarded,
                            advisoryToolUrl = "https://advisory.example/ssc/advisory/private/mobile/front"
                        )

                        cont.resume(artificialEconomicAdvices)
                    }
                }
            }
        }

        try {
            // The service call runs inside SebNetworkException.unwrapAndHandleJsonException, and
            // any SebNetworkException leaving it is sorted by status code below.
            val response = SebNetworkException.unwrapAndHandleJsonException { service.getAdvices() }
            return AdvisoryMapper.map(response, urlProvider.baseUrl())
        } catch (cause: SebNetworkException) {
            // A 403 counts as a normal outcome: the user simply gets NoAdvice, so callers never
            // see a forbidden response as an error.
            if (cause.statusCode == 403) {
                return EconomicAdviceResponse.NoAdvice
            } else {
                // Any other status is rethrown as is; an exception thrown inside a catch block is
                // not caught by the sibling Throwable handler, so this path is not logged here.
                throw cause
            }

        } catch (cause: Throwable) {
            // Reached for every failure that is not a SebNetworkException; it is logged and then
            // rethrown unchanged.
            Logger.error(cause, "Failed to fetch economic advices")
            throw cause
        }
    }
}
