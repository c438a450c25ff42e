/*
 * Pairs a response payload with a flag marking it as partial.
 */
package se.sollenia.network.api

data class DataWrapper<T>(
    val data: T,
    val isPartialData: Boolean,
)
