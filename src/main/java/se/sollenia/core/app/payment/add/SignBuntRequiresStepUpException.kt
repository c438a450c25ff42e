/*
 * Exception that carries a title alongside its overridden message.
 */
package se.sollenia.core.app.payment.add

class SignBuntRequiresStepUpException(val title: String, override val message: String) : Exception()
