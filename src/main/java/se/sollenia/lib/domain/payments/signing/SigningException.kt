/*
 * Signing failures: one shared cancellation instance, or a failure carrying an optional code.
 */
package se.sollenia.lib.domain.payments.signing

sealed class SigningException : RuntimeException() {
    object Cancelled : SigningException()
    class Failed(val errorCode: Int?) : SigningException()
}
