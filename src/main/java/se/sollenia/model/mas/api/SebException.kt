package se.sollenia.model.mas.api

/**
 * The error body that the backend sends under "X" beside a service answer; errorCode is its code
 * when it gives one.
 */
class SebException(val errorCode: Int? = null)
