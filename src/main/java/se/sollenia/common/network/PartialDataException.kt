package se.sollenia.common.network

/**
 * The backend answered with only part of the data; a Result.Error carries it with the partial data.
 */
class PartialDataException : Exception("Partial data")
