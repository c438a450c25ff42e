package se.sollenia.notifications.model.fcm

/** A push payload that could not be decrypted, parsed or validated. */
class DecryptionFailedException(cause: Throwable) : Exception(cause)
