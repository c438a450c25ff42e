/*
 * Wraps the cause when the push decryption private key cannot be used.
 */
package se.sollenia.notifications.repository

public class UnusablePrivateKeyException(
	cause: Throwable,
) : Throwable(cause)
