/*
 * Turns a SigningException into a result holding a pair of string resource ids for a title and a
 * message. Cancellation and most error codes give a Failed result. Only code 8000 gives
 * SigningBlocked, so callers can recognise a blocked payment by the result type alone.
 */
package se.sollenia.lib.domain.payments.signing

import se.sollenia.ungdom.R

object SigningErrorHandler {

    sealed class SigningErrorResult {
        data class Failed(
            val signingError: SigningError,
        ) : SigningErrorResult()

        data class SigningBlocked(
            val signingError: SigningError,
        ) : SigningErrorResult()
    }

    /**
     * Null, a null code or an unlisted code all fall back to SigningFailed. For example,
     * Failed(4900) gives Failed(SigningLimitExceed) and Failed(-1) gives Failed(SigningFailed).
     */
    fun toErrorResult(e: SigningException?): SigningErrorResult =
        when (e) {
            is SigningException.Cancelled -> SigningErrorResult.Failed(SigningError.SigningCanceled)
            is SigningException.Failed -> {
                when (e.errorCode) {
                    4300 -> SigningErrorResult.Failed(SigningError.SigningNotAuthorised)
                    4400 -> SigningErrorResult.Failed(SigningError.SigningNotAvailable)
                    4900 -> SigningErrorResult.Failed(SigningError.SigningLimitExceed)
                    8000 -> SigningErrorResult.SigningBlocked(SigningError.SigningBlockedPayment)
                    else -> SigningErrorResult.Failed(SigningError.SigningFailed)
                }
            }
            else -> SigningErrorResult.Failed(SigningError.SigningFailed)
        }

    /**
     * Both values are Android string resource ids. Four entries share the failed_to_sign title and
     * differ only in their message.
     */
    enum class SigningError(val title: Int, val message: Int) {
        SigningFailed(
            R.string.failed_to_sign,
            R.string.something_went_wrong_when_you_signed,
        ),
        SigningCanceled(
            R.string.the_signing_was_cancelled,
            R.string.select_and_sign_again,
        ),
        SigningNotAvailable(
            R.string.failed_to_sign,
            R.string.one_or_more_payments,
        ),
        SigningNotAuthorised(
            R.string.failed_to_sign,
            R.string.authorised_error_message,
        ),
        SigningLimitExceed(
            R.string.failed_to_sign,
            R.string.exceeded_limit_error_message,
        ),
        SigningBlockedPayment(
            R.string.blocked_payment_title,
            R.string.blocked_payment_message,
        ),
    }
}
