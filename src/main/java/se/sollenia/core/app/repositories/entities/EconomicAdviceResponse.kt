/*
 * Models the result of an economic advice lookup as a closed hierarchy: either no advice, or an
 * advice record whose onboarding status is either not onboarded or onboarded with a list of typed
 * advice items.
 */
package se.sollenia.core.app.repositories.entities

sealed class EconomicAdviceResponse {
    object NoAdvice : EconomicAdviceResponse()
    class EconomicAdvice(
        val id: String,
        val onBoardingStatus: AdvisoryOnBoardingStatus,
        val advisoryToolUrl: String,
    ) : EconomicAdviceResponse() {
        sealed class AdvisoryOnBoardingStatus {
            object NotOnboarded : AdvisoryOnBoardingStatus()
            /**
             * Only the onboarded state carries advice items; NotOnboarded holds none.
             */
            class Onboarded(
                val advices: List<AdvisoryToolAdvice>
            ) : AdvisoryOnBoardingStatus() {
                class AdvisoryToolAdvice(
                    val type: AdvisoryToolAdviceType
                ) {
                    enum class AdvisoryToolAdviceType {
                        AMORTIZATION,
                        INVESTMENT_SAVINGS,
                        EMERGENCY_SAVINGS_FUND,
                        UNKNOWN
                    }
                }
            }
        }
    }
}
